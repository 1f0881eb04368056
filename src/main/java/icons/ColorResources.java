/*
 * Holds the icon-font glyphs as one-character strings, with a few as int code points. It loads the
 * icon typeface once and caches it, then builds the spans, colours and drawables that draw those
 * glyphs. Most span getters return an IconSpan with the cached typeface, while secondaryColor only
 * colours text. Colours are looked up by resource name at run time and fall back to fixed values
 * when the app lacks them. createIcon, getIcon and getMenuIconFor turn a product name into a
 * glyph, then size and tint it.
 */
package icons;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;

import androidx.core.content.ContextCompat;

import java.util.Locale;

import drawables.IconDrawable;

/**
 * The app's icon-font glyphs (one private-use character each) and the colours and spans they are
 * drawn with. The font file is named by the app's string font_web_icon (an asset path).
 */
public final class ColorResources {
    /**
     * Each glyph is one private-use character of the icon font, so it shows as intended only where
     * the text is drawn in iconTypeface, for example through IconSpan.
     */
    public static final String ADD_ROW_ICON = "\uE900";
    public static final String APPLY_NOW_ICON = "\uE901";
    public static final String ARROW = "\uE902";
    public static final String ARROW_FORWARD = "\uE903";
    public static final String ARROW_LEFT = "\uE904";
    public static final String ARROW_RIGHT = "\uE905";
    public static final String AVAILABLE_ICON = "\uE906";
    public static final String BUNDLE = "\uE907";
    public static final String BUNDLE_ICON = "\uE908";
    public static final String CAMERA = "\uE909";
    public static final String CHECK = "\uE90A";
    public static final String CHEVRON_DOWN = "\uE90B";
    public static final String CHEVRON_RIGHT = "\uE90C";
    public static final String CLEAR = "\uE90D";
    /**
     * This one lies outside the private-use range, so it renders in any typeface.
     */
    public static final String DATE_SEPARATOR = "\u2013";
    public static final String DEFAULT_ICON = "\uE90E";
    public static final String DELETE_ICON = "\uE90F";
    public static final String DOWN_ARROW = "\uE910";
    public static final String DROP_OFF = "\uE911";
    public static final String EMAIL_ICON = "\uE912";
    /** the arrow between a route's two places (plain text, drawn without the icon font) */
    public static final String ROUTE_ARROW = "\u2192";
    public static final String EXPAND = "\uE913";
    public static final String FILTER = "\uE914";
    public static final String FILTER_ICON = "\uE915";
    public static final String FLIGHT = "\uE916";
    public static final String HOME = "\uE917";
    public static final String HOTEL = "\uE918";
    public static final String ICON_ACCOUNT = "\uE919";
    public static final String ICON_ADD = "\uE91A";
    public static final String ICON_AIRCRAFT = "\uE91B";
    public static final String ICON_AIRLINE_CREDIT = "\uE91C";
    public static final String ICON_ARROW = "\uE91D";
    public static final String ICON_CHANGE_BOOKING = "\uE91E";
    public static final String ICON_CHECKBOX_OFF = "\uE91F";
    public static final String ICON_CHECKBOX_ON = "\uE920";
    public static final String ICON_CHEVRON = "\uE921";
    public static final String ICON_CLOCK = "\uE922";
    public static final String ICON_COLLAPSE = "\uE923";
    public static final String ICON_COLLAPSED = "\uE924";
    public static final String ICON_CONFIRMATION = "\uE925";
    public static final String ICON_DEFAULT_OFFER = "\uE926";
    public static final String ICON_EXPAND = "\uE927";
    public static final String ICON_EXPANDED = "\uE928";
    public static final String ICON_FAQ = "\uE929";
    public static final String ICON_FILTER = "\uE92A";
    /**
     * These hold the code point as an int rather than a string, so they must be turned into
     * characters before they can go into text.
     */
    public static final int ICON_GROUP_2 = 0xE92B; // a code point
    public static final int ICON_GROUP_4 = 0xE92C; // a code point
    public static final int ICON_GROUP_5 = 0xE92D; // a code point
    public static final int ICON_GROUP_6 = 0xE92E; // a code point
    public static final int ICON_GROUP_7 = 0xE92F; // a code point
    public static final int ICON_GROUP_DEFAULT = 0xE930; // a code point
    public static final String ICON_LIST = "\uE931";
    public static final String ICON_MAP = "\uE932";
    public static final String ICON_MESSAGE_US = "\uE933";
    public static final String ICON_NAVIGATE = "\uE934";
    public static final String ICON_SEARCH = "\uE935";
    public static final String ICON_SEAT = "\uE936";
    public static final String ICON_SORT = "\uE937";
    public static final int ICON_SORT_ORDER = 0xE938; // a code point
    public static final String ICON_STOPOVER = "\uE939";
    public static final String ICON_SUBTRACT = "\uE93A";
    public static final String INFO = "\uE93B";
    public static final String INFO_ICON = "\uE93C";
    public static final String MEAL = "\uE93D";
    public static final String MY_BOOKINGS = "\uE93E";
    public static final String NEGATIVE_TEXT = "\uE93F";
    public static final String PAY_LATER = "\uE940";
    public static final String PERSON = "\uE941";
    public static final String PICK_UP = "\uE942";
    public static final String PLANE_DEPART = "\uE943";
    public static final String PLANE_RETURN = "\uE944";
    public static final String RESET = "\uE945";
    public static final String ROUTE = "\uE946";
    public static final String SALE = "\uE947";
    public static final String SEAT = "\uE948";
    public static final String SPAN_STYLE = "\uE949";
    public static final String SWAP = "\uE94A";
    public static final String UNAVAILABLE_ICON = "\uE94B";
    public static final String UP_ARROW = "\uE94C";
    public static final String WIFI = "\uE94D";
    public static final String addIcon = "\uE94E";
    public static final String editIcon = "\uE94F";
    public static final String filterIcon = "\uE950";
    public static final String filterIconColor = "\uE951";
    public static final String flightIcon = "\uE952";
    public static final String footerIconColor = "\uE953";
    public static final String hotelIcon = "\uE954";
    public static final String iconBundleSave = "\uE955";
    public static final String iconCollect = "\uE956";
    public static final String iconDiscount = "\uE957";
    public static final String iconFreeCancel = "\uE958";
    /** Text colour of the keep-selection button. */
    public static final int keepButtonColor = Color.WHITE;
    public static final String newFeaturesIcon = "\uE959";

