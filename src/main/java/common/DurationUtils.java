package common;

import util.StringUtils;

/**
 * Durations as the booking service writes them, read into TimeSpans.
 */
public final class DurationUtils {
    private DurationUtils() {
    }

    /**
     * Null for a missing duration.
     */
    public static TimeSpan toTimeSpan(String duration) {
        return StringUtils.isNullOrEmpty(duration) ? null : new TimeSpan(StringUtils.parseDuration(duration));
    }
}
