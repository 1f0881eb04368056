/*
 * Draws a rounded rectangle over its bounds with a paint and dp radius supplied by the caller.
 * setAlpha and setColorFilter change that shared paint directly.
 */
package drawables;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import util.ViewUtils;

/** A rounded rectangle drawn over the bounds with the given paint (an outline or a fill). */
public class RoundedDrawable extends Drawable {
    public final Paint paint;
    public final int radiusDp;
    private final RectF rect = new RectF();

    public RoundedDrawable(Paint paint, int radiusDp) {
        this.paint = paint;
        this.radiusDp = radiusDp;
    }

    @Override
    public void draw(Canvas canvas) {
        // Insetting by half the stroke width keeps a stroked outline inside the bounds: a 4 px
        // stroke is inset 2 px on each side, and a width-0 fill is not inset.
        float inset = paint.getStrokeWidth() / 2f;
        rect.set(getBounds());
        rect.inset(inset, inset);
        // The radius is converted from dp on every draw.
        float r = ViewUtils.dpToPx(radiusDp);
        canvas.drawRoundRect(rect, r, r, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
