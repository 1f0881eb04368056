package au.com.lannelio.activity.account;

import au.com.lannelio.application.AppContext;
import au.com.lannelio.models.booking.DialCode;
import au.com.lannelio.models.travellerprofile.Phone;

import collections.Predicate;

/** For a phone without a dialing code: the dial code of the phone's country, else of the country the app runs for. */
public final class DefaultDialCodeMatcher implements Predicate<Object> {
    public final Phone phone;
    public final int selector;

    public DefaultDialCodeMatcher(Phone phone, int selector) {
        this.phone = phone;
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        String country = phone.getTwoLettersCountryCode() != null ? phone.getTwoLettersCountryCode() : AppContext.getConfig().getCountryCode();
        return selector == 0 && country.equalsIgnoreCase(((DialCode) item).getCountryCode());
    }
}
