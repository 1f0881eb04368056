/*
 * Turns a range bar tick index into a readable duration. The tick counts timeInterval-minute slots
 * above range.min, and DurationFormatter formats the total.
 */
package au.com.lannelio.activity.packages;

import android.text.format.DateUtils;

import com.appyvet.materialrangebar.IRangeBarFormatter;

import a6.DurationFormatter;
import util.RangePair;

/** A duration bar pin shows its slot's duration, e.g. "5h 30m". */
public class DurationRangeFormatter implements IRangeBarFormatter {
    private final RangePair<Integer> range;
    private final int timeInterval;

    public DurationRangeFormatter(RangePair<Integer> range, int timeInterval) {
        this.range = range;
        this.timeInterval = timeInterval;
    }

    @Override
    public String format(String value) {
        // E.g. min 60, interval 30, tick "3": 60 + 3 * 30 = 150 minutes.
        long minutes = range.min + Long.parseLong(value) * timeInterval;
        return DurationFormatter.format(3, minutes * DateUtils.MINUTE_IN_MILLIS).text;
    }
}