    /**
     * Sits apart from the running sequence of glyphs; the static method iconColor(Context) shares
     * its name but returns a colour.
     */
    public static final String iconColor = "\uE9F0";

    /**
     * A cached font shared by every caller. The first iconTypeface call with a non-null context
     * sets it, it is never cleared, and the class lock guards it.
     */
    private static Typeface iconTypeface;

    private ColorResources() {
    }

    // ---- the icon font ------------------------------------------------------------------------

    /** The icon font from the app's assets, or the default typeface when the app ships none. */
    public static synchronized Typeface iconTypeface(Context context) {
        // A null context skips loading and leaves the cache empty, so a later call with a context
        // can still load the font.
        if (iconTypeface == null && context != null) {
            // The asset path is itself a string resource found by name. Id 0 means the app defines
            // no font_web_icon, and then no asset is read.
            int id = context.getResources().getIdentifier("font_web_icon", "string", context.getPackageName());
            try {
                if (id != 0) iconTypeface = Typeface.createFromAsset(context.getAssets(), context.getString(id));
            } catch (RuntimeException e) {
                iconTypeface = null;
            }
            // Caching DEFAULT on failure means a missing font is looked up only once per process.
            if (iconTypeface == null) iconTypeface = Typeface.DEFAULT;
        }
        // The cache is null here only when context was null.
        return iconTypeface == null ? Typeface.DEFAULT : iconTypeface;
    }

    /** Draws text in the icon font, in color when it is not 0. */
    public static class IconSpan extends MetricAffectingSpan {
        /**
         * The typeface is applied both when measuring and when drawing, so glyph widths match the
         * font they are drawn in.
         */
        public final Typeface typeface;
        public final int color;

        public IconSpan(Typeface typeface, int color) {
            this.typeface = typeface;
            this.color = color;
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            paint.setTypeface(typeface);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setTypeface(typeface);
            // Colour 0 keeps the paint's current colour, so fully transparent black cannot be set
            // this way.
            if (color != 0) paint.setColor(color);
        }
    }

    /**
     * Each call returns a new span, because one span object set on a second range of a Spannable
     * is moved rather than copied. The nine methods that follow all return this same uncoloured
     * span.
     */
    public static CharacterStyle iconSpan(Context context) {
        return new IconSpan(iconTypeface(context), 0);
    }

    public static CharacterStyle iconFont(Context context) {
        return iconSpan(context);
    }

    public static CharacterStyle iconFontSpan(Context context) {
        return iconSpan(context);
    }

