package au.com.lannelio.activity.flights;

import android.view.View;
import android.widget.TextView;

import au.com.lannelio.R;
import recycler.BaseViewHolder;
import search.AirlineEntry;

/**
 * An airline logo's load in a price-alert cell: where no logo comes, the cell shows the airline's
 * name instead.
 */
public class ImageLoadCallback {
    public final BaseViewHolder holder;
    public final AirlineEntry entry;

    public ImageLoadCallback(BaseViewHolder holder, AirlineEntry entry) {
        this.holder = holder;
        this.entry = entry;
    }

    public void onLoaded(boolean loaded) {
        View text = holder.itemView.findViewById(R.id.text1);
        if (text instanceof TextView) {
            ((TextView) text).setText(loaded ? "" : entry.name);
        }
    }
}
