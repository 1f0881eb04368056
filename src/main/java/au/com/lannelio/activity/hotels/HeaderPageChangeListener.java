/*
 * Shows or hides the photo pager's left and right arrow views on each page change, based on the
 * selected page and the adapter's page count.
 */
package au.com.lannelio.activity.hotels;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import au.com.lannelio.R;

/** The hotel photo pager's arrows show only where there is a photo to page to. */
public final class HeaderPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final HotelDetailFragment.HotelHeaderHolder holder;

    public HeaderPageChangeListener(HotelDetailFragment.HotelHeaderHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPageSelected(int position) {
        // With no adapter the count is 0, so both arrows hide. With 3 photos, page 0 shows only
        // the right arrow and page 2 shows only the left. INVISIBLE keeps each arrow's layout
        // space.
        int count = holder.viewPager.getAdapter() != null ? holder.viewPager.getAdapter().getCount() : 0;
        holder.itemView.findViewById(R.id.viewpager_indicator_left).setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.findViewById(R.id.viewpager_indicator_right).setVisibility(position < count - 1 ? View.VISIBLE : View.INVISIBLE);
    }
}
