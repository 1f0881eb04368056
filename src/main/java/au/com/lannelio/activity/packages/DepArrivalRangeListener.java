/*
 * Turns the pin indices of one side of a leg's time bar into a Date range. The range goes to the
 * outer fragment's flight filter together with the item's legIndex and isOutbound. Moves made
 * while the adapter's suppressListener flag is set are skipped.
 */
package au.com.lannelio.activity.packages;

import com.appyvet.materialrangebar.RangeBar;

import util.RangePair;

import java.util.Date;

/** The departure (or arrival) time bar of a leg: the pins' ticks become that side's time filter. */
public class DepArrivalRangeListener implements RangeBar.OnRangeBarChangeListener {
    private final PackageFilterFragment.FilterAdapter adapter;
    private final RangePair<Date> range;
    /**
     * Milliseconds per bar tick, measured from range.min.
     */
    private final long tickInterval;
    private final PackageFilterFragment.DepArrivalTimeRangeItem item;

    public DepArrivalRangeListener(PackageFilterFragment.FilterAdapter adapter, RangePair<Date> range, long tickInterval,
                                   PackageFilterFragment.DepArrivalTimeRangeItem item) {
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
        // The bounds are start plus index times tick, in long arithmetic. With start 00:00 and a
        // 60-minute tick, pins 8 and 12 give 08:00 to 12:00. isOutbound is passed as is to pick
        // which side of the leg is filtered.
        adapter.getFragment().flightFilter.setDepArrivalDateFilter(item.legIndex,
                new RangePair<>(new Date(start + left * tickInterval), new Date(start + right * tickInterval)), item.isOutbound);
    }
}
