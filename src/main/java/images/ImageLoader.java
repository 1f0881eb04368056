package images;

import android.content.Context;
import android.widget.ImageView;

/** Loads pictures by address into image views (through the view binder's loader and cache). */
public class ImageLoader {
    /** Told when a picture has been shown or could not be had. */
    public interface Callback {
        void onSuccess();

        void onError();
    }

    public final Context context;
    private final ImageView target;

    public ImageLoader(Context context) {
        this.context = context;
        this.target = null;
    }

    /** A loader bound to view: load(url) shows the picture there at once. */
    public ImageLoader(ImageView view) {
        this.context = view.getContext();
        this.target = view;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageRequestBuilder load(String url) {
        ImageRequestBuilder b = new ImageRequestBuilder(this, url, 0);
        if (target != null) b.into(target, null);
        return b;
    }
}
