package viewhelpers;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Gestures of a touch-forwarding view: a single tap clicks the view.
 */
public class TouchForwardListener extends GestureDetector.SimpleOnGestureListener {
    private final View view;

    public TouchForwardListener(View view) {
        this.view = view;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return view.performClick();
    }
}
