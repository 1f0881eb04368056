package uihelpers;

/** Icon-font glyphs used by the hotel search and the payment options. */
public final class IconGlyphs {
    public static final String Search = "\uE9E0";
    public static final String ArrowRight = "\uE9E1";
    public static final String PAYMENT_GLYPH = "\uE9E2";

    private IconGlyphs() {
    }
}
