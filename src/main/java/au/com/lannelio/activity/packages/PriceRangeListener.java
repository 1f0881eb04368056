package au.com.lannelio.activity.packages;

import com.appyvet.materialrangebar.RangeBar;

import util.Range;
import util.RangePair;

/** The package price bar: one tick per whole unit from the lowest price; the pins become the price filter. */
public class PriceRangeListener implements RangeBar.OnRangeBarChangeListener {
    private final PackageFilterFragment.FilterAdapter adapter;
    private final RangePair<Double> range;

    public PriceRangeListener(PackageFilterFragment.FilterAdapter adapter, RangePair<Double> range, PackageFilterFragment.PriceRangeItem item) {
        this.adapter = adapter;
        this.range = range;
    }

    @Override
    public void onRangeChangeListener(RangeBar rangeBar, int left, int right, String leftValue, String rightValue) {
        if (adapter.suppressListener) {
            return;
        }
        adapter.getFragment().hotelFilter.setPackagePriceFilter(new Range<>(range.min + left, range.min + right));
    }
}
