/*
 * Turns an HTML string into styled text whose links are CustomTabUrlSpan objects. A tap on such a
 * link goes to the UrlClickListener when one is set, and otherwise opens the URL through
 * WebFragment.openUrl. The static helpers all end in linkifyHtml, which parses the HTML and swaps
 * each parsed link span for one of these spans over the same range.
 */
package au.com.lannelio.ui;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;

import au.com.lannelio.activity.WebFragment;

@SuppressLint("ParcelCreator")
public class CustomTabUrlSpan
        extends URLSpan {

    public static final int TYPE_DEFAULT;

    static {
        TYPE_DEFAULT = 0;
    }

    public UrlClickListener clickListener;

    public interface UrlClickListener { void onUrlClick(View view, String url); }

    public CustomTabUrlSpan(String url, String text) { super(url); }

    /**
     * Only this constructor keeps a listener; the two-argument one leaves clickListener null, so
     * its spans open links through WebFragment.
     */
    public CustomTabUrlSpan(String url, String text, UrlClickListener listener) {
        super(url);
        clickListener = listener;
    }

    public static SpannableStringBuilder fromHtml(String html) { return linkifyHtml(html, new EnvelopeFactory()); }

    /** the HTML text with its links going to the listener */
    public static SpannableStringBuilder linkify(String html, UrlClickListener listener) {
        return linkifyHtml(html, listener);
    }
    /** every link in the HTML goes to the listener */
    public static SpannableStringBuilder fromHtml(String html, UrlClickListener listener) { return linkifyHtml(html, listener); }

    // Replaces every URLSpan of the parsed HTML with a CustomTabUrlSpan
    public static SpannableStringBuilder linkifyHtml(String html, UrlClickListener listener) {
        Spanned spanned = Html.fromHtml(html);
        // The spans are collected from the parsed text before copying; the builder copy holds the
        // same span objects, so their start and end can be read from the builder.
        URLSpan[] urlSpans = spanned.getSpans(0, spanned.length(), URLSpan.class);
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        for (int i = 0; i < urlSpans.length; i++) {
            int start = builder.getSpanStart(urlSpans[i]);
            int end = builder.getSpanEnd(urlSpans[i]);
            builder.setSpan(new CustomTabUrlSpan(urlSpans[i].getURL(), builder.toString().substring(start, end), listener), start, end, 33);
            // Removing the old span after adding the new one leaves only this class handling taps
            // on that range.
            builder.removeSpan(urlSpans[i]);
        }
        return builder;
    }

    @Override
    public final void onClick(View view) {
        // A null listener falls back to opening the URL with the tapped view's context.
        if (clickListener == null) {
            WebFragment.openUrl(view.getContext(), getURL());
            return;
        }
        clickListener.onUrlClick(view, getURL());
    }

}
