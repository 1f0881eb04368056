/*
 * Holds the flight searches of one session in a single list and answers lookups on it by search
 * ID, window ID or returned selection token. Windows group searches: the window helpers filter the
 * list, clearSearchWindow removes a window's JSON searches, and hasSearchesForWindow checks
 * whether a window's results are still within the session lifetime. checkForConflictingItinerary
 * compares one leg's selection with the completed selections of the other JSON searches in the
 * same window. The class is Serializable, so the searches it holds are serialised with it.
 */
package au.com.lannelio.models.flights;

import common.FormatUtils;

import android.util.Log;

import au.com.lannelio.application.LannelioApplicationImpl;
import au.com.lannelio.models.ISearch;
import au.com.lannelio.models.ISearchSession;
import au.com.lannelio.models.flights.calendar.CalendarService;
import au.com.lannelio.models.flights.jsonapi.BaseFlightGroup;
import au.com.lannelio.models.flights.jsonapi.Flight;

import collections.CollectionUtils;

import formatting.IndexFormatter;

import utils.DateZoneAndListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class FlightSession implements Serializable, ISearchSession {

    private static final long serialVersionUID = -6781354787331253734L;
    public static final int CONFLICT_NONE = 0;
    public static final int CONFLICT_SAME_FLIGHT = 1;
    public static final int CONFLICT_SAME_DAY = 2;
    public static final String PRODUCT = "flights";

    /**
     * 30 × 60 × 1000 = 1,800,000 ms.
     */
    public static  final long SESSION_LIFETIME_LANNELIO = 30*60*1000;  // 30 minutes

    private static final long SESSION_LIFETIME_ZUJI =  30*60*1000;

    /**
     * Insertion order is kept; lookups return the first match.
     */
    private List<IFlightSearch> mFlightSearches;

    public final CalendarService calendarService = new CalendarService();

    /**
     * getSessionLifetimeMaster returns 0 in both branches, so this always yields
     * SESSION_LIFETIME_LANNELIO.
     */
    public static long getSessionLifetime ( ) {
      return getSessionLifetimeMaster() > 0 ? getSessionLifetimeMaster() : SESSION_LIFETIME_LANNELIO;
    }

    public static long getSessionLifetimeMaster ( ) {
        return LannelioApplicationImpl.instance != null ? 0 : 0;
    }

    public FlightSession() {
        mFlightSearches = new ArrayList<IFlightSearch>();
    }

    public List<IFlightSearch> getFlightSearchList() {
        // Returns the live list, so callers' changes alter the session.
        return mFlightSearches;
    }

    public void add(IFlightSearch flightSearch) {
        mFlightSearches.add(flightSearch);
    }

    /**
     * A null appSearchWindowID just gives false, through equals.
     */
    public static boolean isSameWindow(String appSearchWindowID, IFlightSearch flightSearch) {
        return flightSearch.getAppSearchWindowID().equals(appSearchWindowID);
    }

    /**
     * Searches with empty results are skipped; the first search in the window whose token lookup
     * gives a non-negative index wins.
     */
    public IFlightSearch findFlightSearchByReturnedSelectionToken(String windowID, String returnedSelectionToken) {
        for (IFlightSearch searchData : mFlightSearches) {
            if (searchData.emptyResults()) continue;
            if (isSameWindow(windowID, searchData)) {
                if (searchData.findFlightSearchByReturnedSelectionToken(returnedSelectionToken) >= 0)
                    return searchData;
            }
        }
        return null;
    }

    /**
     * Only FlightSearchJson instances are returned; other IFlightSearch types in the window are
     * left out.
     */
    public List<FlightSearchJson> getFlightSearchJsonListForWindow(String windowID) {
        List<FlightSearchJson> ret = new ArrayList<FlightSearchJson>();
        for (FlightSearchJson jsonSearchData : CollectionUtils.filterByType(mFlightSearches, FlightSearchJson.class)) {
            if (jsonSearchData.getAppSearchWindowID().equals(windowID)) ret.add(jsonSearchData);
        }
        return ret;
    }


    /**
     * This is to check for conflicting flights across multiple roundtrip flights and multiple city
     * flights
     *
     * @param flightSearchJson current flight search
     * @param legIndex         current leg being checked for conflict
     * @return CONFLICT_NONE, CONFLICT_SAME_FLIGHT or CONFLICT_SAME_DAY
     */
    public int checkForConflictingItinerary(FlightSearchJson flightSearchJson, int legIndex) {
        // Holds two kinds of key: one per flight (start, end, departure time, flight number) and
        // one per group (first start, last end, departure day).
        HashSet<String> setOfFlightsAndDates = new HashSet<>();
        List<FlightSearchJson> allSearchJsonList = getFlightSearchJsonListForWindow(flightSearchJson.getAppSearchWindowID());
        for (FlightSearchJson searchJson : allSearchJsonList) {
            // Compared by identity, so only this exact instance is excluded.
            if (searchJson == flightSearchJson)
                continue;  // skip the current flight search
            // Legs of searches that are not fully selected are ignored.
            if (searchJson.isSelectionsComplete()) {
                for (BaseFlightGroup group : searchJson.getSelectedFlightGroups()) {
                    if (group == null)
                        continue;
                    for (Flight flights : group.getFlights()) {
                        setOfFlightsAndDates.add(String.format("%s_%s_%s_%s", flights.getStartPoint(), flights.getEndPoint(), flights.getDeparture().getTime(), flights.getFlightNumberFormatted()));
                    }
                    // to check a conflict, it checks if airports are the same on the same day already in list.
                    setOfFlightsAndDates.add(
                            IndexFormatter.concat(
                                    group.getFlights().get(0).getStartPoint(), "_", group.getFlights().get(group.getFlights().size() - 1).getEndPoint(), "_",
                                    FormatUtils.formatDate("dd/MM/yyyy", group.getFlights().get(0).getDeparture().getTime())
                            ));
                }
            }
        }

        // legIndex must be within the selected-groups array; an unselected leg cannot conflict.
        BaseFlightGroup group = flightSearchJson.getSelectedFlightGroups()[legIndex];
        if (group == null)
            return CONFLICT_NONE;
        // The exact-flight test runs first, so a group that both repeats a flight and shares a
        // route and day reports CONFLICT_SAME_FLIGHT.
        for (Flight f : group.getFlights()) {

            if (setOfFlightsAndDates.contains(String.format("%s_%s_%s_%s",
                    f.getStartPoint(), f.getEndPoint(), f.getDeparture()
                            .getTime(), f.getFlightNumberFormatted()))) {
                return CONFLICT_SAME_FLIGHT;
            }
        }

        // Built the same way as the group keys above, so a match means the same overall route on
        // the same calendar day.
        String flightDateKey = IndexFormatter.concat(
                group.getFlights().get(0).getStartPoint(), "_", group.getFlights().get(group.getFlights().size() - 1).getEndPoint(), "_",
                FormatUtils.formatDate("dd/MM/yyyy", group.getFlights().get(0).getDeparture().getTime())
        );
        if (setOfFlightsAndDates.contains(flightDateKey)) {
            return CONFLICT_SAME_DAY;
        }

        return CONFLICT_NONE;
    }


    @Override
    public String getProduct() {
        return PRODUCT;
    }

    @Override
    public long sessionLifetime() {
        return getSessionLifetime();
    }

    @Override
    public void clearSearch(String appSearchID) {
        // Removes the first search with this ID; when none matches nothing is removed.
        mFlightSearches.remove(getSearchByAppSearchID(appSearchID));
    }

    @Override
    public void clearSearchWindow(String appSearchWindowID) {
        Log.d("FlightSession", "Size before remove window: " + mFlightSearches.size());
        // Only JSON searches are removed, so other search types in the window stay in the list.
        List<FlightSearchJson> removedSearches = getFlightSearchJsonListForWindow(appSearchWindowID);
        Log.d("FlightSession", "Size of window: " + removedSearches.size());
        mFlightSearches.removeAll(removedSearches);
        Log.d("FlightSession", "Size after remove window: " + mFlightSearches.size());
    }

    @Override
    public IFlightSearch getSearchByAppSearchID(String appSearchID) {
        for (IFlightSearch searchData : mFlightSearches) {
            if (searchData.getAppSearchID().equals(appSearchID)) return searchData;
        }
        return null;
    }

    @Override
    public List<IFlightSearch> getSearchListForWindow(String windowID) {

        // Unlike getFlightSearchJsonListForWindow, this keeps searches of every type.
        return DateZoneAndListUtils.filter(mFlightSearches, (IFlightSearch isd) -> isd.getAppSearchWindowID().equals(windowID));
    }

    @Override
    public boolean hasSearch(String appSearchID, boolean exists) {
        ISearch flightSearch = getSearchByAppSearchID(appSearchID);
        if(flightSearch == null)
            return false;

        if(exists)
            return true;

        return hasSearchesForWindow(flightSearch.getAppSearchWindowID(), false);
    }

    @Override
    public boolean hasSearchesForWindow(String appSearchWindowID, boolean exists) {
        // Cutoff is now minus the lifetime, e.g. 30 minutes ago; results dated before it count as
        // expired.
        Date date = new Date(System.currentTimeMillis() - FlightSession.getSessionLifetime());
        boolean found = false;
        for (IFlightSearch flightSearch : mFlightSearches) {
            if(flightSearch.getAppSearchWindowID().equals(appSearchWindowID)) {
                found = true;
                if(exists)
                    return true;
                // One expired search gives false for the whole window even if others are fresh; a
                // null result date counts as fresh.
                if(flightSearch.getResultDate()!= null && flightSearch.getResultDate().before(date))
                    return false;
            }
        }
        return found;
    }
}
