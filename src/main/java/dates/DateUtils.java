package dates;

import android.text.format.Time;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/** Date helpers shared by the search screens and models: day arithmetic and interval rounding. */
public final class DateUtils {
    public static final long SECOND_IN_MILLIS = 1000L;
    public static final long MINUTE_IN_MILLIS = 60 * SECOND_IN_MILLIS;
    public static final long HOUR_IN_MILLIS = 60 * MINUTE_IN_MILLIS;
    public static final long DAY_IN_MILLIS = 24 * HOUR_IN_MILLIS;
    public static final long WEEK_IN_MILLIS = 7 * DAY_IN_MILLIS;

    private DateUtils() {
    }

    // ---- days --------------------------------------------------------------------------------

    /** Sets the time of day to midnight, keeping the calendar's zone. */
    public static void clearTime(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    public static void truncateTime(Calendar c) {
        clearTime(c);
    }

    public static void startOfDay(Calendar c) {
        clearTime(c);
    }

    /** Whole calendar days from a to b (negative when b is earlier), ignoring the time of day. */
    public static int daysBetween(Calendar a, Calendar b) {
        Calendar x = (Calendar) a.clone();
        Calendar y = (Calendar) b.clone();
        y.setTimeZone(x.getTimeZone());
        clearTime(x);
        clearTime(y);
        // Rounding absorbs a daylight-saving hour between the two midnights.
        return (int) Math.round((y.getTimeInMillis() - x.getTimeInMillis()) / (double) DAY_IN_MILLIS);
    }

    public static int daysBetween(Time a, Time b) {
        return daysBetween(toCalendar(a), toCalendar(b));
    }

    public static int nightsBetween(Calendar checkIn, Calendar checkOut) {
        return daysBetween(checkIn, checkOut);
    }

    public static boolean isSameDay(Calendar a, Calendar b) {
        return a != null && b != null && daysBetween(a, b) == 0;
    }

    public static boolean isSameDay(Date a, Date b) {
        if (a == null || b == null) return false;
        Calendar x = Calendar.getInstance(), y = Calendar.getInstance();
        x.setTime(a);
        y.setTime(b);
        return isSameDay(x, y);
    }

    /** True when both dates are set and the return falls on the departure's day in tz. */
    public static boolean isReturnInRange(Date depart, Date ret, TimeZone tz) {
        if (depart == null || ret == null) return false;
        Calendar x = Calendar.getInstance(tz), y = Calendar.getInstance(tz);
        x.setTime(depart);
        y.setTime(ret);
        return daysBetween(x, y) == 0;
    }

    /** A usable date: set, and after 1 Jan 1900 (the services send 0001-01-01 for none). */
    public static boolean isValid(Date date) {
        if (date == null) return false;
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(Calendar.YEAR) > 1900;
    }

    public static void addMinutes(Calendar c, int minutes) {
        c.add(Calendar.MINUTE, minutes);
    }

    // ---- android.text.format.Time ------------------------------------------------------------

    public static Calendar toCalendar(Time t) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone(t.timezone));
        c.setTimeInMillis(t.toMillis(false));
        return c;
    }

    public static Calendar toCalendar(Date date, TimeZone tz) {
        Calendar c = Calendar.getInstance(tz == null ? TimeZone.getDefault() : tz);
        c.setTime(date);
        return c;
    }

    public static Calendar inTimeZone(Date date, TimeZone tz) {
        return toCalendar(date, tz);
    }

    /** Compares the two times' instants: negative, 0 or positive. */
    public static int compareTimes(Time a, Time b) {
        return Long.compare(a.toMillis(false), b.toMillis(false));
    }

    /** "9:05 AM". */
    public static String formatTime(Time t) {
        SimpleDateFormat f = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
        f.setTimeZone(TimeZone.getTimeZone(t.timezone));
        return f.format(new Date(t.toMillis(false)));
    }

    // ---- rounding to an interval of minutes --------------------------------------------------

    /** The duration rounded down to a whole number of intervals (interval in minutes). */
    public static long floor(int intervalMinutes, long millis) {
        long step = Math.max(1, intervalMinutes) * MINUTE_IN_MILLIS;
        return Math.floorDiv(millis, step) * step;
    }

    /** The duration rounded up to a whole number of intervals (interval in minutes). */
    public static long ceil(int intervalMinutes, long millis) {
        long step = Math.max(1, intervalMinutes) * MINUTE_IN_MILLIS;
        return -Math.floorDiv(-millis, step) * step;
    }

    /** Clears every calendar field below field (e.g. Calendar.HOUR_OF_DAY keeps the hour). */
    public static void floor(Calendar c, int field) {
        int[] order = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE,
                Calendar.SECOND, Calendar.MILLISECOND};
        boolean below = false;
        for (int f : order) {
            if (below) c.set(f, f == Calendar.DAY_OF_MONTH ? 1 : 0);
            if (f == field || (field == Calendar.HOUR && f == Calendar.HOUR_OF_DAY) || (field == Calendar.DATE && f == Calendar.DAY_OF_MONTH)) below = true;
        }
    }

    /** Up to the next whole unit of field, unless already whole. */
    public static void ceil(Calendar c, int field) {
        long before = c.getTimeInMillis();
        floor(c, field);
        if (c.getTimeInMillis() != before) c.add(field, 1);
    }

    public static long alignStartToInterval(int intervalMinutes, long millis) {
        return floor(intervalMinutes, millis);
    }

    public static long alignEndToInterval(int intervalMinutes, long millis) {
        return ceil(intervalMinutes, millis);
    }

    private static void round(Calendar c, int intervalMinutes, boolean up) {
        long minuteOfDay = c.get(Calendar.HOUR_OF_DAY) * 60L + c.get(Calendar.MINUTE);
        boolean exact = c.get(Calendar.SECOND) == 0 && c.get(Calendar.MILLISECOND) == 0;
        long step = Math.max(1, intervalMinutes);
        long rounded = (minuteOfDay / step) * step;
        if (up && (rounded != minuteOfDay || !exact)) rounded += step;
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.add(Calendar.DAY_OF_MONTH, (int) (rounded / (24 * 60)));
        c.set(Calendar.HOUR_OF_DAY, (int) (rounded % (24 * 60) / 60));
        c.set(Calendar.MINUTE, (int) (rounded % 60));
    }

    /** Moves the calendar down to the interval boundary at or before it (minutes since midnight). */
    public static void floorCalendar(Calendar c, int intervalMinutes) {
        round(c, intervalMinutes, false);
    }

    /** Moves the calendar up to the interval boundary at or after it. */
    public static void ceilCalendar(Calendar c, int intervalMinutes) {
        round(c, intervalMinutes, true);
    }

    public static void roundDownToInterval(Calendar c, int intervalMinutes) {
        round(c, intervalMinutes, false);
    }

    public static void roundUpToInterval(Calendar c, int intervalMinutes) {
        round(c, intervalMinutes, true);
    }

    public static void roundUpToHalfHour(Calendar c) {
        round(c, 30, true);
    }

    // ---- places ------------------------------------------------------------------------------

    /** Metres between two positions (objects with latitude and longitude fields, as a map's LatLng). */
    public static double distanceBetween(Object a, Object b) {
        double lat1 = coordinate(a, "latitude"), lon1 = coordinate(a, "longitude");
        double lat2 = coordinate(b, "latitude"), lon2 = coordinate(b, "longitude");
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static double coordinate(Object position, String name) {
        try {
            Field f = position.getClass().getField(name);
            return f.getDouble(position);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("not a position: " + position, e);
        }
    }

}
