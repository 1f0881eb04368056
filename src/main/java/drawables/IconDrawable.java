/*
 * Draws one text glyph centred in its bounds, using an anti-aliased fill paint. Every size setter
 * ends in sizePx(int) and every colour setter ends in color(int), and each returns this so calls
 * can be chained. Sizes given in dp are turned into pixels by the display density. A tint list set
 * through setTintList overrides the plain colour and is looked up again on each state change,
 * until a later plain colour clears it. draw sizes the text to the shorter side of the bounds and
 * falls back to sizePx while the bounds are empty.
 */
package drawables;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import icons.ColorResources;

/** A drawable of one icon-font glyph, sized in dp or px and drawn in one colour (or a tint list). */
public class IconDrawable extends Drawable {
    private final Context context;
    private final String icon;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int sizePx;
    private ColorStateList tint;

    public IconDrawable(Context context, String icon, Typeface typeface) {
        this.context = context;
        // A null icon becomes an empty string, so getTextBounds and drawText in draw always
        // receive a non-null string.
        this.icon = icon == null ? "" : icon;
        paint.setTypeface(typeface == null ? Typeface.DEFAULT : typeface);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
        // The glyph is opaque black until a colour or tint list is given.
        paint.setColor(0xFF000000);
        // Only the intrinsic size is set here and the bounds stay empty, so draw uses this value
        // until sizePx or a container sets bounds; at density 2.0 it is 48 px.
        sizePx = dp(24);
    }

    public IconDrawable(Context context, String icon) {
        this(context, icon, ColorResources.iconTypeface(context));
    }

    public static IconDrawable create(Context context, String icon) {
        return new IconDrawable(context, icon);
    }

    /** The glyph given by its code point. */
    public static IconDrawable create(Context context, int codePoint) {
        // Character.toChars returns a surrogate pair for code points above U+FFFF, so such glyphs
        // become a two-char string.
        return create(context, new String(Character.toChars(codePoint)));
    }

    /** The glyph at sizeDp in the colour resource colorRes. */
    public static IconDrawable create(Context context, String icon, int sizeDp, int colorRes) {
        IconDrawable d = create(context, icon);
        d.setSizeDp(sizeDp);
        d.setColorRes(colorRes);
        return d;
    }

    public static IconDrawable of(Context context, String icon) {
        return create(context, icon);
    }

    public static IconDrawable fromIcon(Context context, String icon) {
        return create(context, icon);
    }

    public String getIcon() {
        return icon;
    }

    private int dp(int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 24 dp at density 1.33 is 31.92,
        // plus 0.5 is 32.42, which truncates to 32.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // ---- size --------------------------------------------------------------------------------

    public IconDrawable sizePx(int px) {
        sizePx = px;
        // The square bounds at the origin let the glyph draw at this size even when no view sets
        // bounds; bounds set later by a view replace them.
        setBounds(0, 0, px, px);
        invalidateSelf();
        return this;
    }

    public IconDrawable sizeDp(int dp) {
        return sizePx(dp(dp));
    }

    public IconDrawable setSizeDp(int dp) {
        return sizeDp(dp);
    }

    public IconDrawable setSize(int dp) {
        return sizeDp(dp);
    }

    public IconDrawable setIconSize(int dp) {
        return sizeDp(dp);
    }

    public IconDrawable setSizeResource(int dimenRes) {
        return setSizeRes(dimenRes);
    }

    public IconDrawable setSizeRes(int dimenRes) {
        return sizePx(context.getResources().getDimensionPixelSize(dimenRes));
    }

    // ---- colour ------------------------------------------------------------------------------

    public IconDrawable color(int color) {
        // Clearing the tint stops onStateChange from overwriting this colour and makes isStateful
        // return false.
        tint = null;
        paint.setColor(color);
        invalidateSelf();
        return this;
    }

    public IconDrawable setColor(int color) {
        return color(color);
    }

    public IconDrawable setIconColor(int color) {
        return color(color);
    }

    public IconDrawable colorRes(int colorRes) {
        return color(ContextCompat.getColor(context, colorRes));
    }

    public IconDrawable setColorRes(int colorRes) {
        return colorRes(colorRes);
    }

    public IconDrawable setColorResource(int colorRes) {
        return colorRes(colorRes);
    }

    @Override
    public void setTintList(ColorStateList tint) {
        this.tint = tint;
        // The colour for the current state is applied at once; a null list leaves the paint on its
        // last colour.
        if (tint != null) paint.setColor(tint.getColorForState(getState(), tint.getDefaultColor()));
        invalidateSelf();
    }

    @Override
    public boolean isStateful() {
        return tint != null && tint.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        if (tint == null) return false;
        int c = tint.getColorForState(state, tint.getDefaultColor());
        // Returning false when the colour is unchanged tells the framework that no redraw is
        // needed.
        if (c == paint.getColor()) return false;
        paint.setColor(c);
        return true;
    }

    // ---- drawing -----------------------------------------------------------------------------

    @Override
    public int getIntrinsicWidth() {
        return sizePx;
    }

    @Override
    public int getIntrinsicHeight() {
        return sizePx;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // Using the shorter side keeps the glyph inside non-square bounds.
        int size = Math.min(b.width(), b.height());
        if (size <= 0) size = sizePx;
        paint.setTextSize(size);
        Rect text = new Rect();
        paint.getTextBounds(icon, 0, icon.length(), text);
        // Text bounds are measured from the baseline, so subtracting their centre gives the
        // baseline that centres the glyph's ink: with bounds 0..48 (centre 24) and ink from -36 to
        // 0 (centre -18), the baseline is at 42.
        float y = b.exactCenterY() - text.exactCenterY();
        // The x is the centre because the paint is aligned CENTER in the constructor.
        canvas.drawText(icon, b.exactCenterX(), y, paint);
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
        // Only the glyph's pixels are painted, so the rest of the bounds stays see-through.
        return PixelFormat.TRANSLUCENT;
    }
}