    public static CharacterStyle getIconSpan(Context context) {
        return iconSpan(context);
    }

    public static CharacterStyle createIconSpan(Context context) {
        return iconSpan(context);
    }

    public static CharacterStyle getIconTypeface(Context context) {
        return iconSpan(context);
    }

    public static CharacterStyle getFontTypeface(Context context) {
        return iconSpan(context);
    }

    public static CharacterStyle getTypeface(Context context) {
        return iconSpan(context);
    }

    public static CharacterStyle getArrowFont(Context context) {
        return iconSpan(context);
    }

    public static CharacterStyle resolve(Context context) {
        return iconSpan(context);
    }

    /** Icon font in the highlight colour (action glyphs such as edit and add). */
    public static CharacterStyle getSpanColor(Context context) {
        // Uses the same typeface as iconSpan, tinted with the value highlightColor gives at the
        // time of the call.
        return new IconSpan(iconTypeface(context), highlightColor(context));
    }

    /** Icon font in the warning colour (an expired card). */
    public static CharacterStyle resolveColor(Context context) {
        // If the app has no body_text_1_negative colour, the tint falls back to Color.RED.
        return new IconSpan(iconTypeface(context), color(context, "body_text_1_negative", Color.RED));
    }

    public static CharacterStyle secondaryColor(Context context) {
        // Not an icon span: it colours the text and keeps the current typeface, with Color.GRAY as
        // the fallback.
        return new ForegroundColorSpan(color(context, "pl_body_text_2", Color.GRAY));
    }

    // ---- colours -----------------------------------------------------------------------------

    static int color(Context context, String name, int fallback) {
        // getIdentifier returns 0 for an unknown name, and a null context gives 0 too, so a
        // missing colour yields the fallback instead of throwing.
        int id = context == null ? 0 : context.getResources().getIdentifier(name, "color", context.getPackageName());
        return id == 0 ? fallback : ContextCompat.getColor(context, id);
    }

    public static int highlightColor(Context context) {
        // The fixed rgb value is used only when the app has no theme_highlight colour.
        return color(context, "theme_highlight", Color.rgb(0xE4, 0x00, 0x2B));
    }

    /**
     * getAccentColor, iconColor and getColor(Context) are further names for this same highlight
     * colour.
     */
    public static int getAccentColor(Context context) {
        return highlightColor(context);
    }

    public static int iconColor(Context context) {
        return highlightColor(context);
    }

    public static int getColor(Context context) {
        return highlightColor(context);
    }

    /**
     * Unlike the name-based helpers, this takes a resource id and has no fallback; ContextCompat
     * throws for an unknown id.
     */
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Forwards to ContextCompat, which answers PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    // ---- icon drawables ----------------------------------------------------------------------

    /** The glyph drawn at sizeDp in the highlight colour. */
    public static IconDrawable createIcon(Context context, int sizeDp, String glyph) {
        // The size in dp and the highlight tint are applied to the new drawable before it is
        // returned.
        IconDrawable d = IconDrawable.create(context, glyph);
        d.setSizeDp(sizeDp);
        d.setColor(highlightColor(context));
        return d;
    }

    /** The glyph of a product tab (flights, packages, hotels, cars, ...). */
    public static String productGlyph(Object product) {
        // Matching uses lowercase prefixes in Locale.ROOT, so case mapping does not depend on the
        // device language. For example, HOTEL_STAY becomes hotel_stay and gets HOTEL, and null
        // becomes the empty string and falls through to DEFAULT_ICON.
        String p = product == null ? "" : product.toString().toLowerCase(Locale.ROOT);
        if (p.startsWith("flight")) return FLIGHT;
        if (p.startsWith("package") || p.startsWith("bundle")) return BUNDLE;
        if (p.startsWith("hotel")) return HOTEL;
        // Cars get PICK_UP and insurance gets INFO; any other name gets DEFAULT_ICON.
        if (p.startsWith("car")) return PICK_UP;
        if (p.startsWith("insurance")) return INFO;
        return DEFAULT_ICON;
    }

    public static IconDrawable getIcon(Context context, int sizeDp, String product) {
        return createIcon(context, sizeDp, productGlyph(product));
    }

    /**
     * This differs from getIcon only in taking any object; both go through productGlyph and
     * createIcon.
     */
    public static IconDrawable getMenuIconFor(Context context, int sizeDp, Object bookingType) {
        return createIcon(context, sizeDp, productGlyph(bookingType));
    }
}
