package au.com.lannelio.activity.flights;

import au.com.lannelio.easywsdl.bookingservicev4.FlightGroupData;

import collections.Predicate;
import flightsearch.FareSelection;
import flightsearch.FlightSearch;

/** Tests of quoted flight groups, one case per selector. 0: FlightConfirmationFragment, the group of a leg's chosen fare (by selection token). */
public final class FlightGroupMatcher implements Predicate<Object> {
    public final FlightSearch search;
    public final FareSelection fare;
    public final int selector;

    public FlightGroupMatcher(FlightSearch search, FareSelection fare, int selector) {
        this.search = search;
        this.fare = fare;
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        return selector == 0 && fare != null && fare.clientSelectionToken != null
                && fare.clientSelectionToken.equals(((FlightGroupData) item).ClientSelectionToken);
    }
}
