/*
 * A plain view whose constructor builds a GestureHelper.TouchForwarderHelper with a
 * TouchForwardListener bound to this view; its touch handling and click listener setter simply
 * defer to View.
 */
package au.com.lannelio.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import gestures.GestureHelper;

import viewhelpers.TouchForwardListener;

public class ComplexTouchForwardingView extends View {

	public static final int DEFAULT_STATE = 0;

    public ComplexTouchForwardingView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // The helper is created but not kept
        new GestureHelper.TouchForwarderHelper(getContext(), new TouchForwardListener(this));
    }

	@Override
	public final boolean onTouchEvent(final MotionEvent event) {
		// Returns whatever View's default handling returns; nothing here passes the event to the
		// helper.
		return super.onTouchEvent(event);
	}
	
	@Override
	public void setOnClickListener(final OnClickListener onClickListener) {
		super.setOnClickListener(onClickListener);
	}
	
}
