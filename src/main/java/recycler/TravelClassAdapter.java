/*
 * Shows each entry of classes as a radio-style checkable row labelled by its toStringHR text,
 * checked when it is selectedClass. Tapping a row stores that class in selectedClass and redraws
 * every row, so the old check clears and the new one shows.
 */
package recycler;

import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import au.com.lannelio.easywsdl.Enums;
import util.ViewUtils;

/**
 * The travel class picker's rows: one checkable row per class offered, by its display label; a tap
 * selects that class.
 */
public class TravelClassAdapter extends RecyclerView.Adapter<TravelClassAdapter.Row> {
    public final List<Enums.TravelClass> classes;
    public final List<Enums.TravelClass> allClasses;
    /**
     * Compared with == while binding, so leaving it null checks no row.
     */
    public Enums.TravelClass selectedClass;

    public TravelClassAdapter(List<Enums.TravelClass> classes, List<Enums.TravelClass> allClasses) {
        this.classes = classes;
        this.allClasses = allClasses;
    }

    public static final class Row extends RecyclerView.ViewHolder {
        public final CheckedTextView text;

        Row(CheckedTextView text) {
            super(text);
            this.text = text;
        }
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are built in code rather than inflated: a radio-button check mark, 16dp side and
        // 12dp top and bottom padding, and full-width layout params so a tap anywhere on the row
        // counts.
        CheckedTextView text = new CheckedTextView(parent.getContext());
        text.setCheckMarkDrawable(android.R.drawable.btn_radio);
        text.setPadding(ViewUtils.dp(16), ViewUtils.dp(12), ViewUtils.dp(16), ViewUtils.dp(12));
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Row(text);
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        Enums.TravelClass travelClass = classes.get(position);
        row.text.setText(travelClass.toStringHR());
        row.text.setChecked(travelClass == selectedClass);
        // The listener holds this binding's class; a recycled row gets a new listener on its next
        // bind.
        row.text.setOnClickListener(v -> {
            selectedClass = travelClass;
            // A full refresh is needed because the previously checked row's position is not kept,
            // and it must be rebound to clear its check.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return classes.size();
    }
}
