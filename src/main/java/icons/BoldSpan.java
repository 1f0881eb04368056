package icons;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

/** Bold text in a span builder. */
public class BoldSpan extends StyleSpan {
    public BoldSpan(int flags) {
        super(Typeface.BOLD);
    }
}
