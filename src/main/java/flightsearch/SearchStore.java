package flightsearch;

import au.com.lannelio.models.ISearch;
import au.com.lannelio.models.flights.IFlightSearch;
import au.com.lannelio.models.flights.calendar.CalendarService;
import au.com.lannelio.models.packages.PackageSearch;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The session's searches (flights, hotels, packages) in one list, found by their app search id and
 * grouped by search window, with the flight and package views the screens read (the rules of
 * FlightSession and PackageSession). The session reaches it under several field names.
 */
public class SearchStore implements Serializable {
    private static final long serialVersionUID = 1L;

    public final ArrayList<ISearch> searches = new ArrayList<>();
    /** the calendar fares of the flight searches (not kept with the saved session) */
    public transient CalendarService calendarService = new CalendarService();

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        calendarService = new CalendarService();
    }

    public void add(ISearch search) {
        searches.add(search);
    }

    /** the search with that app search id (typed as the caller holds it), or null */
    @SuppressWarnings("unchecked")
    public <T> T getSearchByAppSearchID(String appSearchId) {
        if (appSearchId == null) {
            return null;
        }
        for (ISearch search : searches) {
            if (appSearchId.equals(search.getAppSearchID())) {
                return (T) search;
            }
        }
        return null;
    }

    public void clearSearch(String appSearchId) {
        Iterator<ISearch> it = searches.iterator();
        while (it.hasNext()) {
            if (it.next().getAppSearchID().equals(appSearchId)) {
                it.remove();
            }
        }
    }

    /** the searches of one search window, oldest first */
    public ArrayList<ISearch> getSearchesForWindow(String windowId) {
        ArrayList<ISearch> found = new ArrayList<>();
        for (ISearch search : searches) {
            if (windowId != null && windowId.equals(search.getAppSearchWindowID())) {
                found.add(search);
            }
        }
        return found;
    }

    public void clearSearchWindow(String windowId) {
        searches.removeAll(getSearchesForWindow(windowId));
    }

    /** the flight searches of a window */
    public ArrayList<FlightSearch> getForWindow(String windowId) {
        ArrayList<FlightSearch> found = new ArrayList<>();
        for (ISearch search : getSearchesForWindow(windowId)) {
            if (search instanceof FlightSearch) {
                found.add((FlightSearch) search);
            }
        }
        return found;
    }

    public ArrayList<FlightSearch> getSearches(String windowId) {
        return getForWindow(windowId);
    }

    public List<IFlightSearch> getSearchListForWindow(String windowId) {
        ArrayList<IFlightSearch> found = new ArrayList<>();
        for (ISearch search : getSearchesForWindow(windowId)) {
            if (search instanceof IFlightSearch) {
                found.add((IFlightSearch) search);
            }
        }
        return found;
    }

    public List<PackageSearch> getPackageSearchListForWindow(String windowId) {
        ArrayList<PackageSearch> found = new ArrayList<>();
        for (ISearch search : getSearchesForWindow(windowId)) {
            if (search instanceof PackageSearch) {
                found.add((PackageSearch) search);
            }
        }
        return found;
    }

    /** the window's flight search with results that returned that selection token, or null */
    public IFlightSearch findFlightSearchByReturnedSelectionToken(String windowId, String returnedSelectionToken) {
        for (IFlightSearch search : getSearchListForWindow(windowId)) {
            if (!search.emptyResults() && search.findFlightSearchByReturnedSelectionToken(returnedSelectionToken) >= 0) {
                return search;
            }
        }
        return null;
    }

    public ArrayList listForWindow(String windowId) {
        return new ArrayList<>(getSearchListForWindow(windowId));
    }

    /** the window's package search that returned that selection token, or null */
    public PackageSearch findPackageSearchByReturnedSelectionToken(String windowId, String selectionToken) {
        for (PackageSearch search : getPackageSearchListForWindow(windowId)) {
            if (search.getClientSelectionTokens().contains(selectionToken)) {
                return search;
            }
        }
        return null;
    }
}
