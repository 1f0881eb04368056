/*
 * Keeps the user's car searches in one serializable in-memory list and finds them by app search
 * ID, window ID or selection token with linear scans that return the first match. A window counts
 * as expired when any of its searches has a result date older than the 30-minute session lifetime.
 * hasSearch and hasSearchesForWindow apply that rule unless the caller allows expired searches.
 */
package au.com.lannelio.models.cars;

import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.LannelioApplicationImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import au.com.lannelio.models.ISearchSession;

public class CarSession implements Serializable, ISearchSession {
    private static final long serialVersionUID = -373587916122639086L;
    /**
     * 1000 * 60 * 30 = 1,800,000 milliseconds.
     */
    private static final long SESSION_LIFETIME = 1000 * 60 * 30; // 30 minutes
    public static final String PRODUCT = "cars";

    private List<CarSearch> mCarSearches;

    public CarSession() {
        mCarSearches = new ArrayList<>();
    }

    /**
     * Unlike CarSearch.findSearchByReturnedSelectionToken, this only checks token membership
     * within the window and does not require a selected car.
     */
    public CarSearch findCarSearchByReturnedSelectionToken(String windowId, String selectionToken) {
        for (CarSearch s : mCarSearches) {
            if (s.getAppSearchWindowID().equals(windowId) && s.getClientSelectionTokens().contains(selectionToken)) {
                return s;
            }
        }
        return null;
    }

    /**
     * Builds a new list on each call, so clearSearchWindow can pass it to removeAll without
     * changing the list it is iterating.
     */
    public List<CarSearch> getCarSearchListForWindow(final String windowId) {
        final List<CarSearch> l = new ArrayList<>();
        for (CarSearch s : mCarSearches) if (s.getAppSearchWindowID().equals(windowId)) l.add(s);
        return l;
    }

    @Override
    public boolean hasSearch(String appSearchId, boolean allowExpired) {
        final CarSearch carSearch = getSearchByAppSearchID(appSearchId);
        if (carSearch == null) {
            return false;
        }
        return allowExpired || hasSearchesForWindow(carSearch.getAppSearchWindowID(), allowExpired);
    }

    @Override
    public boolean hasSearchesForWindow(String appSearchWindowId, boolean allowExpired) {
        // Cutoff is now minus 1,800,000 ms; a search with results from 31 minutes ago falls before
        // it and makes the window expired.
        Date cutoff = new Date(System.currentTimeMillis() - this.sessionLifetime());
        boolean found = false;
        for (CarSearch search : mCarSearches) if (search.getAppSearchWindowID().equals(appSearchWindowId)) {
            if (allowExpired) return true;
            // any expired search in the window invalidates it
            if (search.getResultDate() != null && search.getResultDate().before(cutoff)) return false;
            found = true;
        }
        // False when no search belongs to the window.
        return found;
    }

    @Override
    public CarSearch getSearchByAppSearchID(String appSearchId) {
        for (CarSearch s : mCarSearches) if (s.getAppSearchID().equals(appSearchId)) {
            return s;
        }
        return null;
    }

    public void add(CarSearch carSearch) {
        this.mCarSearches.add(carSearch);
    }

    @Override
    public void clearSearch(String appSearchId) {
        // Removes the first search with that ID; an unknown ID passes null to remove.
        final CarSearch search = getSearchByAppSearchID(appSearchId);
        this.mCarSearches.remove(search);
    }

    @Override
    public void clearSearchWindow(String appSearchWindowID) {
        this.mCarSearches.removeAll(getCarSearchListForWindow(appSearchWindowID));
    }

    /**
     * Returns the live list, so changes made by callers change the session.
     */
    public List<CarSearch> getCarSearchList() {
        return this.mCarSearches;
    }

    @Override
    public String getProduct() {
        return PRODUCT;
    }

    @Override
    public List<CarSearch> getSearchListForWindow(String searchWindowId) {
        return getCarSearchListForWindow(searchWindowId);
    }

    @Override
    public long sessionLifetime() {
        return CarSession.getSessionLifetime();
    }

    public static long getSessionLifetime() {
        LannelioApplicationImpl application = AppContext.application;
        return SESSION_LIFETIME;
    }
}
