package ajax;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Told on the main thread when an image a view binder loads for a view has arrived (bitmap set) or
 * could not be had (bitmap null); the callback shows it.
 */
public abstract class ImageLoadCallback {
    public abstract void onImageLoaded(String url, ImageView imageView, Bitmap bitmap, LoadStatus status);
}
