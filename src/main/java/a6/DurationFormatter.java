package a6;

import java.util.Date;

/**
 * A length of time and its text: compact ("2h 30m", as flight durations show) or in words
 * ("3 days", as messages show).
 */
public class DurationFormatter {
    public final long millis;
    public final String text;

    /** The duration in compact form with up to three units. */
    public DurationFormatter(long millis) {
        this(millis, compact(3, millis));
    }

    private DurationFormatter(long millis, String text) {
        this.millis = millis;
        this.text = text;
    }

    public String format() {
        return text;
    }

    /** Up to parts non-zero units of days, hours and minutes, e.g. "1d 2h 30m"; "0m" for none. */
    public static DurationFormatter format(int parts, long millis) {
        return new DurationFormatter(millis, compact(parts, millis));
    }

    /** The same in words, e.g. "3 days" or "1 hour 30 minutes"; "0 minutes" for none. */
    public static DurationFormatter formatDuration(int parts, long millis) {
        return new DurationFormatter(millis, words(parts, millis));
    }

    /** The time since date in words, e.g. "2 hours ago". */
    public static DurationFormatter format(Date date) {
        long since = date == null ? 0 : Math.max(0, System.currentTimeMillis() - date.getTime());
        return new DurationFormatter(since, (since < 60000 ? "just now" : words(1, since) + " ago"));
    }

    private static long[] units(long millis) {
        long minutes = Math.abs(millis) / 60000;
        return new long[]{minutes / 1440, (minutes / 60) % 24, minutes % 60};
    }

    private static String compact(int parts, long millis) {
        long[] u = units(millis);
        String[] names = {"d", "h", "m"};
        StringBuilder sb = new StringBuilder();
        int shown = 0;
        for (int i = 0; i < 3 && shown < parts; i++) {
            if (u[i] == 0 && !(i == 2 && shown == 0)) {
                if (shown > 0) shown++;
                continue;
            }
            if (sb.length() > 0) sb.append(' ');
            sb.append(u[i]).append(names[i]);
            shown++;
        }
        return (millis < 0 ? "-" : "") + sb;
    }

    private static String words(int parts, long millis) {
        long[] u = units(millis);
        String[] names = {"day", "hour", "minute"};
        StringBuilder sb = new StringBuilder();
        int shown = 0;
        for (int i = 0; i < 3 && shown < parts; i++) {
            if (u[i] == 0 && !(i == 2 && shown == 0)) {
                if (shown > 0) shown++;
                continue;
            }
            if (sb.length() > 0) sb.append(' ');
            sb.append(u[i]).append(' ').append(names[i]).append(u[i] == 1 ? "" : "s");
            shown++;
        }
        return (millis < 0 ? "-" : "") + sb;
    }

    @Override
    public String toString() {
        return text;
    }
}
