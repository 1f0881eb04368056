/*
 * Draws a text view rotated about its top-left corner, with a rectangle in the theme highlight
 * color behind the first line of text.
 */
package au.com.lannelio.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import au.com.lannelio.R;

public class TextAngleView extends AppCompatTextView {
  public Paint highlightPaint = new Paint();
  public float angle = 45;

  public TextAngleView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    new Path();

    highlightPaint.setColor(getResources().getColor(R.color.theme_highlight));

    if (isInEditMode()) {
    }
  }

  public TextAngleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    new Path();

    highlightPaint.setColor(getResources().getColor(R.color.theme_highlight));

    if (isInEditMode()) {
    }
  }

  @Override public final void onDraw(Canvas canvas) {
    canvas.save();
    // Rotates by angle degrees around the origin; the highlight and the text share this transform
    // until restore.
    canvas.rotate(angle, 0, 0);
    Layout l = getLayout();
    canvas.drawRect(l.getLineLeft(0),l.getLineTop(0),l.getLineRight(0),l.getLineBottom(0),highlightPaint);
    super.onDraw(canvas);
    canvas.restore();
  }
}
