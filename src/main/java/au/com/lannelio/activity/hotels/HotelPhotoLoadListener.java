package au.com.lannelio.activity.hotels;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import imageloader.ApiError;
import imageloader.ImageLoadListener;

/**
* Shows loaded photos at the default density.
*/
public final class HotelPhotoLoadListener extends ImageLoadListener {

    @Override
    public final void onImageLoaded(String key, ImageView imageView, Bitmap bitmap, ApiError error) {
        // Failed loads leave the view unchanged. Default density makes drawing scale the bitmap to
        // the screen density.
        if (bitmap != null) {
            bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
            imageView.setImageBitmap(bitmap);
        }
    }
}
