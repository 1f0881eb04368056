package au.com.lannelio.activity.flights;

import com.appyvet.materialrangebar.IRangeBarFormatter;

import util.RangePair;
import util.StringUtils;

/** A price bar's pin: the price of its tick (whole units from the range's start). */
public class PriceFormatter implements IRangeBarFormatter {
    public final RangePair<Double> range;

    public PriceFormatter(RangePair<Double> range) {
        this.range = range;
    }

    @Override
    public String format(String value) {
        return StringUtils.formatPrice(true, range.start + Double.parseDouble(value));
    }
}
