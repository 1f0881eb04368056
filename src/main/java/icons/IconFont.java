/*
 * Holds icon-font glyph strings and hands out spans and drawables to draw them, with every method
 * delegating to ColorResources. The font spans and the highlight-colour spans each come in a pair
 * of methods that return the same thing. productIcon first turns a product into its glyph and then
 * builds a drawable of that glyph at the given size. The class holds no state and cannot be
 * instantiated.
 */
package icons;

import android.content.Context;
import android.text.style.CharacterStyle;

import drawables.IconDrawable;

/** More icon-font glyphs (one private-use character each) and the spans they are drawn with. */
public final class IconFont {
    /**
     * Each constant is a single character that shows as an icon only when drawn in the icon font,
     * for example under the span from typefaceSpan.
     */
    public static final String ADD_ON = "\uE980";
    public static final String AIRLINE_ICON = "\uE981";
    public static final String AMENITY_ICON = "\uE982";
    public static final String BAGGAGE = "\uE983";
    public static final String BAGGAGE_ICON = "\uE984";
    public static final String COLLAPSE = "\uE985";
    public static final String COLLAPSED_ICON = "\uE986";
    public static final String DELETE = "\uE987";
    public static final String EXPAND = "\uE988";
    public static final String EXPANDED_ICON = "\uE989";
    public static final String INFO = "\uE98A";
    public static final String NAME_ICON = "\uE98B";
    public static final String NEIGHBOURHOOD_ICON = "\uE98C";
    public static final String PRICE_ICON = "\uE98D";
    public static final String PROPERTY_TYPE_ICON = "\uE98E";
    public static final String RANGE_END_ICON = "\uE98F";
    public static final String RANGE_START_ICON = "\uE990";
    public static final String RESET_ICON = "\uE991";
    public static final String SEAT = "\uE992";
    public static final String SORT_ICON = "\uE993";
    public static final String STAR_ICON_A = "\uE994";
    public static final String STAR_ICON_B = "\uE995";
    public static final String STOPS_ICON = "\uE996";
    public static final String TAB_ICON = "\uE997";
    public static final String TIME_ICON = "\uE998";
    public static final String addIcon = "\uE999";
    public static final String clearIcon = "\uE99A";
    public static final String editIcon = "\uE99B";

    /**
     * The private constructor keeps the class to its constants and static methods.
     */
    private IconFont() {
    }

    /** Draws text in the icon font. */
    public static CharacterStyle typefaceSpan(Context context) {
        // The span is built by ColorResources.iconSpan, and this method adds nothing to it.
        return ColorResources.iconSpan(context);
    }

    public static CharacterStyle createSpan(Context context) {
        // This gives the same result as typefaceSpan, since both call ColorResources.iconSpan.
        return ColorResources.iconSpan(context);
    }

    /** The icon font in the highlight colour. */
    public static CharacterStyle iconColorSpan(Context context) {
        // The span is built by ColorResources.getSpanColor, the same call that resolveColor makes.
        return ColorResources.getSpanColor(context);
    }

    public static CharacterStyle resolveColor(Context context) {
        // This gives the same result as iconColorSpan.
        return ColorResources.getSpanColor(context);
    }

    /** The glyph of a product (flights, hotels, cars, ...) sizeDp wide in the highlight colour. */
    public static IconDrawable productIcon(Context context, int sizeDp, Object product) {
        // productGlyph picks the glyph for the product, and createIcon builds a drawable of that
        // glyph sizeDp wide.
        return ColorResources.createIcon(context, sizeDp, ColorResources.productGlyph(product));
    }
}
