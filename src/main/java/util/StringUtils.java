/*
 * Static helpers that turn model values into display text: null and empty checks under many alias
 * names, fallbacks, joining, word casing, slicing, flight and price text, and date formatting and
 * parsing. Most named variants forward to one worker per group, such as isEmpty, coalesce,
 * defaultIfEmpty, join, toTitleCase, substring, formatPrice, formatDate or parseIso, so a change
 * in behaviour belongs in that worker. The class holds no mutable state, and every format or parse
 * call builds its own SimpleDateFormat or DecimalFormat. Many helpers answer null input with an
 * empty string, null, zero or false instead of throwing.
 */
package util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/** Text helpers shared by the screens, models and SOAP types: emptiness, joining, dates and prices. */
public class StringUtils {
    public static final String EMPTY = "";
    public static final String BULLET = "\u2022";
    public static final String CHECK_MARK = "\u2713";
    public static final String SEPARATOR = BULLET + " ";
    public static final String SUFFIX = ".";

    /** The date-time shape the services send, e.g. 2024-05-01T13:45:00. */
    public static final String ISO_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * Tried in this order by parseIso, most specific first. A text is accepted only when one
     * pattern consumes all of it, so "2024-05-01T13:45:00.123" fails the patterns without ".SSS"
     * because they stop at the dot.
     */
    private static final String[] ISO_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSS",
            ISO_PATTERN, "yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd"};

    /**
     * Protected rather than private, so subclasses can extend the helpers while callers still use
     * the static members directly.
     */
    protected StringUtils() {
    }

    // ---- emptiness -------------------------------------------------------------------------

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean isEmpty(Object[] a) {
        return a == null || a.length == 0;
    }

    public static boolean isNullOrEmpty(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isNullOrEmpty(Collection<?> c) {
        return isEmpty(c);
    }

    public static boolean isNullOrEmpty(Object[] a) {
        return isEmpty(a);
    }

    public static boolean isEmptyString(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isEmptyCollection(Collection<?> c) {
        return isEmpty(c);
    }

    public static boolean isEmptyList(Collection<?> c) {
        return isEmpty(c);
    }

    public static boolean isNullOrEmptyList(Collection<?> c) {
        return isEmpty(c);
    }

    public static boolean isNullOrEmptyCollection(Collection<?> c) {
        return isEmpty(c);
    }

    public static boolean isBlank(Collection<?> c) {
        return isEmpty(c);
    }

    public static boolean isBlank(CharSequence s) {
        // Unlike isEmpty, this trims first, so " \t" counts as blank. trim removes every char up
        // to U+0020, which includes the control characters as well as spaces.
        return s == null || s.toString().trim().isEmpty();
    }

    public static boolean isNullOrWhitespace(CharSequence s) {
        return isBlank(s);
    }

    public static boolean allEmpty(String[] values) {
        // A null array has no values and so counts as all empty. A value of " " is not empty here,
        // because this check does not trim.
        if (values != null) {
            for (String v : values) {
                if (!isEmpty(v)) return false;
            }
        }
        return true;
    }

    public static boolean isNameEmpty(String first, String last) {
        return isBlank(first) && isBlank(last);
    }

    public static boolean isNull(Object value) {
        return value == null;
    }

    public static boolean isTrue(Boolean value) {
        return value != null && value;
    }

    public static boolean isZero(Number n) {
        // The comparison goes through BigDecimal signum, so 0.00 with scale 2 counts as zero,
        // where BigDecimal.equals would reject it because the scales differ.
        return n != null && toBigDecimal(n).signum() == 0;
    }

    public static boolean isZero(double n) {
        return n == 0d;
    }

    public static boolean isNullOrZero(Number n) {
        return n == null || toBigDecimal(n).signum() == 0;
    }

    public static int countOf(Integer n) {
        // Unboxing a null Integer would throw, so null maps to 0 here. intValue and toInt(Integer)
        // reuse this.
        return n == null ? 0 : n;
    }

    public static int intValue(Integer n) {
        return countOf(n);
    }

    public static int toInt(Integer n) {
        return countOf(n);
    }

    public static int toInt(String s) {
        try {
            // " 42 " gives 42. "4.2", "abc" and values beyond the int range make parseInt throw,
            // and the catch turns those into 0.
            return isBlank(s) ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- defaults ----------------------------------------------------------------------------

    public static <T> T coalesce(T a, T b) {
        return a != null ? a : b;
    }

    /** Text: the first that is neither null nor empty (the flight schedules' actual_ident is "" for no codeshare). */
    public static String coalesce(String a, String b) {
        // For two String arguments, Java picks this overload over the generic one at compile time,
        // so coalesce("", "x") gives "x". If the arguments are typed as Object, the generic
        // version runs and returns "".
        return firstNonEmpty(a, b);
    }

    public static <T> T firstNonNull(T a, T b) {
        // T is generic here, so this always binds to the null-only coalesce, even for Strings:
        // firstNonNull("", "x") gives "".
        return coalesce(a, b);
    }

    public static <T> T defaultIfNull(T value, T fallback) {
        return coalesce(value, fallback);
    }

    public static <T> T nullOrDefault(T value, T fallback) {
        return coalesce(value, fallback);
    }

    public static String defaultIfEmpty(String value, String fallback) {
        return isEmpty(value) ? fallback : value;
    }

    public static String firstNonEmpty(String a, String b) {
        return defaultIfEmpty(a, b);
    }

    public static String orDefault(String value, String fallback) {
        return defaultIfEmpty(value, fallback);
    }

    public static String valueOrDefault(String value, String fallback) {
        return defaultIfEmpty(value, fallback);
    }

    public static String defaultIfBlank(String value, String fallback) {
        // "  " gives the fallback here, whereas defaultIfEmpty keeps it.
        return isBlank(value) ? fallback : value;
    }

    // ---- joining -----------------------------------------------------------------------------

    /** Joins the items' texts; with skipEmpty, null and blank items are left out. */
    public static String join(String separator, Iterable<?> items, boolean skipEmpty) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (Object item : items) {
                // Without skipEmpty, a null item is appended as the text "null" and blank items
                // are kept.
                if (skipEmpty && (item == null || isBlank(item.toString()))) continue;
                // A separator goes in only after some text has been written. So leading items
                // whose text is empty add no separator: ["", "a"] joined with "," gives "a", not
                // ",a".
                if (sb.length() > 0) sb.append(separator);
                sb.append(item);
            }
        }
        return sb.toString();
    }

    public static String join(String separator, Iterable<?> items) {
        return join(separator, items, false);
    }

    public static String join(String separator, Object[] items) {
        return join(separator, items == null ? null : Arrays.asList(items), false);
    }

    public static String join(String separator, Object[] items, boolean skipEmpty) {
        return join(separator, items == null ? null : Arrays.asList(items), skipEmpty);
    }

    public static String joinArray(String separator, Object[] items) {
        return join(separator, items);
    }

    public static String joinArray(String separator, Iterable<?> items) {
        return join(separator, items, false);
    }

    public static String joinAll(String separator, Iterable<?> items) {
        return join(separator, items, false);
    }

    public static String joinAll(String separator, Iterable<?> items, boolean skipEmpty) {
        return join(separator, items, skipEmpty);
    }

    public static String joinWith(String separator, Iterable<?> items, boolean skipEmpty) {
        return join(separator, items, skipEmpty);
    }

    public static String joinItems(String separator, Iterable<?> items, boolean skipEmpty) {
        return join(separator, items, skipEmpty);
    }

    public static String stringListToString(String separator, Iterable<?> items, boolean skipEmpty) {
        return join(separator, items, skipEmpty);
    }

    public static String joinText(String separator, Iterable<?> items) {
        return joinNatural(separator, items);
    }

    /** "a, b and c": items joined with ", ", the last pair with lastSeparator. */
    public static String joinNatural(String lastSeparator, Iterable<?> items) {
        StringBuilder sb = new StringBuilder();
        if (items == null) return "";
        // The items are copied into a list so the last index is known before the loop starts, and
        // an Iterable can only be walked once.
        java.util.List<Object> list = new java.util.ArrayList<>();
        for (Object o : items) list.add(o);
        for (int i = 0; i < list.size(); i++) {
            // Trace with lastSeparator " and " and items a, b, c: "a", then ", b", then " and c".
            // Two items give "a and b", and a single item gets no separator, so lastSeparator must
            // carry its own spaces.
            if (i > 0) sb.append(i == list.size() - 1 ? lastSeparator : ", ");
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    public static String concat(String a, String b) {
        return (a == null ? "" : a) + (b == null ? "" : b);
    }

    /** Non-empty parts joined with ", ", e.g. city and airport. */
    public static String combine(String a, String b) {
        // ("Sydney", "SYD") gives "Sydney, SYD". ("Sydney", "") or ("Sydney", null) gives
        // "Sydney", because skipEmpty drops the null or blank part.
        return join(", ", Arrays.asList(a, b), true);
    }

    public static String wrapTag(String text, String tag) {
        return "<" + tag + ">" + (text == null ? "" : text) + "</" + tag + ">";
    }

    public static String wrapInTag(String text, String tag) {
        return wrapTag(text, tag);
    }

    /** Puts the whole text inside the given opening tag, e.g. anchor "a href=..." gives a link. */
    public static String insertAnchor(String text, String openTag) {
        // The closing tag uses only the first word of the opening tag, so "a href=x" is closed by
        // "</a>". A null openTag throws NullPointerException, and a null text is written as
        // "null".
        String name = openTag.trim().split("\\s+")[0];
        return "<" + openTag + ">" + text + "</" + name + ">";
    }

    // ---- words -------------------------------------------------------------------------------

    public static String capitalize(String s) {
        if (isEmpty(s)) return s;
        // The whole word is lower-cased first, so "mIXED" gives "Mixed". Locale.ROOT keeps the
        // result the same on every device language.
        String lower = s.toLowerCase(Locale.ROOT);
        return Character.toUpperCase(lower.charAt(0)) + lower.substring(1);
    }

    /** Each word with a capital first letter and the rest lower case: "NOT_FOUND" gives "Not Found", "StandardEconomy" "Standard Economy". */
    public static String toTitleCase(String s) {
        if (s == null) return null;
        StringBuilder sb = new StringBuilder();
        // Trace "NOT_FOUND": splitCamelCase gives "NOT FOUND", which splits into NOT and FOUND,
        // and each is capitalized to give "Not Found". Runs of spaces are collapsed by the \s+
        // split.
        for (String w : splitCamelCase(s).trim().split("\\s+")) {
            if (w.isEmpty()) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(capitalize(w));
        }
        return sb.toString();
    }

    public static String humanize(String s) {
        return toTitleCase(s);
    }

    public static String toDisplayName(String s) {
        // splitCamelCase runs here and again inside toTitleCase. The second pass finds no new
        // boundaries in text that is already split, so the result matches humanize.
        return toTitleCase(splitCamelCase(s));
    }

    public static String prettify(String s) {
        return toTitleCase(splitCamelCase(s));
    }

    /** "PeopleCarrier" gives "People Carrier". */
    public static String splitCamelCase(String s) {
        if (s == null) return null;
        // A space goes between a lower-case letter or digit and a capital, and between a capital
        // and a capital that starts a lower-case word. So "HTMLParser" gives "HTML Parser" and
        // "Room2B" gives "Room2 B". Underscores then become spaces.
        return s.replaceAll("(?<=[a-z0-9])(?=[A-Z])|(?<=[A-Z])(?=[A-Z][a-z])", " ").replace('_', ' ');
    }

    // ---- slicing -----------------------------------------------------------------------------

    /** Characters from start to end; a negative end counts back from the end of the text. */
    public static String substring(int start, int end, String s) {
        if (s == null) return null;
        // A negative end counts back from the length, and a large end is clamped. For "abc", (0,
        // -1) gives e=2 and the result "ab", and (1, 10) gives e=3 and "bc". start itself is not
        // clamped, so a negative start throws StringIndexOutOfBoundsException.
        int e = end < 0 ? s.length() + end : Math.min(end, s.length());
        // When the end falls at or before start, for example (0, -5) on "abc" giving e=-2, the
        // result is "" instead of an exception.
        return e <= start ? "" : s.substring(start, e);
    }

    public static String substringRange(int start, int end, String s) {
        return substring(start, end, s);
    }

    public static String sliceString(int start, int end, String s) {
        return substring(start, end, s);
    }

    public static String sliceString(String s, int start, int end) {
        return substring(start, end, s);
    }

    // ---- flights -----------------------------------------------------------------------------

    public static String formatFlightNumber(String carrier, String number) {
        // concat turns a null part into "", so a null carrier gives just the number.
        return concat(carrier, number);
    }

    public static String flightNumber(String carrier, String number) {
        return concat(carrier, number);
    }

    public static String formatAirline(String name, String code) {
        // A null or empty code gives the name alone. A null name with a code reads "null (code)".
        return isEmpty(code) ? name : name + " (" + code + ")";
    }

    public static String describeStops(Integer stops) {
        int n = countOf(stops);
        // A null stop count is read as 0, so it shows "Non-stop".
        return n == 0 ? "Non-stop" : n == 1 ? "1 stop" : n + " stops";
    }

    /** True when the fare carries at least one baggage option. */
    public static boolean checkBaggage(Collection<?> options) {
        return !isEmpty(options);
    }

    // ---- prices ------------------------------------------------------------------------------

    static BigDecimal toBigDecimal(Number n) {
        if (n == null) return BigDecimal.ZERO;
        if (n instanceof BigDecimal) return (BigDecimal) n;
        // Integer and Long keep their exact value. Everything else goes through doubleValue and
        // Double.toString, so a Double 0.1 becomes exactly 0.1, and a NaN or infinite value makes
        // BigDecimal.valueOf throw NumberFormatException.
        if (n instanceof Integer || n instanceof Long) return BigDecimal.valueOf(n.longValue());
        return BigDecimal.valueOf(n.doubleValue());
    }

    /**
     * A dollar amount with cents, e.g. 1234.2 gives "$1,234.20". With trimWhole, an amount of
     * whole dollars drops its cents ("$1,235" for 1235.00; callers round up first where prices
     * show in whole units). Null counts as zero; a negative amount gets a leading "-".
     */
    public static String formatPrice(boolean trimWhole, Number amount) {
        // The amount is rounded to cents before the whole-dollar test, so 19.999 becomes 20.00
        // and, with trimWhole, shows as "$20".
        BigDecimal value = toBigDecimal(amount).setScale(2, RoundingMode.HALF_UP);
        // The fraction is found with remainder 1: 1234.20 leaves 0.20, which keeps the cents
        // pattern, while 1235.00 leaves 0 and can drop them.
        boolean whole = value.remainder(BigDecimal.ONE).signum() == 0;
        // "$" is a literal character in a DecimalFormat pattern, not the currency sign. The
        // grouping and decimal symbols come from the device's default locale.
        DecimalFormat f = new DecimalFormat(trimWhole && whole ? "$#,##0" : "$#,##0.00");
        f.setRoundingMode(RoundingMode.HALF_UP);
        // The absolute value is formatted and the sign is put in front by hand, so -5.5 gives
        // "-$5.50" rather than "$-5.50".
        String text = f.format(value.abs());
        return value.signum() < 0 ? "-" + text : text;
    }

    /** Whole dollars, e.g. "$45" (cents rounded half up). */
    public static String formatWholePrice(boolean symbol, Number amount) {
        // Half up to whole units: 44.5 gives 45 and 44.49 gives 44. formatPrice then sees a whole
        // amount and, with trimWhole set, prints "$45".
        BigDecimal value = toBigDecimal(amount).setScale(0, RoundingMode.HALF_UP);
        return formatPrice(true, value);
    }

    public static String formatPrice(boolean trimWhole, double amount) {
        // The cast boxes the double to Double, so the call goes to the Number overload rather than
        // back into this one.
        return formatPrice(trimWhole, (Number) amount);
    }

    public static String formatPrice(Context context, Number amount) {
        return formatPrice(false, amount);
    }

    public static String formatAmount(boolean trimWhole, Number amount) {
        return formatPrice(trimWhole, amount);
    }

    public static String formatAmount(boolean trimWhole, double amount) {
        return formatPrice(trimWhole, (Number) amount);
    }

    /** The amount with cents; the config argument only marks the caller's locale settings. */
    public static String formatCurrency(Object config, Number amount) {
        return formatPrice(false, amount);
    }

    /** The price above an optional prefix line and suffix, the price itself larger and bold. */
    public static SpannableStringBuilder buildPriceText(Context context, CharSequence prefix, CharSequence price,
                                                        CharSequence suffix) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (prefix != null) {
            int s = sb.length();
            sb.append(prefix);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps each span to its own piece, so text appended after it
            // does not take on the smaller size or the bold style.
            sb.setSpan(new RelativeSizeSpan(0.75f), s, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int start = sb.length();
        // A null price adds no text, so the bold span is empty.
        sb.append(price == null ? "" : price);
        sb.setSpan(new StyleSpan(Typeface.BOLD), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (suffix != null) {
            int s = sb.length();
            sb.append(suffix);
            sb.setSpan(new RelativeSizeSpan(0.75f), s, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    public static SpannableStringBuilder buildSpannable(Context context, CharSequence prefix, CharSequence price,
                                                        CharSequence suffix) {
        return buildPriceText(context, prefix, price, suffix);
    }

    // ---- dates -------------------------------------------------------------------------------

    /** The date in the pattern, in tz (the device's zone when null); null gives "". */
    public static String formatDate(Date date, String pattern, TimeZone tz) {
        if (date == null) return "";
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe.
        // Locale.ENGLISH keeps day and month names in English whatever the device language.
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ENGLISH);
        if (tz != null) f.setTimeZone(tz);
        return f.format(date);
    }

    public static String formatDate(String pattern, Date date) {
        return formatDate(date, pattern, null);
    }

    public static String formatDate(Date date, String pattern) {
        return formatDate(date, pattern, null);
    }

    public static String formatDateInZone(Date date, String pattern, TimeZone tz) {
        return formatDate(date, pattern, tz);
    }

    public static String formatDateMR(Date date, String pattern, TimeZone tz) {
        return formatDate(date, pattern, tz);
    }

    public static String format(String pattern, Date date) {
        return formatDate(date, pattern, null);
    }

    public static String formatDay(String pattern, Date date) {
        return formatDate(date, pattern, null);
    }

    public static String formatMillis(String pattern, Date date) {
        return formatDate(date, pattern, null);
    }

    public static String formatPattern(String pattern, Date date) {
        return formatDate(date, pattern, null);
    }

    public static String formatWithPattern(String pattern, Date date) {
        return formatDate(date, pattern, null);
    }

    /** "Mon 5 May 2025", the pattern the screens show dates with; a null pattern takes it. */
    public static String formatDisplayDate(String pattern, Date date) {
        // The default pattern gives day, date, short month and year, e.g. "Mon 5 May 2025" in the
        // device zone.
        return formatDate(date, pattern == null ? "EEE d MMM yyyy" : pattern, null);
    }

    /** "today", "yesterday", "3 days ago" or, from a week on, the display date. */
    public static String formatRelativeDate(Date now, Date date) {
        if (date == null) return "";
        Calendar today = Calendar.getInstance();
        if (now != null) today.setTime(now);
        // Both calendars are moved to midnight, so the difference counts calendar days rather than
        // 24-hour periods from the current time.
        clearTime(today);
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        clearTime(day);
        // The added 12 hours round to the nearest whole day, so a daylight-saving day of 23 or 25
        // hours still counts as one: 23h + 12h = 35h and 25h + 12h = 37h, both of which toDays
        // gives as 1.
        long days = TimeUnit.MILLISECONDS.toDays(today.getTimeInMillis() - day.getTimeInMillis() + TimeUnit.HOURS.toMillis(12));
        // A date later than today gives a negative count and also reads "today".
        if (days <= 0) return "today";
        if (days == 1) return "yesterday";
        if (days < 7) return days + " days ago";
        return formatDisplayDate(null, date);
    }

    /** The zone's short name, e.g. "AEST", for the calendar's time. */
    public static String timeZoneSuffix(Calendar c) {
        if (c == null) return "";
        TimeZone tz = c.getTimeZone();
        // The daylight name is chosen when the calendar's own time falls in daylight saving, so
        // one zone can give two different short names across the year.
        return tz.getDisplayName(tz.inDaylightTime(c.getTime()), TimeZone.SHORT, Locale.ENGLISH);
    }

    /** Parses in the pattern and zone (device zone when null); null for null or bad text. */
    public static Date parseDate(String text, String pattern, TimeZone tz) {
        if (isBlank(text)) return null;
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ENGLISH);
        if (tz != null) f.setTimeZone(tz);
        try {
            // The formatter is lenient by default, and DateFormat.parse(String) stops at the first
            // character it cannot use. Trailing text is ignored here, unlike parseIso.
            return f.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parseDateMR(String text, String pattern, TimeZone tz) {
        return parseDate(text, pattern, tz);
    }

    /** The services' date-time text (with or without fraction, offset or time); null if none fits. */
    public static Date parseDate(String text) {
        return parseIso(text, null);
    }

    public static Date parseDateUTCMR(String text) {
        // UTC applies only to texts that carry no offset. An offset in the text still wins over
        // the zone.
        return parseIso(text, TimeZone.getTimeZone("UTC"));
    }

    private static Date parseIso(String text, TimeZone tz) {
        if (isBlank(text)) return null;
        // A trailing "Z" becomes "+00:00" so the XXX patterns read it as a UTC offset. Trace
        // "2024-05-01T13:45:00Z": the first pattern needs ".SSS" and fails, and the second
        // matches.
        String t = text.trim().replaceFirst("Z$", "+00:00");
        for (String p : ISO_PATTERNS) {
            SimpleDateFormat f = new SimpleDateFormat(p, Locale.ENGLISH);
            // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
            // them into the next year.
            f.setLenient(false);
            if (tz != null) f.setTimeZone(tz);
            java.text.ParsePosition pos = new java.text.ParsePosition(0);
            Date d = f.parse(t, pos);
            // A pattern counts only when the parse position reaches the end of the text. Otherwise
            // "yyyy-MM-dd" would accept the date part of a full date-time and drop its time.
            if (d != null && pos.getIndex() == t.length()) return d;
        }
        return null;
    }

    /** An xsd duration ("PT2H30M", "P1DT2H") or a .NET time span ("1.02:30:00") in milliseconds. */
    public static long parseDuration(String text) {
        if (isBlank(text)) return 0L;
        String t = text.trim();
        if (t.startsWith("P") || t.startsWith("-P")) {
            java.util.regex.Matcher m = java.util.regex.Pattern
                    .compile("-?P(?:(\\d+)D)?(?:T(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+(?:\\.\\d+)?)S)?)?").matcher(t);
            if (!m.matches()) return 0L;
            // Trace "PT2H30M": days and seconds are null and count as 0, giving 2 * 3600000 + 30 *
            // 60000 = 9000000 ms.
            double ms = num(m.group(1)) * 86400000d + num(m.group(2)) * 3600000d + num(m.group(3)) * 60000d
                    + num(m.group(4)) * 1000d;
            // A leading "-" negates the total, so "-PT1H" gives -3600000. The cast drops any
            // fraction of a millisecond.
            return (long) (t.startsWith("-") ? -ms : ms);
        }
        String[] dayParts = t.split("\\.", 2);
        long days = 0;
        String hms = t;
        // The part before the first dot is a day count only when it holds no colon. Trace
        // "1.02:30:00": 1 day plus 2 h 30 m gives 95400000 ms.
        if (dayParts.length == 2 && dayParts[0].indexOf(':') < 0) {
            // Non-numeric text before the dot makes Long.parseLong throw NumberFormatException,
            // which is not caught here.
            days = Long.parseLong(dayParts[0]);
            hms = dayParts[1];
        }
        String[] p = hms.split(":");
        double ms = days * 86400000d;
        if (p.length > 0) ms += num(p[0]) * 3600000d;
        if (p.length > 1) ms += num(p[1]) * 60000d;
        // For "02:30:00.5", the dot comes after a colon, so the whole text stays as hms and the
        // seconds read as 0.5, adding 500 ms.
        if (p.length > 2) ms += num(p[2]) * 1000d;
        return (long) ms;
    }

    private static double num(String s) {
        return s == null || s.isEmpty() ? 0d : Double.parseDouble(s);
    }

    /** Sets the time of day to midnight, keeping the calendar's zone. */
    public static void clearTime(Calendar c) {
        // HOUR_OF_DAY is used instead of HOUR, so the AM/PM field has no effect on the result. The
        // calendar recomputes its time when it is next read.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    public static void truncateTime(Calendar c) {
        clearTime(c);
    }

    public static void truncateToDay(Calendar c) {
        clearTime(c);
    }

    /** As sliceString: characters from start to an end counted back from the end of the text. */
    public static String slice(int start, int end, String piece) {
        return sliceString(start, end, piece);
    }

    /** As sliceString. */
    public static String unscramble(int start, int end, String piece) {
        // Forwards to sliceString with the same arguments, so it follows the substring rules: a
        // negative end counts back from the end of the text.
        return sliceString(start, end, piece);
    }
}
