/*
 * Stores the star value this cell was built with as the hotel filter's minimum rating, then
 * redraws only this cell's row so its star cells show the new choice.
 */
package au.com.lannelio.activity.packages;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A star cell of the hotel filter sets the minimum star rating (the first cell, "any", is 1). */
public class StarRatingClickListener implements View.OnClickListener {
    private final PackageFilterFragment.FilterAdapter adapter;
    private final int starValue;
    private final RecyclerView.ViewHolder holder;

    public StarRatingClickListener(PackageFilterFragment.FilterAdapter adapter, PackageFilterFragment.StarRatingFilterItem item,
                                   int starValue, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.starValue = starValue;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The rating is stored even when the row has left the adapter; only the redraw needs a
        // live position.
        adapter.getFragment().hotelFilter.setMinStarRating(starValue);
        int position = holder.getBindingAdapterPosition();
        // NO_POSITION means the holder is no longer bound, so there is no row to notify.
        if (position != RecyclerView.NO_POSITION) {
            adapter.notifyItemChanged(position);
        }
    }
}
