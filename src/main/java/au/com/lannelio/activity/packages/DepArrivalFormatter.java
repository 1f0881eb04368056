/*
 * Labels a time bar pin from its tick index. The index is parsed as a long, multiplied by
 * tickInterval milliseconds and added to range.min's time.
 */
package au.com.lannelio.activity.packages;

import com.appyvet.materialrangebar.IRangeBarFormatter;

import common.CommonUtils;
import util.RangePair;

import java.util.Date;

/** A time bar pin shows its tick's time, e.g. "08:30 AM". */
public class DepArrivalFormatter implements IRangeBarFormatter {
    private final RangePair<Date> range;
    private final long tickInterval;

    public DepArrivalFormatter(RangePair<Date> range, long tickInterval) {
        this.range = range;
        this.tickInterval = tickInterval;
    }

    @Override
    public String format(String value) {
        // The "hh:mm a" pattern gives 12-hour time with a marker. Tick 3 of 15 minutes from 07:45
        // reads 08:30 AM. A non-numeric value would throw NumberFormatException.
        return CommonUtils.formatDate("hh:mm a", new Date(range.min.getTime() + Long.parseLong(value) * tickInterval));
    }
}
