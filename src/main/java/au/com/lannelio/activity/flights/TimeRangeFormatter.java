package au.com.lannelio.activity.flights;

import com.appyvet.materialrangebar.IRangeBarFormatter;

/** The pins of a local time bar: the departure and arrival glyphs stand beside the tick's value. */
public class TimeRangeFormatter implements IRangeBarFormatter {
    public final CharSequence departureLabel;
    public final CharSequence arrivalLabel;

    public TimeRangeFormatter(CharSequence departureLabel, CharSequence arrivalLabel) {
        this.departureLabel = departureLabel;
        this.arrivalLabel = arrivalLabel;
    }

    @Override
    public String format(String value) {
        return value;
    }
}
