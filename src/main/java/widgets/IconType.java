package widgets;

import icons.Icons;

/** Icon-font glyphs by the names the car detail rows use. */
public final class IconType {
    public static final String BENEFIT = Icons.BENEFIT;

    private IconType() {
    }
}
