package au.com.lannelio.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that supports drawing lines just under the text.&nbsp;<br/>
 * Multi-line support.
 */
public class UnderlinedTextView extends AppCompatTextView {
  /** The paint to use when drawing the underlines */
  public Paint underlinePaint;
  /** The width of the line to draw */
  public float underlineWidth;
  /** A re-useable rectangle */
  public Rect bounds;

  public UnderlinedTextView(final Context context, final AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public UnderlinedTextView(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
    underlineWidth = context.getResources().getDisplayMetrics().density;

    bounds = new Rect();
    underlinePaint = new Paint();
    underlinePaint.setStyle(Paint.Style.STROKE);
  }

  @Override public final void onDraw(final Canvas canvas) {
    final int currentTextColor = getCurrentTextColor();
    // The underline shows only when activated, at three times density, e.g. density 2 gives 6 px.
    final float width = isActivated() ? underlineWidth * 3 : 0;

    // customize underline
    underlinePaint.setColor(currentTextColor);
    underlinePaint.setStrokeWidth(width);

    final int count = this.getLineCount();
    final Layout layout = getLayout();
    if (width > 0) {
      for (int i = 0; i < count; ++i) {
        // Returns the line's baseline y. bounds.left shifts layout x values into view coordinates.
        final int baseline = this.getLineBounds(i, bounds);
        final int lineStart = layout.getLineStart(i);
        int lineEnd = layout.getLineEnd(i);
        final float startX = layout.getPrimaryHorizontal(lineStart) + bounds.left;
        // check for line end to be a whitespace
        while (lineEnd != lineStart && Character.isWhitespace(getText().charAt(lineEnd - 1))) {
          --lineEnd;
        }
        final float endX = layout.getSecondaryHorizontal(lineEnd) + bounds.left;
        // Example: baseline 40, width 6 and bottom padding 4 put the line at y 50.
        final float bottom = baseline + width + getPaddingBottom();

        // actually draw the line
        canvas.drawLine(startX, bottom, endX, bottom, underlinePaint);
      }
    }

    // draw text
    super.onDraw(canvas);
  }
}
