package au.com.lannelio.activity.hotels;

import com.appyvet.materialrangebar.IRangeBarFormatter;

import util.RangePair;
import util.StringUtils;

/** The price bar's pin labels: the price at the tick (10 currency units a tick). */
public final class RangeFormatter implements IRangeBarFormatter {
    public final RangePair<Double> range;

    public RangeFormatter(RangePair<Double> range) {
        this.range = range;
    }

    @Override
    public String format(String value) {
        return StringUtils.formatAmount(true, range.min + Integer.parseInt(value) * 10.0);
    }
}
