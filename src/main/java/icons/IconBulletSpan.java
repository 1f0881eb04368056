/*
 * Draws a coloured glyph as a list item's bullet: the span reserves the same leading margin on
 * every line of the item and draws the glyph once, on the item's first line, borrowing the
 * layout's paint and putting it back afterwards.
 */
package icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

/** A list item's bullet drawn as a glyph (a tick, a cross) in a colour, in the item's leading margin. */
public class IconBulletSpan implements LeadingMarginSpan {
    private final int color;
    private final int gapWidth;
    private final String glyph;
    private final Typeface typeface;

    public IconBulletSpan(int color, int gapWidth, String glyph, Typeface typeface) {
        this.color = color;
        this.gapWidth = gapWidth;
        this.glyph = glyph;
        this.typeface = typeface;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // The first and wrapped lines get the same margin so the item's text stays aligned; a
        // gapWidth of 8 gives 24.
        return 3 * gapWidth;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        // This is called for each line the span covers, and only the line where the span starts
        // gets the glyph, so wrapped lines stay blank.
        if (!(text instanceof Spanned) || ((Spanned) text).getSpanStart(this) != start) {
            return;
        }
        // The paint belongs to the layout, so its colour and typeface are restored after drawing,
        // or the item's text would be drawn with them.
        int oldColor = p.getColor();
        Typeface oldTypeface = p.getTypeface();
        p.setColor(color);
        if (typeface != null) {
            p.setTypeface(typeface);
        }
        // For right-to-left text x is the margin's right edge, so the glyph is moved left by its
        // measured width.
        c.drawText(glyph, dir < 0 ? x - p.measureText(glyph) : x, baseline, p);
        p.setColor(oldColor);
        p.setTypeface(oldTypeface);
    }
}
