package au.com.lannelio.activity.flights;

import com.appyvet.materialrangebar.IRangeBarFormatter;

import java.util.Date;

import util.RangePair;
import util.StringUtils;

/** A time bar's pin: the time of its tick (half hours from the range's start). */
public class LegTimeFormatter implements IRangeBarFormatter {
    public final RangePair<Date> range;

    public LegTimeFormatter(RangePair<Date> range) {
        this.range = range;
    }

    @Override
    public String format(String value) {
        long tick = (long) Double.parseDouble(value);
        return StringUtils.formatDate("h:mm a", new Date(range.start.getTime() + tick * 1800000L));
    }
}
