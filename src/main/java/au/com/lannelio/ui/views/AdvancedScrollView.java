/*
 * A scroll view that intercepts a touch only when the base ScrollView would intercept it and the
 * gesture detector reports a scroll that moves further vertically than horizontally; otherwise the
 * event goes on to the child.
 */
package au.com.lannelio.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class AdvancedScrollView extends ScrollView {

    public GestureDetector gestureDetector;

    public AdvancedScrollView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new ScrollDirectionListener());
        setFadingEdgeLength(0);
    }

    @Override
    public final boolean onInterceptTouchEvent(final MotionEvent ev) {
        // Short-circuit evaluation means the detector is fed only those events that the base class
        // already wants to intercept.
        return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
    }

    public final class ScrollDirectionListener extends GestureDetector.SimpleOnGestureListener {

        // Only claims scrolls that are more vertical than horizontal
        @Override
        public final boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }
}
