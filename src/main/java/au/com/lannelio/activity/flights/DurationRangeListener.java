/*
 * Turns the pin positions of a range bar into one leg's duration range in the flight filter, then
 * reapplies the filter.
 */
package au.com.lannelio.activity.flights;

import com.appyvet.materialrangebar.RangeBar;

import util.RangePair;

/** The pins of a leg's duration bar moved: the duration choice follows, in half hours. */
public class DurationRangeListener implements RangeBar.OnRangeBarChangeListener {
    public final FlightFilterFragment.FilterAdapter adapter;
    public final RangePair<Long> fullRange;
    public final FlightFilterFragment.DurationRangeItem item;

    public DurationRangeListener(FlightFilterFragment.FilterAdapter adapter, RangePair<Long> fullRange, FlightFilterFragment.DurationRangeItem item) {
        this.adapter = adapter;
        this.fullRange = fullRange;
        this.item = item;
    }

    @Override
    public void onRangeChangeListener(RangeBar rangeBar, int left, int right, String leftValue, String rightValue) {
        // While the adapter's flag is set, pin moves change neither the filter nor the results.
        if (adapter.suppressRangeEvents) return;
        // Each tick is 1,800,000 ms, or 30 minutes, counted from the start of the full range: with
        // a 1-hour start, pins at 2 and 5 give 7,200,000 to 12,600,000 ms, that is 2 to 3.5 hours.
        adapter.getFragment().filter.durationSelections[item.leg] = new RangePair<>(fullRange.start + left * 1800000L, fullRange.start + right * 1800000L);
        adapter.getFragment().dispatchFilter();
    }
}
