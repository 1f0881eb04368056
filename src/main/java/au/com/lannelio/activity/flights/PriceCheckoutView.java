/*
 * Builds a checkout price breakdown as rows of label and value text, each inflated from one row
 * layout and appended to a given parent. Text rows bold both sides. Price rows format the amount
 * either with a shared half-up currency pattern, highlighted in the theme colour, or with
 * StringUtils, and can bold both sides. Indentation is turned into left padding on the label only.
 */
package au.com.lannelio.activity.flights;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.lannelio.R;

import util.StringUtils;
import util.ViewUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class PriceCheckoutView extends LinearLayout
{
    /**
     * The rounding mode is set in the static block below, so every format call rounds half up to
     * two places with grouping. For example, 1234.565 is shown as 1,234.57 inside the pattern's
     * literal characters.
     */
    public static final DecimalFormat CURRENCY_FORMAT = new DecimalFormat("$(#,##0.00)");
    public LayoutInflater inflater;

    public PriceCheckoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PriceCheckoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates through the inflater field and does not attach to the parent during inflation. The
     * row is added explicitly at full width below.
     */
    public final View addRow(CharSequence text1, CharSequence text2, int indentation, ViewGroup parent) {
        View row = this.inflater.inflate(R.layout.cell_price_row_checkout, parent, false);

        TextView textView1 = row.findViewById(R.id.text1);
        TextView textView2 = row.findViewById(R.id.text2);

        textView1.setText(text1);
        textView2.setText(text2);

        // Each indentation step is 10dp of left padding on the label, so indentation 2 gives 20dp.
        // The value text is never indented.
        int padding = ViewUtils.dpToPx(10 * indentation);
        textView1.setPadding(padding, 0, 0, 0);

        parent.addView(row, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        return row;
    }

    static {
        CURRENCY_FORMAT.setRoundingMode(RoundingMode.HALF_UP);
    }

    /**
     * Both label and value are always bold. The row goes into the given parent, which need not be
     * this view.
     */
    public final void addTextRow(String text, String text2, int indentation, PriceCheckoutView parent) {
        ViewUtils.SpanTextBuilder text1Builder = new ViewUtils.SpanTextBuilder();
        text1Builder.addSpanned(text, ViewUtils.boldSpan());

        ViewUtils.SpanTextBuilder text2Builder = new ViewUtils.SpanTextBuilder();
        text2Builder.addSpanned(text2, ViewUtils.boldSpan());

        addRow(text1Builder, text2Builder, indentation, parent);
    }

    public final void addPriceRow(String description, BigDecimal amount, boolean bolded, boolean highlighted, int indentation, PriceCheckoutView parent) {
        SpannableStringBuilder text1Builder = new ViewUtils.SpanTextBuilder(description);

        ViewUtils.SpanTextBuilder text2Builder = new ViewUtils.SpanTextBuilder();
        if (highlighted) {
            // A null amount is formatted as zero here. The non-highlighted branch passes null on
            // to StringUtils unchanged.
            String text = CURRENCY_FORMAT.format(amount == null ? 0 : amount);
            text2Builder.addSpanned(text, new ForegroundColorSpan(getResources().getColor(R.color.theme_highlight)));
        } else {
            String text = StringUtils.formatAmount(false, amount);
            text2Builder.addText(text);
        }

        // Bold is applied after both texts are complete, across their whole lengths. The exclusive
        // flags mean any text appended later would not be bold.
        if (bolded) {
            text1Builder.setSpan(ViewUtils.boldSpan(), 0, text1Builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text2Builder.setSpan(ViewUtils.boldSpan(), 0, text2Builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        addRow(text1Builder, text2Builder, indentation, parent);
    }
}
