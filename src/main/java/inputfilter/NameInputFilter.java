/*
 * Cleans names in two passes, first through FlyerNumberInputFilter and then by dropping everything
 * but letters, spaces, hyphens and apostrophes, and it applies this to each edit.
 */
package inputfilter;

import android.text.InputFilter;
import android.text.Spanned;

/** Keeps a name to letters, spaces, hyphens and apostrophes, with accents dropped. */
public class NameInputFilter implements InputFilter {

    public static String filter(String text) {
        String f = FlyerNumberInputFilter.filter(text);
        // A null input gives null; "Zoë-Ann O'Neil 2" becomes "Zoe-Ann O'Neil ".
        return f == null ? null : f.replaceAll("[^A-Za-z '\\-]", "");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String typed = source.subSequence(start, end).toString();
        String kept = filter(typed);
        // Returning null keeps the typed text as it is; otherwise the cleaned text replaces it.
        return kept.equals(typed) ? null : kept;
    }
}
