package iconfont;

import icons.ColorResources;

/** Glyphs of the app's icon font, under the name the package flight list uses. */
public final class AppIcon {
    public static final String FILTER = ColorResources.FILTER;

    private AppIcon() {
    }
}
