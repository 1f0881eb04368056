/*
 * Holds a second set of icon-font glyph strings, each a single character that shows as an icon
 * only in the icon font, plus a shortcut to the span that applies that font. Nothing is stored
 * beyond the constants, and the private constructor keeps the class from being instantiated.
 */
package icons;

import android.content.Context;
import android.text.style.CharacterStyle;

/** More icon-font glyphs (one private-use character each). */
public final class Icons {
    /**
     * Some names here match names in IconFont, such as star, price and amenity, but they hold
     * different characters, so the two sets cannot be swapped for one another.
     */
    public static final String ICON_AMENITY = "\uE9C0";
    public static final String ICON_COLLAPSED = "\uE9C1";
    public static final String ICON_DIAMOND = "\uE9C2";
    public static final String ICON_DISTANCE = "\uE9C3";
    public static final String ICON_EXPANDED = "\uE9C4";
    public static final String ICON_NAME = "\uE9C5";
    public static final String ICON_NEIGHBOURHOOD = "\uE9C6";
    public static final String ICON_PRICE = "\uE9C7";
    public static final String ICON_PROPERTY_TYPE = "\uE9C8";
    public static final String ICON_RESERVATION = "\uE9C9";
    public static final String ICON_STAR = "\uE9CA";
    public static final String ICON_TRIPADVISOR = "\uE9CB";
    public static final String ICON_TRIPADVISOR_OUTLINE = "\uE9CC";
    public static final String BENEFIT = "\uE9CD";
    public static final String BUNDLE_HEADER = "\uE9CE";
    public static final String FILTER = "\uE9CF";
    public static final String ICON_ARROW_RIGHT = "\uE9D0";
    /**
     * WebIcon reuses ICON_CARRYON and ICON_CHECKIN for its baggage glyphs, so changing these
     * changes the extras rows as well.
     */
    public static final String ICON_CARRYON = "\uE9D1";
    public static final String ICON_CHECKIN = "\uE9D2";
    public static final String ICON_CONTACTTRACE = "\uE9D3";
    public static final String ICON_EDIT = "\uE9D4";
    public static final String ICON_INFO = "\uE9D5";
    public static final String ICON_PRIORITY = "\uE9D6";

    private Icons() {
    }

    /** Draws text in the icon font. */
    public static CharacterStyle iconSpan(Context context) {
        // This gives the same span as IconFont.typefaceSpan, since both come from
        // ColorResources.iconSpan.
        return ColorResources.iconSpan(context);
    }
}
