package icons;

/** Glyphs of the flight search form: the arrow between dates and the icon-font swap button. */
public final class FontIcon {
    public static final String ARROW = "\u2192";
    public static final String SWAP = "\uE9D7";

    private FontIcon() {
    }
}
