package au.com.lannelio.activity.packages;

import com.appyvet.materialrangebar.IRangeBarFormatter;

/**
 * The combined time bar's pins: the pin at the first tick shows the start icon, any other the
 * end icon.
 */
public class TimeRangeFormatter implements IRangeBarFormatter {
    private final CharSequence startLabel;
    private final CharSequence endLabel;

    public TimeRangeFormatter(CharSequence startLabel, CharSequence endLabel) {
        this.startLabel = startLabel;
        this.endLabel = endLabel;
    }

    @Override
    public String format(String value) {
        return ("0".equals(value) ? startLabel : endLabel).toString();
    }
}
