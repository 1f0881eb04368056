package au.com.lannelio.activity.flights;

import au.com.lannelio.easywsdl.bookingservicev4.AreaCodePhoneNumber;
import au.com.lannelio.models.booking.DialCode;

import collections.Predicate;

/**
 * Tests (compiler-merged lambdas, one case per selector).
 */
public final class CountryCodeMatcher implements Predicate<Object> {
    private final Object value;
    private final int selector;

    public CountryCodeMatcher(Object value, int selector) {
        this.value = value;
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        if (selector == 2) {
            // PersonDataFragment: the dial code of the passenger's mobile number (its country, else its area code)
            PersonDataFragment f = (PersonDataFragment) value;
            DialCode dialCode = (DialCode) item;
            AreaCodePhoneNumber number = f.passengerData.MobileNumber;
            if (number == null) return false;
            return number._TwoLetterCountryCode != null ? number._TwoLetterCountryCode.equals(dialCode.getCountryCode()) : dialCode.getKey().equals(number.AreaCode);
        }
        throw new IllegalStateException("selector " + selector);
    }
}
