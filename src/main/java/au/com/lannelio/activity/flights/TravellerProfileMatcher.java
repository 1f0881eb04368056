/*
 * Predicate chosen by selector: selector 1 matches a TravellerProfile to the PassengerDataV4 given
 * at construction by first and last name, ignoring case, and any other selector throws.
 */
package au.com.lannelio.activity.flights;

import au.com.lannelio.easywsdl.bookingservicev4.PassengerDataV4;
import au.com.lannelio.models.travellerprofile.TravellerProfile;

import collections.Predicate;

/**
 * Tests (compiler-merged lambdas, one case per selector).
 */
public final class TravellerProfileMatcher implements Predicate<Object> {
    private final Object value;
    private final int selector;

    public TravellerProfileMatcher(Object value, int selector) {
        this.value = value;
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        if (selector == 1) {
            // PersonDataFragment: the traveller profile of the passenger given (same first and last name)
            PassengerDataV4 passenger = (PassengerDataV4) value;
            TravellerProfile profile = (TravellerProfile) item;
            // A null first or last name on the passenger never matches, and a null profile name
            // makes equalsIgnoreCase return false. Example: passenger "anna"/"LEE" matches profile
            // "Anna"/"Lee".
            return passenger.FirstName != null && passenger.FirstName.equalsIgnoreCase(profile.getFirstName())
                    && passenger.LastName != null && passenger.LastName.equalsIgnoreCase(profile.getLastName());
        }
        throw new IllegalStateException("selector " + selector);
    }
}
