/*
 * Turns a leg's time-bar pin positions into a date range on the fragment's filter, then runs the
 * filter again.
 */
package au.com.lannelio.activity.flights;

import java.util.Date;

import com.appyvet.materialrangebar.RangeBar;

import util.RangePair;

/** The pins of a leg's departure (or arrival) time bar moved: that choice follows, in half hours. */
public class LegTimeRangeListener implements RangeBar.OnRangeBarChangeListener {
    public final FlightFilterFragment.FilterAdapter adapter;
    public final RangePair<Date> fullRange;
    public final FlightFilterFragment.LegTimeRangeItem item;

    public LegTimeRangeListener(FlightFilterFragment.FilterAdapter adapter, RangePair<Date> fullRange, FlightFilterFragment.LegTimeRangeItem item) {
        this.adapter = adapter;
        this.fullRange = fullRange;
        this.item = item;
    }

    @Override
    public void onRangeChangeListener(RangeBar rangeBar, int left, int right, String leftValue, String rightValue) {
        // While the adapter's suppressRangeEvents flag is set, pin moves neither change the filter
        // nor dispatch it.
        if (adapter.suppressRangeEvents) return;
        long start = fullRange.start.getTime();
        // Each tick is 30 minutes (1,800,000 ms) from the full range's start, and only the end is
        // capped. For example, start 6:00, left 2, right 40 gives 7:00 to 2:00 the next day, or
        // the range's end if sooner.
        RangePair<Date> range = new RangePair<>(new Date(start + left * 1800000L), new Date(Math.min(start + right * 1800000L, fullRange.end.getTime())));
        // item.leg picks the slot, and outbound chooses the departure array over the arrival
        // array.
        if (item.outbound) {
            adapter.getFragment().filter.departureSelections[item.leg] = range;
        } else {
            adapter.getFragment().filter.arrivalSelections[item.leg] = range;
        }
        adapter.getFragment().dispatchFilter();
    }
}
