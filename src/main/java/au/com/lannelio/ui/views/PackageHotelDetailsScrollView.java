/*
 * A ScrollView that scrolls itself from raw move deltas, and only while allowScrolling is true.
 * onInterceptTouchEvent records the down point and takes the gesture from children once vertical
 * movement dominates. onTouchEvent then scrolls by each move's vertical delta, and both methods
 * share lastX, lastY and dragging.
 */
package au.com.lannelio.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class PackageHotelDetailsScrollView extends ScrollView {

	public boolean allowScrolling = false;

	public PackageHotelDetailsScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PackageHotelDetailsScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public float lastX;
	public float lastY;
	public boolean dragging;

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {

		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				final float xDiff = Math.abs(lastX - event.getX());
				final float yDiff = Math.abs(lastY - event.getY());
				final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

				// Example: with a touch slop of 8, a move of 3 px across and 20 px down is
				// intercepted, while 20 across and 15 down stays with the child.
				if (allowScrolling && yDiff > xDiff && yDiff > touchSlop) {
					dragging = true;
					return true;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				dragging = false;
				break;
		}
		return false;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				if (!allowScrolling) {
					return false;
				}
				final float diffX = lastX - event.getX();
				final float diffY = lastY - event.getY();
				final float xDiff = Math.abs(diffX);
				final float yDiff = Math.abs(diffY);
				final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

				if (!dragging && yDiff > xDiff && yDiff > touchSlop) {
					dragging = true;
				}

				if (dragging) {
					this.smoothScrollBy(0, (int) diffY);
				}

				lastX = event.getX();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				break;
		}
		// Returning true for every event keeps this view receiving the gesture, even while
		// scrolling is off.
		return true;
	}

	public void setAllowScrolling(boolean allow) {
		allowScrolling = allow;
	}
}
