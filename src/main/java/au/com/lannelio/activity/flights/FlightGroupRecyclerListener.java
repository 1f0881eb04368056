package au.com.lannelio.activity.flights;

import androidx.recyclerview.widget.RecyclerView;

/** A flight row of an open fare leaves the screen: it shows as not chosen until bound again. */
public class FlightGroupRecyclerListener implements RecyclerView.RecyclerListener {
    public final FareFirstResultsListFragment.ExpandedFareHolder holder;

    public FlightGroupRecyclerListener(FareFirstResultsListFragment.ExpandedFareHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        viewHolder.itemView.setActivated(false);
    }
}
