package spans;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

/**
 * The style of a status word under a calendar day: 0 (a search can be run) is underlined, other
 * states (no flights) are italic.
 */
public class StatusSpan extends CharacterStyle {
    public final int status;

    public StatusSpan(int status) {
        this.status = status;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        if (status == 0) {
            paint.setUnderlineText(true);
        } else {
            paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.ITALIC));
        }
    }
}
