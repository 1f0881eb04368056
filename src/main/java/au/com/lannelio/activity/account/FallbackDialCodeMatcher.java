package au.com.lannelio.activity.account;

import au.com.lannelio.models.booking.DialCode;
import au.com.lannelio.models.travellerprofile.Phone;

import collections.Predicate;

/** A dial code with a phone's dialing code, whatever its country (the phone's country was not found). */
public final class FallbackDialCodeMatcher implements Predicate<Object> {
    public final Phone phone;
    public final int selector;

    public FallbackDialCodeMatcher(Phone phone, int selector) {
        this.phone = phone;
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        return selector == 0 && DialCodes.sameDialingCode((DialCode) item, phone);
    }
}
