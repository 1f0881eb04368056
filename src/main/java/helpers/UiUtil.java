/*
 * Forwards each call to ViewUtils under the names the cart review uses: HTML spanning, cell
 * titles, the heading font span and progress dialogs. The two nested classes only rename ViewUtils
 * types. density is read from ViewUtils.density once, when this class is initialised.
 */
package helpers;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.view.View;

import util.ViewUtils;

/** Another name of the view helpers (ViewUtils), as the cart review screen calls them. */
public final class UiUtil {
    /** the screen density (px per dp) */
    public static final float density = ViewUtils.density;

    private UiUtil() {
    }

    public static class SpanBuilder extends ViewUtils.SpanTextBuilder {
    }

    /**
     * widthDp goes straight to ViewUtils.ImageSize.
     */
    public static class ImageOptions extends ViewUtils.ImageSize {
        public ImageOptions(int widthDp) {
            super(widthDp);
        }
    }

    public static Spanned fromHtml(String html) {
        return ViewUtils.fromHtml(html);
    }

    public static void setCellTitle(View row, CharSequence title, CharSequence subtitle) {
        ViewUtils.setTitleAndSubtitle(row, title, subtitle);
    }

    public static CharacterStyle headingTypefaceSpan() {
        return ViewUtils.createFontSpan();
    }

    public static Dialog createProgressDialog(Activity activity, String message) {
        return ViewUtils.createProgressDialog(activity, message);
    }
}
