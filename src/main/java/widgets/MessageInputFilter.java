/*
 * Keeps the newlines of typed or pasted text and runs each line between them through the
 * flyer-number filter.
 */
package widgets;

import android.text.InputFilter;
import android.text.Spanned;

import inputfilter.FlyerNumberInputFilter;

import java.util.ArrayList;

/** The voucher message field: plain printable text (accents dropped) over several lines. */
public class MessageInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String typed = source.subSequence(start, end).toString();
        ArrayList<String> lines = new ArrayList<>();
        // The -1 limit keeps trailing empty strings, so "a\n\n" gives three lines and both
        // newlines survive the join. Returning null accepts the input as typed; a changed string
        // replaces it.
        for (String line : typed.split("\n", -1)) {
            lines.add(FlyerNumberInputFilter.filter(line));
        }
        String kept = String.join("\n", lines);
        return kept.equals(typed) ? null : kept;
    }
}
