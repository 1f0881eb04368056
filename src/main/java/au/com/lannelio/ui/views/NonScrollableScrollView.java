/*
 * A ScrollView whose scrolling is switched by allowScrolling, false by default; while it is false
 * the view neither intercepts touches from its children nor claims a gesture on ACTION_DOWN.
 */
package au.com.lannelio.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class NonScrollableScrollView extends ScrollView {

    public NonScrollableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NonScrollableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean allowScrolling = false;

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN makes the framework send the rest of that gesture
        // elsewhere, so the later branch runs only for gestures this view accepted.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return allowScrolling && super.onTouchEvent(event);
        } else {
            // For all other events, use regular scrolling event handling.
            return super.onTouchEvent(event);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (allowScrolling) {
            return super.onInterceptTouchEvent(event);
        } else {
            return false;
        }
    }

    public void setAllowScrolling(boolean allow) {
        allowScrolling = allow;
    }
}
