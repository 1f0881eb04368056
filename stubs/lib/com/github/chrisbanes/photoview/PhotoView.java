// Stand-in for PhotoView (com.github.chrisbanes:PhotoView, not served by the registry): an image view that reports single taps.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView that reports confirmed single taps and starts with FIT_CENTER scaling; unlike the
 * library's PhotoView, it has no pinch or double-tap zoom.
 */
public class PhotoView extends ImageView {
    /** Told of a single tap on the view, with the tap's position. */
    public interface OnViewTapListener {
        void onViewTap(android.view.View view, float x, float y);
    }

    private OnViewTapListener viewTapListener;
    private final GestureDetector detector;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
