/*
 * Adds vertical-swipe reporting to a ViewPager. dispatchTouchEvent records where a gesture starts
 * and, when it ends, calls the listener if the drag was long and mostly vertical. Every event is
 * still passed to ViewPager unchanged, so paging keeps working.
 */
package au.com.lannelio.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

/**
 * A photo pager that also reports a long vertical swipe (the full-screen gallery closes on it);
 * horizontal drags page as usual.
 */
public class HotelImageViewPager extends ViewPager {
    /** Told when the user swipes the pager up or down. */
    public interface OnVerticalSwipeListener {
        void onVerticalSwipe(boolean up);
    }

    private OnVerticalSwipeListener verticalSwipeListener;
    private float downX, downY;
    private final int swipeDistance;

    public HotelImageViewPager(Context context) {
        this(context, null);
    }

    public HotelImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Eight times the touch slop, e.g. a slop of 24 px gives 192 px.
        swipeDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 8;
    }

    public void setVerticalSwipeListener(OnVerticalSwipeListener listener) {
        verticalSwipeListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                // Vertical travel must exceed swipeDistance and be more than twice the horizontal
                // travel. For example, dy -300 with dx 100 passes and reports up, since negative
                // dy is upward.
                if (verticalSwipeListener != null && Math.abs(dy) > swipeDistance && Math.abs(dy) > 2 * Math.abs(ev.getX() - downX)) {
                    verticalSwipeListener.onVerticalSwipe(dy < 0);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
