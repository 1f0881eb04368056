package au.com.lannelio.activity.flights;

import android.text.Html;
import android.text.Spanned;

/** HTML text as Android 7 and later read it (the legacy mode, block elements as paragraphs). */
public final class HtmlApi24 {
    private HtmlApi24() {
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }
}
