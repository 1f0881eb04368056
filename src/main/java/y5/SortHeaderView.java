package y5;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.lannelio.R;

/**
 * The sort choices above a leg's flight list (departure, duration, price); the chosen one is
 * shown selected, a tap goes to the listener with the option's id as the view id.
 */
public class SortHeaderView {
    private static final int[] OPTIONS = {R.id.sort_by_depart_time, R.id.sort_by_duration, R.id.sort_by_price};
    private static final String[] LABELS = {"Departure", "Duration", "Price"};

    public final LinearLayout itemView;

    public SortHeaderView(ViewGroup container, View.OnClickListener listener) {
        itemView = new LinearLayout(container.getContext());
        itemView.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < OPTIONS.length; i++) {
            TextView option = new TextView(container.getContext());
            option.setId(OPTIONS[i]);
            option.setText(LABELS[i]);
            option.setOnClickListener(listener);
            itemView.addView(option, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /** marks the option with that id as chosen (0: none) */
    public void setSortOption(int sortResId) {
        for (int i = 0; i < itemView.getChildCount(); i++) {
            View option = itemView.getChildAt(i);
            option.setSelected(option.getId() == sortResId);
        }
    }
}
