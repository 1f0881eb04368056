package au.com.lannelio.activity.account;

import java.util.Date;

import au.com.lannelio.models.flights.calendar.MonthlyCalendarFare;

import collections.Predicate;
import dates.DateUtils;

/**
 * Compiler-merged matching lambdas over one captured value, one case per selector.
 */
public final class PhoneCountryMatcher<T> implements Predicate<T> {
    private final Object value;
    private final int selector;

    public PhoneCountryMatcher(Object value, int selector) {
        this.value = value;
        this.selector = selector;
    }

    @Override
    public boolean apply(T item) {
        switch (selector) {
            case 3: // PackageFlightFirstResultsListFragment.getFlightGroup: the fare of the leg's confirmed selection
                return ((au.com.lannelio.models.packages.PackagesApiV2.Fare) item).getFareId()
                        == ((au.com.lannelio.models.flights.FlightFareSelection) value).getFareIndexNo();
            case 7: // CalendarService.matchDate: the fare of the day asked for
                return DateUtils.isSameDay(((MonthlyCalendarFare) item).getDepartDate(), (Date) value);
            default:
                throw new IllegalStateException("PhoneCountryMatcher " + selector);
        }
    }
}
