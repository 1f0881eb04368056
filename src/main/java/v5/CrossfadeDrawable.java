package v5;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

/**
 * A full-screen background picture: the drawable resource decoded once (kept in cache), drawn
 * centre-cropped to the bounds, with an optional overlay drawn over it.
 */
public class CrossfadeDrawable extends Drawable {
    /** Decoded pictures by resource id, up to an eighth of the heap. */
    public static final LruCache<Integer, Bitmap> cache =
            new LruCache<Integer, Bitmap>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(Integer key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /** Drawn over the picture (a tint or gradient); null for none. */
    public Drawable overlay;
    /** Whether views showing it may fade between pictures. */
    public boolean crossfadeEnabled = true;

    public CrossfadeDrawable(Resources res, int resId) {
        Bitmap b = cache.get(resId);
        if (b == null) {
            b = BitmapFactory.decodeResource(res, resId);
            if (b != null) cache.put(resId, b);
        }
        bitmap = b;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        if (bitmap != null && r.width() > 0 && r.height() > 0) {
            float scale = Math.max(r.width() / (float) bitmap.getWidth(), r.height() / (float) bitmap.getHeight());
            Matrix m = new Matrix();
            m.setScale(scale, scale);
            m.postTranslate(r.left + (r.width() - bitmap.getWidth() * scale) / 2f, r.top + (r.height() - bitmap.getHeight() * scale) / 2f);
            canvas.save();
            canvas.clipRect(r);
            canvas.drawBitmap(bitmap, m, paint);
            canvas.restore();
        }
        if (overlay != null) {
            overlay.setBounds(r);
            overlay.draw(canvas);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap == null ? -1 : bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap == null ? -1 : bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
