/*
 * Turns the pin indices of a leg's combined departure-arrival bar into a Date range on the outer
 * fragment's flight filter. The range is keyed by the item's legIndex. Moves made while the
 * adapter's suppressListener flag is set are skipped.
 */
package au.com.lannelio.activity.packages;

import com.appyvet.materialrangebar.RangeBar;

import util.RangePair;

import java.util.Date;

/** The combined departure-arrival bar of a leg: the pins' ticks become the leg's time filter. */
public class CombinedTimeRangeListener implements RangeBar.OnRangeBarChangeListener {
    private final PackageFilterFragment.FilterAdapter adapter;
    private final RangePair<Date> range;
    /**
     * Milliseconds per bar tick, added to range.min's epoch time.
     */
    private final long tickInterval;
    private final PackageFilterFragment.CombinedTimeRangeItem item;

    public CombinedTimeRangeListener(PackageFilterFragment.FilterAdapter adapter, RangePair<Date> range, long tickInterval,
                                     PackageFilterFragment.CombinedTimeRangeItem item) {
        this.adapter = adapter;
        this.range = range;
        this.tickInterval = tickInterval;
        this.item = item;
    }

    @Override
    public void onRangeChangeListener(RangeBar rangeBar, int left, int right, String leftValue, String rightValue) {
        // While suppressListener is set, pin moves leave the filter unchanged.
        if (adapter.suppressListener) {
            return;
        }
        long start = range.min.getTime();
        // Each bound is range.min plus index times tick. With start 06:00 and a 30-minute tick
        // (1,800,000 ms), pins 2 and 5 give 07:00 to 08:30. The int index is widened to long
        // before multiplying, so large spans don't overflow int.
        adapter.getFragment().flightFilter.setCombinedDepArrivalDateFilter(item.legIndex,
                new RangePair<>(new Date(start + left * tickInterval), new Date(start + right * tickInterval)));
    }
}
