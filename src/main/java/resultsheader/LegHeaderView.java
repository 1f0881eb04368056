package resultsheader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import au.com.lannelio.R;
import recycler.BaseViewHolder;

/**
 * The banner over a leg's results that tells how many filters narrow them; a tap opens the filter.
 */
public class LegHeaderView extends BaseViewHolder {
    public LegHeaderView(ViewGroup parent) {
        this(parent, null);
    }

    public LegHeaderView(ViewGroup parent, View.OnClickListener listener) {
        super(parent, R.layout.cell_silo_message);
        if (listener != null) itemView.setOnClickListener(listener);
    }

    public void bind(int activeFilterCount) {
        itemView.setVisibility(activeFilterCount > 0 ? View.VISIBLE : View.GONE);
        TextView text = itemView.findViewById(R.id.text1);
        if (text != null) {
            text.setText(itemView.getResources().getQuantityString(R.plurals.flight_filters_applied, activeFilterCount, activeFilterCount));
        }
    }
}
