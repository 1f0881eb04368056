/*
 * A text view that draws a ring over its text: a faint arc for the remaining share and an opaque
 * arc for the elapsed share, which together close the circle. setProgress clamps to 0..1 and
 * redraws; the layout editor previews a quarter done.
 */
package au.com.lannelio.ui.views;

import util.ViewUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import au.com.lannelio.R;

@SuppressLint("AppCompatCustomView")
public class CountdownTextView extends TextView {

	public RectF 	   arcBounds;

	public Paint      arcPaint;

	public float progress;

	public CountdownTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public final void initPaint() {
		progress = 0f;
		if (isInEditMode()) {
			progress = 0.25f;
		}
	    arcPaint = new Paint();
	    arcPaint.setColor(getResources().getColor(R.color.action_bar_title));
	    // 4dp stroke
	    arcPaint.setStrokeWidth((int)(4 * ViewUtils.density + 0.5f));
	    arcPaint.setStyle(Paint.Style.STROKE);
	    arcPaint.setAntiAlias(true);
	    
	    this.arcBounds = new RectF();
	}
	
	@Override
	public final void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		final int sides = getHeight();
	    // With progress 0.25 the sweep is 270, end is 90 and adjustedStart is 180, so the faint
	    // arc runs clockwise from the top (270°) to 180° and the opaque arc from 180° back to the
	    // top.
	    final float sweep = 360 * (1 - progress);
	    final float start = sweep;
	    final float end = 360f - sweep;
	    float adjustedStart = start - 90;
	    if (adjustedStart < 0) {
	    	adjustedStart = 360f + adjustedStart;
	    } else if (adjustedStart > 360f) {
	    	adjustedStart = adjustedStart - 360f;
	    }

	    // Both sides come from the height, so the ring is a square inset by padding.
	    arcBounds.set(getPaddingLeft(), getPaddingTop(), sides - getPaddingRight(), sides - getPaddingBottom());
	    arcPaint.setAlpha(76);
		canvas.drawArc(arcBounds, 270, 360 * (1 - progress), false, arcPaint);
	    arcPaint.setAlpha(255);
		canvas.drawArc(arcBounds, adjustedStart, end, false, arcPaint);
	}

	public void setProgress(final float progress) {
		this.progress = progress;
		if (this.progress > 1) {
			this.progress = 1f;
		} else if (this.progress < 0) {
			this.progress = 0f;
		}
		this.invalidate();
	}

	public CountdownTextView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}
}
