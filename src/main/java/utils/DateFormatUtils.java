package utils;

import java.util.Date;
import java.util.TimeZone;

import util.StringUtils;

/** A date in a pattern (util.StringUtils.formatDate under the package results' name). */
public final class DateFormatUtils {
    private DateFormatUtils() {
    }

    public static String format(Date date, String pattern, TimeZone timeZone) {
        return StringUtils.formatDate(date, pattern, timeZone);
    }
}
