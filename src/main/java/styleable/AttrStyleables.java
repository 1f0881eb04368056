package styleable;

import au.com.lannelio.R;

import java.util.Arrays;

/**
 * Attribute sets of the app's views, in the index order their readers use. The ids are checked
 * to ascend, as obtainStyledAttributes needs.
 */
public final class AttrStyleables {
    public static final int[] PAGE_INDICATOR = ascending(R.attr.pageIndicatorCurrentPage, R.attr.pageIndicatorFillColor,
            R.attr.pageIndicatorPageColor, R.attr.pageIndicatorRadius, R.attr.pageIndicatorStrokeColor,
            R.attr.pageIndicatorStrokeWidth, R.attr.pageIndicatorUseTextLabels, R.attr.pageIndicatorPageCount);
    public static final int[] SHAPE_TEXT_VIEW = {R.attr.shapeFillColor};

    private AttrStyleables() {
    }

    public static int[] ascending(int... ids) {
        int[] sorted = ids.clone();
        Arrays.sort(sorted);
        if (!Arrays.equals(sorted, ids)) {
            throw new IllegalStateException("attribute ids out of order: " + Arrays.toString(ids));
        }
        return ids;
    }
}
