package au.com.lannelio.activity.account;

import au.com.lannelio.models.booking.DialCode;
import au.com.lannelio.models.travellerprofile.Phone;

import collections.Predicate;

/**
 * Predicates, one case per selector (compiler-merged lambdas; each part writes its own case).
 * 0: the dial code a phone was saved with: its country and its dialing code.
 */
public final class PhoneDialCodeMatcher implements Predicate<Object> {
    public final Object value;
    public final int selector;

    public PhoneDialCodeMatcher(Object value, int selector) {
        this.value = value;
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        if (selector == 0) {
            Phone phone = (Phone) value;
            DialCode dialCode = (DialCode) item;
            return dialCode.getCountryCode() != null && dialCode.getCountryCode().equalsIgnoreCase(phone.getTwoLettersCountryCode())
                    && DialCodes.sameDialingCode(dialCode, phone);
        }
        if (selector == 2) { // CalendarService.matchReturnDate: the fare of the return day
            return dates.DateUtils.isSameDay(((au.com.lannelio.models.flights.calendar.MonthlyCalendarFare) item).getReturnDate(), (java.util.Date) value);
        }
        return false;
    }
}
