/*
 * Converts the distance bar's right pin into the outer fragment's maximum-distance filter. Moves
 * made while the adapter's rangeUpdating flag is set are skipped.
 */
package au.com.lannelio.activity.hotels;

import com.appyvet.materialrangebar.RangeBar;

import util.RangePair;

/** Moving the distance bar's pin sets the distance filter (one tick is 1 km). */
public final class DistanceChangeListener implements RangeBar.OnRangeBarChangeListener {
    public final HotelFilterFragment.FilterAdapter adapter;
    public final RangePair<Integer> range;
    public final HotelFilterFragment.DistanceRangeItem item;

    public DistanceChangeListener(HotelFilterFragment.FilterAdapter adapter, RangePair<Integer> range, HotelFilterFragment.DistanceRangeItem item) {
        this.adapter = adapter;
        this.range = range;
        this.item = item;
    }

    @Override
    public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue) {
        // While rangeUpdating is set, pin moves leave the filter unchanged.
        if (adapter.rangeUpdating) {
            return;
        }
        // The right pin index counts km from range.min, and the filter receives the sum times
        // 1000. For example, min 2 and pin 3 give (2 + 3) * 1000 = 5000f. The left pin is not
        // read.
        adapter.outer().filter.setMaxDistance((range.min + rightPinIndex) * 1000f);
    }
}
