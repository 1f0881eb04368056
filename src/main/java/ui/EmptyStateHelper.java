package ui;

import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import config.FeeLocaleConfig;
import config.PaymentFeeConfig;
import util.StringUtils;
import util.ViewUtils;

/**
 * The disclaimer rows under search forms and result lists: the product's payment-fee text, the
 * fee message with its links, and the search's own notes, one per line.
 */
public final class EmptyStateHelper {
    private EmptyStateHelper() {
    }

    /** The text as a link to itself when it is an address, else as it is. */
    public static CharSequence getLink(String text) {
        if (text == null) return null;
        ViewUtils.SpanTextBuilder sb = new ViewUtils.SpanTextBuilder();
        if (text.startsWith("http://") || text.startsWith("https://")) sb.append(text, new URLSpan(text));
        else sb.append(text);
        return sb;
    }

    /** The fee links joined with " | ", or null when there are none. */
    public static ViewUtils.SpanTextBuilder buildLinks(PaymentFeeConfig config) {
        FeeLocaleConfig c = config == null ? null : config.forAppLocale();
        if (c == null || c.links == null || c.links.isEmpty()) return null;
        ViewUtils.SpanTextBuilder sb = new ViewUtils.SpanTextBuilder();
        for (FeeLocaleConfig.Link link : c.links) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(link.text, new URLSpan(link.url));
        }
        return sb;
    }

    /** The fee message followed by its links, or null when there is neither. */
    public static ViewUtils.SpanTextBuilder buildLinkMessage(PaymentFeeConfig config) {
        FeeLocaleConfig c = config == null ? null : config.forAppLocale();
        ViewUtils.SpanTextBuilder links = buildLinks(config);
        String message = c == null ? null : c.paymentFees;
        if (StringUtils.isBlank(message) && links == null) return null;
        ViewUtils.SpanTextBuilder sb = new ViewUtils.SpanTextBuilder();
        if (!StringUtils.isBlank(message)) sb.append(ViewUtils.fromHtml(message));
        if (links != null) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(links);
        }
        return sb;
    }

    /** The fee message and link texts as plain text ("" when there are none). */
    public static String buildFeeDisclaimer(PaymentFeeConfig config) {
        CharSequence s = buildLinkMessage(config);
        return s == null ? "" : s.toString();
    }

    public static String build(PaymentFeeConfig config) {
        return buildFeeDisclaimer(config);
    }

    /** A footer given as HTML (with links) as styled text. */
    public static Spanned format(String html) {
        return ViewUtils.fromHtml(html);
    }

    public static Spanned formatText(String html) {
        return format(html);
    }

    /**
     * Fills the row's text1 with the product's fee text (config is a PaymentFeeConfig, or the
     * text itself), the fee message with links, then each note; the row is hidden when all are
     * empty. product may be null (no product text).
     */
    public static void bind(View row, Object config, List<?> notes, String product) {
        List<CharSequence> lines = new ArrayList<>();
        if (config instanceof PaymentFeeConfig) {
            PaymentFeeConfig fees = (PaymentFeeConfig) config;
            FeeLocaleConfig c = fees.forAppLocale();
            String text = c == null ? null : c.forProduct(product);
            if (!StringUtils.isBlank(text)) lines.add(text);
            CharSequence message = buildLinkMessage(fees);
            if (message != null) lines.add(message);
        } else if (config != null && !StringUtils.isBlank(config.toString())) {
            lines.add(config.toString());
        }
        if (notes != null) {
            for (Object note : notes) {
                if (note != null && !StringUtils.isBlank(note.toString())) lines.add(note instanceof CharSequence ? (CharSequence) note : note.toString());
            }
        }
        TextView text = textView(row);
        if (text == null) return;
        ViewUtils.SpanTextBuilder sb = new ViewUtils.SpanTextBuilder();
        for (CharSequence line : lines) {
            if (sb.length() > 0) sb.append('\n');
            sb.append(line);
        }
        text.setText(sb);
        text.setMovementMethod(LinkMovementMethod.getInstance());
        text.setVisibility(lines.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public static void populate(View row, Object config, List<?> notes, String product) {
        bind(row, config, notes, product);
    }

    public static void show(View row, Object config, List<?> notes, String product) {
        bind(row, config, notes, product);
    }

    private static TextView textView(View row) {
        if (row instanceof TextView) return (TextView) row;
        int id = row.getResources().getIdentifier("text1", "id", row.getContext().getPackageName());
        View v = row.findViewById(id != 0 ? id : android.R.id.text1);
        return v instanceof TextView ? (TextView) v : null;
    }
}
