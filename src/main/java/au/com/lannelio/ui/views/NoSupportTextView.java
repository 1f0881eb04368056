/*
 * Plain framework TextView, not its AppCompat replacement, with the two constructors used for XML
 * inflation; the lint annotation silences the warning about that choice.
 */
package au.com.lannelio.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class NoSupportTextView extends TextView {
	public NoSupportTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoSupportTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
