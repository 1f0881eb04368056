/*
 * An AppCompat edit text whose constructors both install a ClearTextTouchListener bound to the
 * view, and whose click listener setter keeps the listener in a public field.
 */
package au.com.lannelio.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import viewhelpers.ClearTextTouchListener;

public class ClearableEditText extends AppCompatEditText {

	public View.OnClickListener clickListener;
	/**
	 * Static fields are initialised before any instance exists, so this starts as the shared
	 * sentinel object rather than null.
	 */
	public NoOpListener defaultListener = sentinel;
	public static NoOpListener sentinel = new NoOpListener() {};

	public interface NoOpListener {}

	public ClearableEditText(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(new ClearTextTouchListener(this));
	}

	public ClearableEditText(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		setOnTouchListener(new ClearTextTouchListener(this));
	}

	// Stored only; not passed on to the view
	@Override
	public void setOnClickListener(final View.OnClickListener l) {
		this.clickListener = l;
	}

}
