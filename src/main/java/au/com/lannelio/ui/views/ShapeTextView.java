/*
 * Draws a text view on top of a filled, optionally outlined shape: a rectangle with a pointed
 * arrow on the right or left edge, or no shape at all. initFromAttributes reads the fill color,
 * scales sizes to screen density, builds both paints and then calls setMode. setMode sets
 * horizontal padding so the text clears the arrow. onDraw rebuilds the shared path from the
 * current size and mode on each draw and paints it before the text.
 */
package au.com.lannelio.ui.views;

import util.ViewUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.TextView;

import styleable.AttrStyleables;

@SuppressLint("AppCompatCustomView")
public class ShapeTextView extends TextView {
  public enum ArrowType {NONE, RIGHT_ARROW, LEFT_ARROW};
  public ArrowType mode = ArrowType.RIGHT_ARROW;
  public Paint fillPaint = new Paint();
  public Paint strokePaint = new Paint();
  public Path path = new Path();
  public float arrowSize = 10f;
  public float cornerRadius = 2f;
  /**
   * Has no initializer, so a value stored while the superclass constructor runs is kept and
   * becomes the stroke color in initFromAttributes; zero means no outline.
   */
  public int highlightColor;
  public float arrowPadding = 2f;

  public ShapeTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initFromAttributes(attrs);
  }

  public ShapeTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initFromAttributes(attrs);
  }

  public final void initFromAttributes(AttributeSet attrs) {
    // Grey fill used when there are no attributes or index 0 of the styleable holds no color.
    int backgroundColor = 0xff969696;
    if (attrs != null) {
      TypedArray a = getContext().obtainStyledAttributes(attrs, AttrStyleables.SHAPE_TEXT_VIEW);
      backgroundColor = a.getColor(0, backgroundColor);
      a.recycle();
    }

    // In the layout editor the pixel defaults 10, 2 and 2 stay as they are; at runtime density 2
    // gives arrowSize 20, cornerRadius 4 and arrowPadding 4.
    if (!isInEditMode()) {
      arrowSize = 10 * ViewUtils.density;
      cornerRadius = 2f * ViewUtils.density;
      arrowPadding = 2f * ViewUtils.density;
    }

    fillPaint.setColor(backgroundColor);
    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setPathEffect(new CornerPathEffect(cornerRadius));
    fillPaint.setAntiAlias(true);

    strokePaint = new Paint();
    strokePaint.setColor(highlightColor);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setStrokeWidth(arrowPadding);
    strokePaint.setPathEffect(new CornerPathEffect(cornerRadius));
    strokePaint.setAntiAlias(true);

    // Called after the sizes are scaled, so the padding kept for the arrow matches the drawn
    // shape.
    setMode(mode);
  }

  @Override public final void onDraw(Canvas canvas) {
    path.reset();
    // Width 200 and arrowSize 20 put the base of the arrow at x = 180, with the tip at the right
    // edge and mid-height.
    float arrowTop = getWidth() - arrowSize;
    final boolean hasStrokeColor = strokePaint.getColor() != 0;
    // Half the stroke width insets each vertex, so the outline, which is centered on the path,
    // stays inside the view; with no stroke color there is no inset.
    float strokeWidth = hasStrokeColor ? strokePaint.getStrokeWidth() / 2 : 0;

    // Chooses the shape by declaration order: 1 is RIGHT_ARROW, 2 is LEFT_ARROW and NONE (0) draws
    // no shape, so reordering ArrowType changes the drawing.
    int arrow = mode.ordinal();
    switch (arrow) {
      case 1: // RIGHT_ARROW
        path.moveTo(strokeWidth, strokeWidth);
        path.lineTo(arrowTop - strokeWidth, strokeWidth);
        path.lineTo(getWidth() - strokeWidth, getHeight() / 2f - strokeWidth);
        path.lineTo(arrowTop - strokeWidth, getHeight() - strokeWidth);
        path.lineTo(strokeWidth, getHeight() - strokeWidth);
        path.close();

        // fillPaint is shared, so its style is set again on each draw because the other branch
        // switches it to FILL_AND_STROKE.
        if (hasStrokeColor) {
          fillPaint.setStyle(Paint.Style.FILL);
          canvas.drawPath(path, fillPaint);
          canvas.drawPath(path, strokePaint);
        } else {
          fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
          canvas.drawPath(path, fillPaint);
        }

        break;
      case 2: // LEFT_ARROW
        path.moveTo(strokeWidth, getHeight() / 2f - strokeWidth);
        path.lineTo(arrowSize - strokeWidth, strokeWidth);
        path.lineTo(getWidth() - strokeWidth, strokeWidth);
        path.lineTo(getWidth() - strokeWidth, getHeight() - strokeWidth);
        path.lineTo(arrowSize - strokeWidth, getHeight() - strokeWidth);
        path.close();

        if (hasStrokeColor) {
          fillPaint.setStyle(Paint.Style.FILL);
          canvas.drawPath(path, fillPaint);
          canvas.drawPath(path, strokePaint);
        } else {
          fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
          canvas.drawPath(path, fillPaint);
        }
        break;
      default:
        // no arrow
    }

    // The text is drawn after the shape so it sits on top.
    super.onDraw(canvas);
  }

  /**
   * Sets the fill color of the shape.
   *
   * @param backgroundColor The new fill color
   */
  @Override
  public void setBackgroundColor(int backgroundColor) {
    // Only the fill paint changes; super is not called, so the view's own background is left as it
    // is.
    fillPaint.setColor(backgroundColor);
    invalidate();
  }

  @Override
  public void setHighlightColor(int highlightColor) {
    super.setHighlightColor(highlightColor);

    this.highlightColor = highlightColor;
    // Null if this runs from the superclass constructor, before field initializers; the stored
    // value is then applied in initFromAttributes.
    if (strokePaint != null) {
      strokePaint.setColor(highlightColor);
    }
  }

  public void setMode(ArrowType type) {
    mode = type;

    // The arrow side gets arrowSize as padding and the other side twice arrowPadding, rounded to
    // the nearest pixel; with density 2 and RIGHT_ARROW, pl is 8 and pr is 20. Left and right
    // padding set elsewhere are replaced.
    int pl = (int) ((mode == ArrowType.LEFT_ARROW ? arrowSize : (arrowPadding * 2)) + 0.5f);
    int pr = (int) ((mode == ArrowType.RIGHT_ARROW ? arrowSize : (arrowPadding * 2)) + 0.5f);
    setPadding(pl, getPaddingTop(), pr, getPaddingBottom());
    invalidate();
  }
}
