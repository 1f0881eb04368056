/*
 * Passes touches on to another view when one is set, while watching for single taps that count as
 * a click on this view.
 */
package au.com.lannelio.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import gestures.GestureHelper;

public class TouchForwardingView extends View {
  public View delegateView;
  public SingleTapListener gestureListener = new SingleTapListener();
  /**
   * Declared after gestureListener so that listener already exists when the detector is created.
   */
  public GestureHelper gestureDetector = new GestureHelper(getContext(), gestureListener);
  public TouchForwardingView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public final boolean onTouchEvent(MotionEvent event) {
    if (delegateView != null) {
      boolean cancel = event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP;
      // Stops the parent from intercepting until the gesture ends with UP or CANCEL, which hand
      // control back.
      getParent().requestDisallowInterceptTouchEvent(!cancel);
      // A tap the detector consumes turns into performClick and is not forwarded.
      if (gestureDetector.impl.detector.onTouchEvent(event)) {
        return true;
      }
      delegateView.onTouchEvent(event);
      // Returns true so this view keeps getting the rest of the event stream.
      return true;
    }

    return super.onTouchEvent(event);
  }

  public void setTouchDelegateView(View v) {
    delegateView = v;
  }

  public class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
    @Override public final boolean onSingleTapUp(MotionEvent event) {
      return performClick();
    }
  }

  @Override public void setOnClickListener(OnClickListener l) {
    super.setOnClickListener(l);
  }
}
