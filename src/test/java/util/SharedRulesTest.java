/*
 * Fixes by example the behaviour of static helpers from util, collections, dates, validation and
 * a6. Each test calls them directly and shares no state, so the tests run in any order. Expected
 * values are literal text and millisecond counts, so a changed format, rounding or parsing rule
 * fails an equality here.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;

import a6.DurationFormatter;
import collections.CollectionUtils;
import collections.KeyedGroup;
import dates.DateUtils;
import validation.InputValidator;

/** The rules the screens' jobs rest on: prices, dates, durations, list predicates, form checks. */
public class SharedRulesTest {

    @Test
    public void pricesShowCentsUnlessWholeAndTrimmed() {
        // Math.ceil turns 1234.2 into 1235.0. With true, a whole amount drops its cents, while
        // 45.5 on the next line keeps them.
        assertEquals("$1,235", StringUtils.formatPrice(true, Math.ceil(1234.2)));
        assertEquals("$45.50", StringUtils.formatPrice(true, 45.5));
        assertEquals("$45.00", StringUtils.formatPrice(false, 45));
        assertEquals("$1,234.20", StringUtils.formatPrice(false, new BigDecimal("1234.2")));
        // 0.125 is exact as a double, so "$0.13" pins half-up rounding; half-even would give
        // "$0.12".
        assertEquals("$0.13", StringUtils.formatPrice(false, 0.125));
        assertEquals("-$5.00", StringUtils.formatPrice(false, -5));
        assertEquals("$0.00", StringUtils.formatPrice(false, (Number) null));
    }

    @Test
    public void serviceDatesParseAndFormatInTheirZone() {
        TimeZone sydney = TimeZone.getTimeZone("Australia/Sydney");
        Date d = StringUtils.parseDate("2024-05-01T09:30:00+10:00");
        assertEquals("Wed 1 May 2024 09:30", StringUtils.formatDate(d, "EEE d MMM yyyy HH:mm", sydney));
        // 09:30 at +10:00 is 23:30 UTC the day before, so both strings parse to the same instant.
        assertEquals(d, StringUtils.parseDate("2024-04-30T23:30:00Z"));
        assertNull(StringUtils.parseDate("not a date"));

        Calendar before = Calendar.getInstance(sydney);
        before.set(2024, Calendar.APRIL, 6, 23, 0);
        Calendar after = Calendar.getInstance(sydney);
        after.set(2024, Calendar.APRIL, 8, 1, 0); // daylight saving ends in between
        // April 6 23:00 to April 8 01:00 is 27 elapsed hours, which integer-divided by 24 gives 1.
        // The expected 2 shows that days are counted by calendar date in the zone.
        assertEquals(2, DateUtils.daysBetween(before, after));
        assertEquals(-2, DateUtils.daysBetween(after, before));
    }

    @Test
    public void timesRoundToTheFilterInterval() {
        // 100 minutes floors to 90 and ceils to 120, the multiples of 30 around it; an exact
        // multiple such as 120 is left as it is.
        assertEquals(90 * 60000L, DateUtils.floor(30, 100 * 60000L));
        assertEquals(120 * 60000L, DateUtils.ceil(30, 100 * 60000L));
        assertEquals(120 * 60000L, DateUtils.ceil(30, 120 * 60000L));

        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.set(2024, Calendar.JANUARY, 1, 23, 45, 10);
        DateUtils.roundUpToHalfHour(c);
        // 23:45:10 rounds up past midnight, so the day rolls over to the 2nd.
        assertEquals(2, c.get(Calendar.DAY_OF_MONTH));
        assertEquals(0, c.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, c.get(Calendar.MINUTE));
    }

    @Test
    public void durationsReadAndShow() {
        assertEquals("1h 30m", DurationFormatter.format(3, 90 * 60000L).text);
        assertEquals("1d 2h", DurationFormatter.format(2, (26 * 60 + 5) * 60000L).text);
        assertEquals("0m", DurationFormatter.format(3, 20000L).text);
        assertEquals("3 days", DurationFormatter.formatDuration(4, 3 * 86400000L).text);
        assertEquals((2 * 60 + 30) * 60000L, StringUtils.parseDuration("PT2H30M"));
        // .NET TimeSpan text "d.hh:mm:ss": 1 day 02:30 is 26 h 30 min, or 1590 minutes.
        assertEquals((26 * 60 + 30) * 60000L, StringUtils.parseDuration("1.02:30:00"));
    }

    @Test
    public void listPredicatesAndGrouping() {
        List<String> codes = Arrays.asList("QF1", "VA2", "QF3", null);
        // The predicate checks for null itself because the list holds one; filter keeps the input
        // order.
        assertEquals(Arrays.asList("QF1", "QF3"), CollectionUtils.filter(codes, c -> c != null && c.startsWith("QF")));
        assertTrue(CollectionUtils.any(codes, c -> c == null));
        assertFalse(CollectionUtils.all(codes, c -> c != null));
        // A null list counts as empty, so all holds vacuously.
        assertTrue(CollectionUtils.all(null, c -> false));
        assertEquals(2, CollectionUtils.count(codes, c -> c != null && c.startsWith("QF")));

        List<KeyedGroup<String, String>> groups =
                CollectionUtils.groupBy(Arrays.asList("QF1", "VA2", "QF3"), c -> c.substring(0, 2));
        // Groups come in the order in which each key first appears.
        assertEquals("QF", groups.get(0).key);
        assertEquals(Arrays.asList("QF1", "QF3"), groups.get(0).items);
        // The keys are b→0, a→1 and null→null, and ascending order with the null key last gives b,
        // a, null.
        assertEquals(Arrays.asList("b", "a", null),
                CollectionUtils.sortedBy(Arrays.asList("b", null, "a"), s -> s == null ? null : s.equals("a") ? 1 : 0));
    }

    @Test
    public void formInputRules() {
        assertTrue(InputValidator.isValidCardNumber("4111 1111 1111 1111"));
        // Only the last digit differs, so the check rests on a checksum of the digits, and spaces
        // are allowed.
        assertFalse(InputValidator.isValidCardNumber("4111 1111 1111 1112"));
        assertTrue(InputValidator.isValidEmail("jo.smith@example.com.au"));
        assertFalse(InputValidator.isValidEmail("jo@example"));
        assertTrue(InputValidator.isNumberOfLength(4, "2000"));
        assertFalse(InputValidator.isNumberOfLength(4, "20a0"));
        // The value is six characters raw but two once trimmed, so the blanks do not count toward
        // the minimum.
        assertFalse(InputValidator.hasMinLength(3, "  ab  "));
        assertTrue(InputValidator.isValidLength(6, 15, "0412345678"));
    }
}
