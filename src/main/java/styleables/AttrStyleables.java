package styleables;

import au.com.lannelio.R;

/**
 * Attribute set of the fast-scroll list view, in the index order its reader uses.
 */
public final class AttrStyleables {
    public static final int[] fastScrollView = styleable.AttrStyleables.ascending(R.attr.fastScrollThumb, R.attr.fastScrollOverlay,
            R.attr.fastScrollOverlayHeight, R.attr.fastScrollOverlayMargin, R.attr.fastScrollOverlayTextColor,
            R.attr.fastScrollOverlayTextSize, R.attr.fastScrollOverlayWidth);

    private AttrStyleables() {
    }
}
