/*
 * Turns a leg's price-bar pin indices into that leg's price selection in the fragment's filter,
 * then reapplies the filter. Events that arrive while the adapter's suppress flag is set are
 * ignored.
 */
package au.com.lannelio.activity.flights;

import com.appyvet.materialrangebar.RangeBar;

import util.RangePair;

/** The pins of a leg's price bar moved: the price choice follows, in whole units. */
public class PriceRangeListener implements RangeBar.OnRangeBarChangeListener {
    public final FlightFilterFragment.FilterAdapter adapter;
    public final RangePair<Double> fullRange;
    public final FlightFilterFragment.PriceRangeItem item;

    public PriceRangeListener(FlightFilterFragment.FilterAdapter adapter, RangePair<Double> fullRange, FlightFilterFragment.PriceRangeItem item) {
        this.adapter = adapter;
        this.fullRange = fullRange;
        this.item = item;
    }

    @Override
    public void onRangeChangeListener(RangeBar rangeBar, int left, int right, String leftValue, String rightValue) {
        if (adapter.suppressRangeEvents) return;
        // Indices count whole units from the range's start, and the upper bound is capped at the
        // end. For example, start 120.5, end 128 and pins 3 and 10 give 123.5 to 128.0.
        adapter.getFragment().filter.priceSelections[item.leg] = new RangePair<>(fullRange.start + left, Math.min(fullRange.start + right, fullRange.end));
        adapter.getFragment().dispatchFilter();
    }
}
