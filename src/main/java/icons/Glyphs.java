package icons;

/** Icon-font glyphs of the results lists (one private-use character each). */
public final class Glyphs {
    public static final String EMPTY_RESULTS = "\uE9D8";

    private Glyphs() {
    }
}
