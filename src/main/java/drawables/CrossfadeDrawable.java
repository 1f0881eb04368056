/*
 * Draws one drawable resource scaled to cover its bounds, cropped around the centre. It fades in
 * from transparent over 600 ms on top of the drawable shown before it. Each frame below full
 * opacity calls invalidateSelf to request the next one, and the fade clock starts at the first
 * draw. Decoded bitmaps sit in a static cache shared by every instance.
 */
package drawables;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.LruCache;

/**
 * A background image that fills its bounds (centre-cropped) and fades in over the overlay it
 * replaces. Decoded images are kept in a shared cache, which the app empties when memory runs low.
 */
public class CrossfadeDrawable extends Drawable {
    public static final int FADE_MILLIS = 600;
    /** decoded backgrounds by resource id, sized by their bytes (an eighth of the heap at most) */
    public static final LruCache<Integer, Bitmap> cache = new LruCache<Integer, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(Integer key, Bitmap value) {
            // Sizing entries by byte count makes the cache limit a byte budget; for example, a 256
            // MB heap allows about 32 MB of bitmaps.
            return value.getByteCount();
        }
    };

    private final Resources resources;
    private final int resId;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public boolean crossfadeEnabled = true;
    /** what was shown before, drawn under the image while it fades in */
    public Drawable overlay;
    private long fadeStart;
    private int baseAlpha = 255;

    public CrossfadeDrawable(Resources resources, int resId) {
        this.resources = resources;
        this.resId = resId;
    }

    private Bitmap bitmap() {
        Bitmap bitmap = cache.get(resId);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(resources, resId);
            // A failed decode is not cached, so each draw retries it, and draw falls back to the
            // plain drawable.
            if (bitmap != null) {
                cache.put(resId, bitmap);
            }
        }
        return bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int alpha = 255;
        if (crossfadeEnabled) {
            long now = SystemClock.uptimeMillis();
            // Zero marks a fade not yet started, so timing runs from the first frame actually
            // drawn rather than from construction.
            if (fadeStart == 0) {
                fadeStart = now;
            }
            // Elapsed time is scaled to 0..255; for example, 300 ms in gives 255*300/600 = 127,
            // and from 600 ms on it is capped at 255.
            alpha = (int) Math.min(255, 255 * (now - fadeStart) / FADE_MILLIS);
            if (overlay != null && alpha < 255) {
                overlay.setBounds(bounds);
                overlay.setAlpha(baseAlpha);
                overlay.draw(canvas);
            }
            if (alpha < 255) {
                invalidateSelf();
            } else {
                // Once the image is opaque the old drawable is dropped, so it is neither drawn
                // again nor kept alive.
                overlay = null;
            }
        }
        // The fade is combined with the alpha set from outside; for example, 127 at an alpha of
        // 128 gives 63.
        alpha = alpha * baseAlpha / 255;
        Bitmap bitmap = bitmap();
        if (bitmap == null) {
            Drawable plain = resources.getDrawable(resId, null);
            plain.setBounds(bounds);
            plain.setAlpha(alpha);
            plain.draw(canvas);
            return;
        }
        // Taking the larger ratio makes the image cover the bounds fully, and the source rectangle
        // is the bounds' size in bitmap pixels, centred. For example, a 1000x500 bitmap in 500x500
        // bounds gets scale 1 and source 250,0 to 750,500.
        float scale = Math.max(bounds.width() / (float) bitmap.getWidth(), bounds.height() / (float) bitmap.getHeight());
        int w = Math.round(bounds.width() / scale);
        int h = Math.round(bounds.height() / scale);
        int left = (bitmap.getWidth() - w) / 2;
        int top = (bitmap.getHeight() - h) / 2;
        paint.setAlpha(alpha);
        canvas.drawBitmap(bitmap, new Rect(left, top, left + w, top + h), bounds, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        baseAlpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the fade and the alpha set from outside let what is
        // behind show through.
        return PixelFormat.TRANSLUCENT;
    }
}
