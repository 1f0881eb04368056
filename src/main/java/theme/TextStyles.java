package theme;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/** Marks and styles of small text labels. */
public final class TextStyles {
    /** A filled dot before the primary label, and a hollow one before the secondary. */
    public static final String TEXT_PRIMARY = "\u25CF";
    public static final String TEXT_SECONDARY = "\u25CB";

    private TextStyles() {
    }

    /** The secondary text colour of the app ("pl_body_text_2"), grey when it has none. */
    public static CharacterStyle getColor(Context context) {
        int id = context.getResources().getIdentifier("pl_body_text_2", "color", context.getPackageName());
        return new ForegroundColorSpan(id == 0 ? Color.GRAY : context.getColor(id));
    }

    public static CharacterStyle labelStyle() {
        return new StyleSpan(Typeface.BOLD);
    }
}
