/*
 * Static helpers that screens use to build views without a Context in hand: the application is
 * found by reflection, and resource ids, colours and network state are looked up through it,
 * giving 0, a fallback colour or false when it is missing. Sizes go through dpToPx and the system
 * density, which feeds the dividers, backgrounds and bitmap badges. Many public methods are
 * alternative names that forward to a single implementation, such as createDivider, boldSpan,
 * setTitleAndSubtitle and SpanTextBuilder.append, so a change there reaches every alias.
 */
package util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.config.AppConfig2;

import java.util.Arrays;
import java.util.Objects;

/** View helpers shared by the screens: dp sizes, dividers, spans, two-line rows, dialogs, logos. */
public final class ViewUtils {
    /** Screen density (px per dp). */
    public static float density = Resources.getSystem().getDisplayMetrics().density;

    /** Search kinds in the order of the home tabs; their index picks the search background. */
    public static final String[] SEARCH_TYPES = {"flights", "packages", "hotels", "cars", "insurance", "things_to_do"};

    private ViewUtils() {
    }

    /** The running application, for helpers that are called without a context. */
    public static Context appContext() {
        // Asks android.app.ActivityThread for currentApplication by reflection, so callers need
        // not pass a Context; any reflective failure, including an exception thrown inside the
        // call, yields null.
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** The app's resource id of that name and type, or 0 when it has none. */
    public static int resourceId(String name, String type) {
        Context c = appContext();
        // getIdentifier searches this app's package and returns 0 for an unknown name, so 0 covers
        // both a missing application and a missing resource.
        return c == null ? 0 : c.getResources().getIdentifier(name, type, c.getPackageName());
    }

    /** The app's colour of that name, or fallback when it has none. */
    public static int appColor(String name, int fallback) {
        int id = resourceId(name, "color");
        // The fallback is returned without touching resources, so it also covers the case where no
        // application is found.
        return id == 0 ? fallback : ContextCompat.getColor(appContext(), id);
    }

    // ---- sizes -------------------------------------------------------------------------------

    public static int dpToPx(int dp) {
        // Adding 0.5 before the cast rounds positive sizes to the nearest pixel: 1dp at density
        // 1.5 is 1.5 + 0.5 = 2.0, so 2px, where plain truncation would give 1px.
        return (int) (dp * density + 0.5f);
    }

    public static int dp(int dp) {
        return dpToPx(dp);
    }

    // ---- dividers (colour, thickness in dp, left inset in dp) --------------------------------

    public static Drawable createDivider(int color, int heightDp, int insetDp) {
        GradientDrawable line = new GradientDrawable();
        line.setColor(color);
        // A width of 1 is only an intrinsic minimum, because the drawable stretches to its bounds;
        // the height is at least 1px, so heightDp 0 still draws a hairline.
        line.setSize(1, Math.max(1, dpToPx(heightDp)));
        return insetDp == 0 ? line : new InsetDrawable(line, dpToPx(insetDp), 0, 0, 0);
    }

    /**
     * This method and the five after it return exactly what createDivider returns, under other
     * names.
     */
    public static Drawable createDividerDrawable(int color, int heightDp, int insetDp) {
        return createDivider(color, heightDp, insetDp);
    }

    public static Drawable divider(int color, int heightDp, int insetDp) {
        return createDivider(color, heightDp, insetDp);
    }

    public static Drawable dividerDrawable(int color, int heightDp, int insetDp) {
        return createDivider(color, heightDp, insetDp);
    }

    public static Drawable dividerInsets(int color, int heightDp, int insetDp) {
        return createDivider(color, heightDp, insetDp);
    }

    public static Drawable dividerSpec(int color, int heightDp, int insetDp) {
        return createDivider(color, heightDp, insetDp);
    }

    public static Drawable padding(int color, int heightDp, int insetDp) {
        return createDivider(color, heightDp, insetDp);
    }

    // ---- drawables ---------------------------------------------------------------------------

    public static Drawable circleDrawable(int color) {
        GradientDrawable d = new GradientDrawable();
        // OVAL fills the bounds, so the result is a circle only when its bounds are square.
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        return d;
    }

    public static Drawable createRoundedBackground(int color) {
        GradientDrawable d = new GradientDrawable();
        // The 12dp radius is converted to pixels once, at creation, using the density at that
        // time.
        d.setCornerRadius(dpToPx(12));
        d.setColor(color);
        return d;
    }

    /** The drawable resource tinted with color. */
    public static Drawable tintedDrawable(Context context, int drawableRes, int color) {
        // mutate gives this drawable its own state, so the tint does not spill onto other
        // drawables loaded from the same resource; wrap makes it tintable through DrawableCompat.
        Drawable d = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes).mutate());
        DrawableCompat.setTint(d, color);
        return d;
    }

    /**
     * A badge: the text (textSizeDp) in a circle filled with fillColor, drawn at the top-right
     * corner of background, offsetDp in from its edge.
     */
    public static BitmapDrawable createBadge(String text, int fillColor, float textSizeDp, int offsetDp, Drawable background) {
        // White text on a filled circle; the background, if any, is drawn first, beneath the
        // circle.
        return badge(text, Color.WHITE, fillColor, textSizeDp, offsetDp, background);
    }

    /** A badge: the text in textColor over background (a pill such as createRoundedBackground). */
    public static BitmapDrawable createBadgeDrawable(String text, int textColor, float textSizeDp, int offsetDp, Drawable background) {
        // With a transparent fill, only the text shows over the background.
        return badge(text, textColor, Color.TRANSPARENT, textSizeDp, offsetDp, background);
    }

    /**
     * Draws everything into a new ARGB_8888 bitmap that is large enough for both the circle and
     * the background's intrinsic size, then wraps that bitmap as a BitmapDrawable.
     */
    private static BitmapDrawable badge(String text, int textColor, int fillColor, float textSizeDp, int offsetDp, Drawable background) {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSizeDp * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The circle spans the text width or the text size, whichever is larger, plus 6dp: at
        // density 2 with textSizeDp 10 the text is 20px, so a 10px-wide "3" gets a diameter of 20
        // + 12 = 32px.
        float diameter = Math.max(textPaint.measureText(text), textPaint.getTextSize()) + dpToPx(6);
        // offsetDp only enlarges the minimum side of the bitmap, so offsetDp 2 turns the 32px
        // example into 36px; the floor of 1 keeps createBitmap from getting a side of 0, which it
        // rejects.
        int size = Math.max(1, (int) diameter + dpToPx(offsetDp));
        // getIntrinsicWidth and getIntrinsicHeight return -1 for drawables with no natural size,
        // such as a GradientDrawable with no size set, and the max then falls back to size.
        int w = Math.max(size, background == null ? 0 : background.getIntrinsicWidth());
        int h = Math.max(size, background == null ? 0 : background.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (background != null) {
            background.setBounds(0, 0, w, h);
            background.draw(canvas);
        }
        // The centre sits half a diameter in from the top and right edges, so the circle touches
        // the top-right corner; in the 36px example it is at (20, 16).
        float cx = w - diameter / 2f, cy = diameter / 2f;
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setColor(fillColor);
        canvas.drawCircle(cx, cy, diameter / 2f, fill);
        // ascent is negative, so subtracting half of descent + ascent moves the baseline down just
        // enough to centre the glyphs vertically on cy; CENTER alignment already centres them on
        // cx.
        canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
        Context c = appContext();
        // The app's resources give the drawable the device density; when no application is found,
        // the system resources are used.
        return new BitmapDrawable(c == null ? Resources.getSystem() : c.getResources(), bitmap);
    }

    /** A drawable of the icon-font glyph at sizeDp in the app's highlight colour. */
    public static drawables.IconDrawable createIcon(Context context, int sizeDp, String glyph) {
        return icons.ColorResources.createIcon(context, sizeDp, glyph);
    }

    // ---- spans -------------------------------------------------------------------------------

    public static CharacterStyle boldSpan() {
        // Each call returns a new span, because setting one span object again on the same
        // Spannable moves its range instead of adding a second one.
        return new StyleSpan(Typeface.BOLD);
    }

    /**
     * boldStyle, emphasisSpan and createPriceSpan all give plain bold through boldSpan.
     */
    public static CharacterStyle boldStyle() {
        return boldSpan();
    }

    public static CharacterStyle emphasisSpan() {
        return boldSpan();
    }

    public static CharacterStyle createPriceSpan() {
        return boldSpan();
    }

    public static CharacterStyle italicSpan() {
        return new StyleSpan(Typeface.ITALIC);
    }

    public static CharacterStyle defaultStyle() {
        // StyleSpan merges its style into the paint's current one, so NORMAL adds nothing and does
        // not undo bold set by another span.
        return new StyleSpan(Typeface.NORMAL);
    }

    public static CharacterStyle defaultFlags() {
        return defaultStyle();
    }

    public static CharacterStyle getDefaultFont() {
        return new TypefaceSpan("sans-serif");
    }

    /** Draws the text in the app's icon font. */
    public static CharacterStyle createFontSpan() {
        return icons.ColorResources.iconSpan(appContext());
    }

    public static Spanned fromHtml(String html) {
        // A null string becomes empty before it reaches Html.fromHtml; legacy mode separates
        // block-level elements with blank lines.
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    // ---- colours -----------------------------------------------------------------------------

    public static int getAccentColor() {
        // Uses the app's theme_highlight colour resource when it exists, and otherwise the fixed
        // fallback colour given here.
        return appColor("theme_highlight", Color.rgb(0xE4, 0x00, 0x2B));
    }

    /** Colours of the pull-to-refresh spinner. */
    public static int[] getRefreshColors() {
        // Two entries: the accent first, then theme_primary, or dark gray when the app has no such
        // colour.
        return new int[]{getAccentColor(), appColor("theme_primary", Color.DKGRAY)};
    }

    public static int[] getColorSchemeColors() {
        return getRefreshColors();
    }

    // ---- two-line rows (text1 and text2 of a cell; a null second line hides it) -------------

    private static void setLine(View row, int id, CharSequence text) {
        View v = id == 0 ? null : row.findViewById(id);
        if (v == null) v = row.findViewById(id == textId(1) ? android.R.id.text1 : android.R.id.text2);
        if (v instanceof TextView) {
            ((TextView) v).setText(text);
            // A null text hides the line with GONE so it takes no space, while an empty string
            // keeps it VISIBLE; views that are not TextViews are left untouched.
            v.setVisibility(text == null ? View.GONE : View.VISIBLE);
        }
    }

    private static int textId(int line) {
        // The app's own text1 and text2 ids take precedence; without them the framework ids are
        // used, so rows built from the framework two-line layouts work too.
        int id = resourceId(line == 1 ? "text1" : "text2", "id");
        return id != 0 ? id : line == 1 ? android.R.id.text1 : android.R.id.text2;
    }

    public static void setTitleAndSubtitle(View row, CharSequence title, CharSequence subtitle) {
        // Both lines are set on every call, so passing a null subtitle hides one left over from an
        // earlier binding of the same row.
        setLine(row, textId(1), title);
        setLine(row, textId(2), subtitle);
    }

    /**
     * bindText and every name after it up to setEmptyMessage forward unchanged to
     * setTitleAndSubtitle; only the parameter names differ.
     */
    public static void bindText(View row, CharSequence title, CharSequence subtitle) {
        setTitleAndSubtitle(row, title, subtitle);
    }

    public static void bindTitleAndBody(View row, CharSequence title, CharSequence body) {
        setTitleAndSubtitle(row, title, body);
    }

    public static void setTexts(View row, CharSequence title, CharSequence subtitle) {
        setTitleAndSubtitle(row, title, subtitle);
    }

    public static void setTitles(View row, CharSequence title, CharSequence subtitle) {
        setTitleAndSubtitle(row, title, subtitle);
    }

    public static void setText(View row, CharSequence title, CharSequence subtitle) {
        setTitleAndSubtitle(row, title, subtitle);
    }

    public static void setCellText(View row, CharSequence title, CharSequence subtitle) {
        setTitleAndSubtitle(row, title, subtitle);
    }

    public static void setDescription(View row, CharSequence title, CharSequence subtitle) {
        setTitleAndSubtitle(row, title, subtitle);
    }

    public static void setRowText(View row, CharSequence title, CharSequence subtitle) {
        setTitleAndSubtitle(row, title, subtitle);
    }

    public static void setTwoLineText(View row, CharSequence title, CharSequence subtitle) {
        setTitleAndSubtitle(row, title, subtitle);
    }

    public static void setSpannableTexts(View row, CharSequence title, CharSequence subtitle) {
        setTitleAndSubtitle(row, title, subtitle);
    }

    public static void setEmptyMessage(View row, CharSequence heading, CharSequence sub) {
        setTitleAndSubtitle(row, heading, sub);
    }

    public static void setEmptyMessageRes(View row, int headingRes, int subRes) {
        // Both ids must name string resources, because getString throws
        // Resources.NotFoundException otherwise, including for 0.
        Context c = row.getContext();
        setTitleAndSubtitle(row, c.getString(headingRes), c.getString(subRes));
    }

    public static void showEmptyState(View row, int headingRes, int subRes) {
        setEmptyMessageRes(row, headingRes, subRes);
    }

    /** The row's two lines, e.g. "Room 1" and "2 Guests". */
    public static void setContentDescriptions(View row, CharSequence first, CharSequence second) {
        // The two texts become the row's visible lines through setTitleAndSubtitle, with the same
        // null rules.
        setTitleAndSubtitle(row, first, second);
    }

    // ---- views -------------------------------------------------------------------------------

    /** Something done to a view: run on each child by applyToChildren, on the view by attachFilters. */
    public interface ViewVisitor {
        void visit(View view);
    }

    public static void applyToChildren(View root, ViewVisitor visitor) {
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            // Visits direct children only, one level deep, in child-index order; a view that is
            // not a ViewGroup has no children, so nothing is visited.
            for (int i = 0; i < g.getChildCount(); i++) visitor.visit(g.getChildAt(i));
        }
    }

    public static void attachFilters(View view, ViewVisitor visitor) {
        visitor.visit(view);
    }

    public static void setEnabledRecursive(View view, boolean enabled) {
        // Each view is updated before its children, depth first, so the whole subtree ends with
        // the same enabled state.
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) setEnabledRecursive(g.getChildAt(i), enabled);
        }
    }

    /** Selects the spinner entry equal to value (or with the same text); index 0 when none is. */
    public static void setSelectedItem(Spinner spinner, Object value) {
        SpinnerAdapter adapter = spinner.getAdapter();
        int index = 0;
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Equality is tried first, then matching toString text, so the value "2" selects an
            // Integer item 2; the first match wins, and a null value matches only a null item.
            if (Objects.equals(item, value) || (item != null && value != null && item.toString().equals(value.toString()))) {
                index = i;
                break;
            }
        }
        // With no match, or a null or empty adapter, the index stays 0.
        spinner.setSelection(index);
    }

    /** Shows the view's content description as a toast (a long-press hint); true when shown. */
    public static boolean showTooltip(View view) {
        CharSequence text = view.getContentDescription();
        // A null or empty description returns false and shows no toast, which as a long-click
        // result leaves the press unhandled.
        if (TextUtils.isEmpty(text)) return false;
        Toast.makeText(view.getContext(), text, Toast.LENGTH_SHORT).show();
        return true;
    }

    public static Dialog createProgressDialog(Activity activity, String message) {
        // The dialog is only built here, not shown; indeterminate means a spinner with no progress
        // value.
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        return dialog;
    }

    public static Dialog showLoadingDialog(Activity activity, String message) {
        Dialog dialog = createProgressDialog(activity, message);
        // The dialog is shown at once, and the caller keeps the returned dialog to dismiss it
        // later.
        dialog.show();
        return dialog;
    }

    public static boolean isNetworkAvailable() {
        Context c = appContext();
        // A missing application, connectivity manager or active network each make the result
        // false.
        ConnectivityManager cm = c == null ? null : (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isOnline() {
        return isNetworkAvailable();
    }

    // ---- search backgrounds and logos --------------------------------------------------------

    public static int getSearchTypeIndex(String type) {
        // Returns -1 for any name not in SEARCH_TYPES, including null or a different letter case;
        // "hotels" gives 2.
        return Arrays.asList(SEARCH_TYPES).indexOf(type);
    }

    public static int getTypeId(String type) {
        return getSearchTypeIndex(type);
    }

    public static int getSection(String type) {
        return getSearchTypeIndex(type);
    }

    /** The drawable named "bg_" + section (e.g. bg_login), or 0 when the app has none. */
    public static int getBackgroundResId(String section) {
        // Section "login" looks up the drawable bg_login; the result is also 0 when no application
        // is found.
        return resourceId("bg_" + section, "drawable");
    }

    /** The logo address of an airline: the config's server_airline_logos_format with its code. */
    public static String airlineLogo(Context context, String carrierCode) {
        // A null code becomes empty, and any other code is upper-cased with the default locale
        // before the config fills it into server_airline_logos_format.
        return AppContext.getConfig().getStringResource(AppConfig2.ConfigKey2.server_airline_logos_format, carrierCode == null ? "" : carrierCode.toUpperCase());
    }

    public static String getCarrierLogoUrl(ImageView view, String carrierCode) {
        // getCarrierLogoUrl and loadImage give the same address as airlineLogo; the image view
        // only supplies its context.
        return airlineLogo(view.getContext(), carrierCode);
    }

    public static String loadImage(ImageView view, String carrierCode) {
        return airlineLogo(view.getContext(), carrierCode);
    }

    // ---- nested builders ---------------------------------------------------------------------

    /** The width in dp an image is asked for at. */
    public static class ImageSize {
        public final int widthDp;

        public ImageSize(int widthDp) {
            this.widthDp = widthDp;
        }
    }

    /** A SpannableStringBuilder whose append calls take the spans for the appended text. */
    public static class SpanTextBuilder extends SpannableStringBuilder {
        public SpanTextBuilder() {
            super();
        }

        public SpanTextBuilder(CharSequence text) {
            super(text == null ? "" : text);
        }

        /** Appends text with each span over it. */
        public SpanTextBuilder append(CharSequence text, Object... spans) {
            // start is read before the append, so each span covers exactly the newly added text.
            int start = length();
            super.append(text == null ? "" : text);
            for (Object span : spans) {
                // EXCLUSIVE_EXCLUSIVE keeps later appends from growing the span: append("Total ",
                // bold) followed by append("5") leaves bold on the first six characters only. Null
                // entries in spans are skipped.
                if (span != null) setSpan(span, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return this;
        }

        /**
         * These overrides narrow the return type to SpanTextBuilder, so chained calls can keep
         * using the span methods; a null text appends nothing.
         */
        @Override
        public SpanTextBuilder append(CharSequence text) {
            super.append(text == null ? "" : text);
            return this;
        }

        @Override
        public SpanTextBuilder append(char c) {
            super.append(c);
            return this;
        }

        @Override
        public SpanTextBuilder append(CharSequence text, int start, int end) {
            super.append(text, start, end);
            return this;
        }

        /**
         * add and every addX and appendX name below forward to one of the two append forms;
         * appendEmphasis and appendColored(int) first create a new bold or colour span.
         */
        public SpanTextBuilder add(CharSequence text, Object... spans) {
            return append(text, spans);
        }

        public SpanTextBuilder addText(CharSequence text) {
            return append(text);
        }

        public SpanTextBuilder addSpanned(CharSequence text, Object... spans) {
            return append(text, spans);
        }

        public SpanTextBuilder addStyled(CharSequence text, Object... spans) {
            return append(text, spans);
        }

        public SpanTextBuilder appendText(CharSequence text) {
            return append(text);
        }

        public SpanTextBuilder appendPlain(CharSequence text) {
            return append(text);
        }

        public SpanTextBuilder appendEmphasis(CharSequence text) {
            return append(text, boldSpan());
        }

        public SpanTextBuilder appendColored(CharSequence text, int color) {
            return append(text, new ForegroundColorSpan(color));
        }

        public SpanTextBuilder appendColored(CharSequence text, Object span) {
            return append(text, span);
        }

        public SpanTextBuilder appendSpan(CharSequence text, Object... spans) {
            return append(text, spans);
        }

        public SpanTextBuilder appendSpans(CharSequence text, Object... spans) {
            return append(text, spans);
        }

        public SpanTextBuilder appendSpanned(CharSequence text, Object... spans) {
            return append(text, spans);
        }

        public SpanTextBuilder appendStyled(CharSequence text, Object... spans) {
            return append(text, spans);
        }

        public SpanTextBuilder appendWithSpan(CharSequence text, Object... spans) {
            return append(text, spans);
        }

        public SpanTextBuilder appendWithSpans(CharSequence text, Object... spans) {
            return append(text, spans);
        }

        /** Colours the whole text: textColor on backgroundColor. */
        public SpanTextBuilder setColors(int textColor, int backgroundColor) {
            // INCLUSIVE_INCLUSIVE makes text appended later take on both colours as well: the
            // spans start over the current text, such as 0 to 5 for "Hello", and grow as text is
            // added at the end.
            setSpan(new ForegroundColorSpan(textColor), 0, length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            setSpan(new android.text.style.BackgroundColorSpan(backgroundColor), 0, length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            return this;
        }

        /** Appends an icon-font glyph in the given colour. */
        public SpanTextBuilder appendIcon(CharSequence glyph, int color) {
            // Puts two spans over the glyph: the icon font from ColorResources, then the colour.
            return append(glyph, icons.ColorResources.iconSpan(appContext()), new ForegroundColorSpan(color));
        }

        /** Appends an icon-font glyph with the given span (the icon font's). */
        public SpanTextBuilder appendIcon(CharSequence glyph, Object span) {
            return append(glyph, span);
        }
    }

    /**
     * Behaves exactly like SpanTextBuilder under another name, with the same two constructors.
     */
    public static class SpanBuilder extends SpanTextBuilder {
        public SpanBuilder() {
            super();
        }

        public SpanBuilder(CharSequence text) {
            super(text);
        }
    }

    /**
     * Adds nothing to SpanTextBuilder and has only the no-argument constructor, so it always
     * starts empty.
     */
    public static class IconTextBuilder extends SpanTextBuilder {
    }
}
