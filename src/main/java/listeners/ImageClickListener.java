package listeners;

import android.view.View;

import au.com.lannelio.activity.hotels.BaseHotelDetailFragment;
import au.com.lannelio.activity.hotels.HotelDetailFragment;

/** A tap on a hotel photo in a pager opens the photos full screen at that photo. */
public final class ImageClickListener implements View.OnClickListener {
    public final Object pager;
    public final int position;

    public ImageClickListener(Object pager, int position) {
        this.pager = pager;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (pager instanceof BaseHotelDetailFragment.HotelImagePagerAdapter) {
            ((BaseHotelDetailFragment.HotelImagePagerAdapter) pager).showImage(position);
        } else if (pager instanceof HotelDetailFragment.ImagePagerAdapter) {
            ((HotelDetailFragment.ImagePagerAdapter) pager).showImage(position);
        }
    }
}
