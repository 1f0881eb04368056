/*
 * Turns the right pin of a leg's duration bar into the flight filter's longest allowed duration
 * for that leg. It uses the same slot arithmetic as the bar's formatter, and the left pin is not
 * used.
 */
package au.com.lannelio.activity.packages;

import com.appyvet.materialrangebar.RangeBar;

import util.RangePair;

/** The leg's duration bar: the right pin's slot becomes the leg's longest allowed duration. */
public class DurationRangeListener implements RangeBar.OnRangeBarChangeListener {
    private final PackageFilterFragment.FilterAdapter adapter;
    private final RangePair<Integer> range;
    private final int timeInterval;
    private final PackageFilterFragment.DurationRangeItem item;

    public DurationRangeListener(PackageFilterFragment.FilterAdapter adapter, RangePair<Integer> range, int timeInterval,
                                 PackageFilterFragment.DurationRangeItem item) {
        this.adapter = adapter;
        this.range = range;
        this.timeInterval = timeInterval;
        this.item = item;
    }

    @Override
    public void onRangeChangeListener(RangeBar rangeBar, int left, int right, String leftValue, String rightValue) {
        // While the adapter's suppressListener is set, pin moves leave the filter unchanged.
        if (adapter.suppressListener) {
            return;
        }
        // E.g. min 60, interval 30, right 4: 60 + 4 * 30 = 180 minutes.
        adapter.getFragment().flightFilter.setMaxDurationMinutes(item.legIndex, range.min + right * timeInterval);
    }
}
