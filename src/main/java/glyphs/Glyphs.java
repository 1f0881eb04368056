package glyphs;

import android.content.Context;
import android.text.style.CharacterStyle;

import icons.ColorResources;

/** Icon-font glyphs of the flight filter (one private-use character each) and the font span they are drawn in. */
public final class Glyphs {
    public static final String ICON_SORT = "\uE9E0";
    public static final String ICON_BAGGAGE = "\uE9E1";
    public static final String ICON_FLEXIBLE = "\uE9E2";
    public static final String ICON_AIRPORT = "\uE9E3";
    public static final String ICON_PRICE = "\uE9E4";
    public static final String ICON_STOPS = "\uE9E5";
    public static final String ICON_TIME = "\uE9E6";
    public static final String ICON_AIRLINE = "\uE9E7";
    public static final String ICON_CHECKED = "\uE9E8";
    public static final String ICON_UNCHECKED = "\uE9E9";
    public static final String DEPART_LABEL = "\uE9EA";
    public static final String ARRIVE_LABEL = "\uE9EB";

    private Glyphs() {
    }

    /** the span that draws the labels in the icon font */
    public static CharacterStyle getLabelFont(Context context) {
        return ColorResources.iconSpan(context);
    }
}
