/*
 * Marks each loaded bitmap as default (160 dpi) density before showing it, so the view scales it
 * up on denser screens. A null bitmap leaves the view unchanged.
 */
package au.com.lannelio.activity.hotels;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import ajax.LoadStatus;
import ajax.ImageLoadCallback;

/**
* Shows loaded photos at the default density.
*/
public final class HotelPhotoLoadListener extends ImageLoadCallback {

    @Override
    public final void onImageLoaded(String key, ImageView imageView, Bitmap bitmap, LoadStatus error) {
        if (bitmap != null) {
            bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
            imageView.setImageBitmap(bitmap);
        }
    }
}
