/*
 * A ViewPager that pages by swipe only while allowSwiping is true, false by default; otherwise it
 * neither intercepts nor handles touches, leaving them to the pages' own views.
 */
package au.com.lannelio.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NonSwipeableViewPager extends ViewPager {
	public boolean allowSwiping = false;

	public NonSwipeableViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		if (allowSwiping) {
			return super.onInterceptTouchEvent(event);
		} else {
			return false;
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (allowSwiping) {
			return super.onTouchEvent(event);
		} else {
			return false;
		}
	}

	public void setAllowSwiping(boolean allow) {
		allowSwiping = allow;
	}
}
