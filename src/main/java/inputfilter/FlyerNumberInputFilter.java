package inputfilter;

import android.text.InputFilter;
import android.text.Spanned;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Keeps typed text to what booking systems take: accents dropped ("é" becomes "e") and any
 * character outside printable ASCII removed.
 */
public class FlyerNumberInputFilter implements InputFilter {

    /** The text without accents and without characters outside printable ASCII. */
    public static String filter(String text) {
        if (text == null) return null;
        String plain = Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}+", "");
        return plain.replaceAll("[^\\x20-\\x7E]", "");
    }

    /** filter, then lower case with single spaces, for comparing names. */
    public static String normalize(String text) {
        String f = filter(text);
        return f == null ? null : f.trim().replaceAll("\\s+", " ").toLowerCase(Locale.ROOT);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String typed = source.subSequence(start, end).toString();
        String kept = filter(typed);
        return kept.equals(typed) ? null : kept;
    }
}
