package images;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import binding.BaseViewBinder;

/** One picture request: an address (or a drawable resource), how to fit it, and where to show it. */
public class ImageRequestBuilder {
    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();

    /** How the picture is fitted. */
    public static class Data {
        public boolean centerCrop;
        public int targetWidth, targetHeight;

        public Data resize(int width, int height) {
            targetWidth = width;
            targetHeight = height;
            return this;
        }
    }

    public final ImageLoader loader;
    public final String url;
    public final int resourceId;
    public final Data data = new Data();
    /** Wait for the view to be laid out before loading (the picture is then sized to it). */
    public boolean deferred;

    public ImageRequestBuilder(ImageLoader loader, String url, int resourceId) {
        this.loader = loader;
        this.url = url;
        this.resourceId = resourceId;
    }

    /** Shows the picture in view (the resource at once, an address once loaded), then tells callback. */
    public void into(ImageView view, ImageLoader.Callback callback) {
        if (data.centerCrop) view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (data.targetWidth > 0 && data.targetHeight > 0 && view.getLayoutParams() != null) {
            view.getLayoutParams().width = data.targetWidth;
            view.getLayoutParams().height = data.targetHeight;
        }
        if (url == null || url.isEmpty()) {
            view.setTag(null);
            if (resourceId != 0) view.setImageResource(resourceId);
            if (callback != null) {
                if (resourceId != 0) callback.onSuccess();
                else callback.onError();
            }
            return;
        }
        view.setTag(url);
        Handler main = new Handler(Looper.getMainLooper());
        LOADER.execute(() -> {
            Bitmap b = BaseViewBinder.fetch(url);
            main.post(() -> {
                if (!url.equals(view.getTag())) return;
                if (b != null) view.setImageBitmap(b);
                if (callback != null) {
                    if (b != null) callback.onSuccess();
                    else callback.onError();
                }
            });
        });
    }
}
