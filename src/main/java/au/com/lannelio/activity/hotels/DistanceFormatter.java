package au.com.lannelio.activity.hotels;

import com.appyvet.materialrangebar.IRangeBarFormatter;

import util.RangePair;

/** The distance bar's pin label: the distance at the tick in km. */
public final class DistanceFormatter implements IRangeBarFormatter {
    public final RangePair<Integer> range;

    public DistanceFormatter(RangePair<Integer> range) {
        this.range = range;
    }

    @Override
    public String format(String value) {
        return (range.min + Integer.parseInt(value)) + "km";
    }
}
