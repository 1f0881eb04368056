package listeners;

import android.widget.ImageView;

import androidx.palette.graphics.Palette;

import au.com.lannelio.activity.hotels.BaseHotelDetailFragment;
import au.com.lannelio.activity.hotels.HotelDetailFragment;
import au.com.lannelio.activity.hotels.ImagePagerActivity;

/**
 * Hands the colours of a shown photo to the photo pager that asked for them (it tints its
 * controls with them), by the pager's type.
 */
public final class PaletteCallback implements Palette.PaletteAsyncListener {
    public final Object pager;
    public final ImageView image;

    public PaletteCallback(Object pager, ImageView image) {
        this.pager = pager;
        this.image = image;
    }

    @Override
    public void onGenerated(Palette palette) {
        if (palette == null) {
            return;
        }
        if (pager instanceof BaseHotelDetailFragment.HotelImagePagerAdapter) {
            ((BaseHotelDetailFragment.HotelImagePagerAdapter) pager).applyPalette(palette, image);
        } else if (pager instanceof HotelDetailFragment.ImagePagerAdapter) {
            ((HotelDetailFragment.ImagePagerAdapter) pager).applyPalette(palette, image);
        } else if (pager instanceof ImagePagerActivity.ImagePagerAdapter) {
            ((ImagePagerActivity.ImagePagerAdapter) pager).applyPalette(palette, image);
        }
    }
}
