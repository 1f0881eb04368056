/*
 * Sets the host filter's minimum star rating or TripAdvisor rating when a rating cell is tapped.
 * The item's rating id picks which of the two is set, and the tapped cell is then redrawn.
 */
package listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.R;
import au.com.lannelio.activity.hotels.HotelFilterFragment;

/** A tap on a rating cell sets the minimum rating (the first cell stands for any rating). */
public final class RowClickListener implements View.OnClickListener {
    public final HotelFilterFragment.FilterAdapter adapter;
    public final HotelFilterFragment.StarRatingItem item;
    public final int rating;
    public final RecyclerView.ViewHolder holder;

    public RowClickListener(HotelFilterFragment.FilterAdapter adapter, HotelFilterFragment.StarRatingItem item, int rating, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.rating = rating;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Rating 1 becomes 0, so the first cell clears the minimum. For example, 1 gives 0 and 4
        // gives 4.0.
        float minimum = rating == 1 ? 0 : rating;
        if (item.ratingId == R.id.hotel_filter_star_rating) {
            adapter.outer().filter.setMinStarRating(minimum);
        } else {
            adapter.outer().filter.setMinTripAdvisorRating(minimum);
        }
        // A holder that has lost its binding reports a negative position, and then no cell is
        // refreshed.
        if (holder.getAdapterPosition() >= 0) {
            adapter.notifyItemChanged(holder.getAdapterPosition());
        }
    }
}
