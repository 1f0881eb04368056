package au.com.lannelio.activity.flights;

import com.appyvet.materialrangebar.IRangeBarFormatter;

import a6.DurationFormatter;
import util.RangePair;

/** A duration bar's pin: the duration of its tick (half hours from the range's start). */
public class DurationLabelFormatter implements IRangeBarFormatter {
    public final RangePair<Long> range;

    public DurationLabelFormatter(RangePair<Long> range) {
        this.range = range;
    }

    @Override
    public String format(String value) {
        long tick = (long) Double.parseDouble(value);
        return String.valueOf(DurationFormatter.format(3, range.start + tick * 1800000L).text);
    }
}
