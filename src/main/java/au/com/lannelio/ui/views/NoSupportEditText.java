/*
 * Plain framework EditText, not its AppCompat replacement, with the two constructors used for XML
 * inflation; the lint annotation silences the warning about that choice.
 */
package au.com.lannelio.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class NoSupportEditText extends EditText {
	public NoSupportEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoSupportEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
