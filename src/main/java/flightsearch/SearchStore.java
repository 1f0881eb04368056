package flightsearch;

import java.util.List;

import lists.ListUtils;

import au.com.lannelio.models.flights.FlightSession;
import au.com.lannelio.models.flights.IFlightSearch;

/**
 * The session's flight searches (FlightSession) with the list and window lookup under the names
 * the results screens use.
 */
public class SearchStore extends FlightSession {
    private static final long serialVersionUID = 1L;

    public final List<IFlightSearch> searches = getFlightSearchList();

    public List<IFlightSearch> getSearchesForWindow(String windowId) {
        return getSearchListForWindow(windowId);
    }

    /** the window's flight searches, as the booking screens read them */
    public List<FlightSearch> getSearches(String windowId) {
        return ListUtils.ofType(FlightSearch.class, getSearchListForWindow(windowId));
    }

    public java.util.ArrayList listForWindow(String windowId) {
        return new java.util.ArrayList<>(getSearchListForWindow(windowId));
    }

    /** the window's flight searches, as the extras screens read them */
    public java.util.ArrayList<FlightSearch> getForWindow(String windowId) {
        return new java.util.ArrayList<>(getSearches(windowId));
    }

    /** the flight search with the app search id, or null */
    @Override
    public FlightSearch getSearchByAppSearchID(String appSearchID) {
        IFlightSearch search = super.getSearchByAppSearchID(appSearchID);
        return search instanceof FlightSearch ? (FlightSearch) search : null;
    }
}
