/*
 * Maps the price bar's two pin indices to a price range on the outer fragment's filter. Moves made
 * while the adapter's rangeUpdating flag is set are skipped.
 */
package au.com.lannelio.activity.hotels;

import com.appyvet.materialrangebar.RangeBar;

import common.DateRange;

import util.RangePair;

/** Moving the price bar's pins sets the price filter (one tick is 10 currency units from the bar's minimum). */
public final class RangeChangeListener implements RangeBar.OnRangeBarChangeListener {
    public final HotelFilterFragment.FilterAdapter adapter;
    public final RangePair<Double> range;
    public final HotelFilterFragment.PriceRangeItem item;

    public RangeChangeListener(HotelFilterFragment.FilterAdapter adapter, RangePair<Double> range, HotelFilterFragment.PriceRangeItem item) {
        this.adapter = adapter;
        this.range = range;
        this.item = item;
    }

    @Override
    public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue) {
        if (adapter.rangeUpdating) {
            return;
        }
        // Each index adds 10 to range.min, and only the upper end is capped at range.max. For
        // example, min 50, max 175 and pins 2 and 13 give 70 to min(175, 180) = 175.
        adapter.outer().filter.setPriceFilter(new DateRange<>(range.min + leftPinIndex * 10.0, Math.min(range.max, range.min + rightPinIndex * 10.0)));
    }
}
