package au.com.lannelio.activity.packages;

import com.appyvet.materialrangebar.IRangeBarFormatter;

import common.CommonUtils;
import util.RangePair;

/** A price bar pin shows its tick's price (one tick per whole unit from the lowest price). */
public class PriceFormatter implements IRangeBarFormatter {
    private final RangePair<Double> range;

    public PriceFormatter(RangePair<Double> range) {
        this.range = range;
    }

    @Override
    public String format(String value) {
        return CommonUtils.formatPrice(true, range.min + Long.parseLong(value));
    }
}
