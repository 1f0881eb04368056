package au.com.lannelio.activity.account;

import au.com.lannelio.models.travellerprofile.FrequentFlyerProgram;

import collections.Predicate;

/**
 * Predicates, one case per selector (compiler-merged lambdas; each part writes its own case).
 * 0: a frequent flyer program of the airline code given.
 */
public final class ProviderCodeMatcher implements Predicate<Object> {
    public final Object value;
    public final int selector;

    public ProviderCodeMatcher(Object value, int selector) {
        this.value = value;
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        if (selector == 3) { // FlightFirstResultsListFragment footer: the fare chosen on the list
            return ((au.com.lannelio.models.flights.jsonapi.Fare) item).getFareId() == ((au.com.lannelio.activity.flights.FlightFirstResultsListFragment.ResultsAdapter) value).getFragment().currentSelection.fareId;
        }
        if (selector == 0) {
            return value.equals(((FrequentFlyerProgram) item).getProviderCode());
        }
        if (selector == 4) {
            // PersonDataFragment: the traveller profile of one of the customer's saved passengers (same name)
            au.com.lannelio.models.travellerprofile.TravellerProfile profile = (au.com.lannelio.models.travellerprofile.TravellerProfile) item;
            for (Object o : (java.util.List<?>) value) {
                au.com.lannelio.easywsdl.bookingservicev4.PassengerDataV4 passenger = (au.com.lannelio.easywsdl.bookingservicev4.PassengerDataV4) o;
                if (passenger.FirstName != null && passenger.FirstName.equalsIgnoreCase(profile.getFirstName())
                        && passenger.LastName != null && passenger.LastName.equalsIgnoreCase(profile.getLastName())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
}
