/*
 * Turns the pin indices of a leg's time bar into a date range, stores it in the fragment's filter
 * for that leg and reruns the filter.
 */
package au.com.lannelio.activity.flights;

import java.util.Date;

import com.appyvet.materialrangebar.RangeBar;

import util.RangePair;

/** The pins of a leg's local time bar moved: the leg's time choice follows, in half hours. */
public class TimeRangeListener implements RangeBar.OnRangeBarChangeListener {
    public final FlightFilterFragment.TimeRangeItem item;
    public final FlightFilterFragment.FilterAdapter adapter;
    /**
     * Start of the bar's whole span; tick 0 maps to this instant.
     */
    public final RangePair<Date> fullRange;

    public TimeRangeListener(FlightFilterFragment.TimeRangeItem item, FlightFilterFragment.FilterAdapter adapter, RangePair<Date> fullRange) {
        this.item = item;
        this.adapter = adapter;
        this.fullRange = fullRange;
    }

    @Override
    public void onRangeChangeListener(RangeBar rangeBar, int left, int right, String leftValue, String rightValue) {
        // While the adapter's suppressRangeEvents flag is set, pin moves leave the filter
        // untouched.
        if (adapter.suppressRangeEvents) return;
        long start = fullRange.start.getTime();
        // Each tick is 1,800,000 ms, or 30 minutes, so left 4 and right 10 give a range from two
        // to five hours after the span's start. The long literal makes the product long even
        // though left and right are ints.
        adapter.getFragment().filter.combinedTimeSelections[item.leg] = new RangePair<>(new Date(start + left * 1800000L), new Date(start + right * 1800000L));
        adapter.getFragment().dispatchFilter();
    }
}
