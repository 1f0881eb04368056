package display;

import android.content.Context;
import android.util.TypedValue;

/** Sizes in the screen's density. */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** dp in pixels on context's display, rounded */
    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
