/*
 * Keeps hotel searches in one insertion-ordered list and answers questions about them per search
 * window: which searches belong to a window, their merged hotels and map bounds, their completed
 * room selections, and whether the window's results are still fresh. Searches are found by linear
 * scans that match on app search id, window id, API search id or a returned selection token.
 * Freshness compares each search's result date with a lifetime that a positive flight-session
 * master value overrides. Several methods are alias names that forward to others.
 */
package au.com.lannelio.models.hotels;

import functional.BaseFlightGroupPredicate;
import functional.KeyExtractor;

import utils.DateZoneAndListUtils;

import android.location.Location;

import au.com.lannelio.models.ISearchSession;
import au.com.lannelio.models.flights.FlightSession;
import au.com.lannelio.models.hotels.jsonapi.HotelSearchRequest;
import au.com.lannelio.models.hotels.jsonapi.HotelSummaryData;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import static android.text.format.DateUtils.HOUR_IN_MILLIS;

/**
 * Manages hotel searches and results
 */
public class HotelSession implements Serializable, ISearchSession
{
    private static final long serialVersionUID = -3735879161632631086L;

    public static final String PRODUCT = "hotels";

    /**
     * 30 × 60000 ms = 1,800,000 ms.
     */
    private static final long SESSION_LIFETIME = 30 * 60000; // 30 minutes

    /**
     * The public searches field and getHotelSearchList hand out this same list object, so changes
     * made through any of them show in all.
     */
    private List<HotelSearch> mHotelSearches = new ArrayList<>();
    /** the same list, by the name the screens read it under */
    public final List<HotelSearch> searches = mHotelSearches;

    public HotelSession()
    {
    }

    public static long getSessionLifetime()
    {
        // Only a positive master value overrides the local lifetime; zero or a negative value
        // falls back to 30 minutes.
        if (FlightSession.getSessionLifetimeMaster() > 0)
        {
            return FlightSession.getSessionLifetimeMaster();
        }
        return SESSION_LIFETIME;
    }

    public void add(final HotelSearch hotelSearch)
    {
        mHotelSearches.add(hotelSearch);
    }

    @Override
    public void clearSearch(final String appSearchID)
    {
        // Removes the first search with this app search id.
        mHotelSearches.remove(getSearchByAppSearchID(appSearchID));
    }

    @Override
    public void clearSearchWindow(final String appSearchWindowID)
    {
        // Removes every search in the window, in a single pass over the list.
        mHotelSearches.removeAll(getHotelSearchListForWindow(appSearchWindowID));
    }

    public void clearSearchWindowSelections(final String appSearchWindowID)
    {
        // Clears each slot through makeHotelRoomSelection, so every search's tokens are emptied as
        // well; each search must already have had a response, because the slots are created then.
        final List<HotelSearch> searches = getHotelSearchListForWindow(appSearchWindowID);
        for (HotelSearch search : searches)
        {
            for (int i = 0; i < search.getRequest().getRoomRequests().size(); i++)
            {
                search.makeHotelRoomSelection(i, null);
            }
        }
    }

    public HotelSearch findHotelSearchByReturnedSelectionToken(final String appSearchWindowID, final String selectionToken)
    {
        for (final HotelSearch s : mHotelSearches)
        {
            // Returns the first search in list order; only searches whose selections are complete
            // can match.
            if (s.getAppSearchWindowID().equals(appSearchWindowID) && s.findHotelSearchByReturnedSelectionToken(selectionToken))
            {
                return s;
            }
        }
        return null;
    }

    public List<HotelSummaryData> getAllHotelsForWindow(final String appSearchWindowID)
    {
        // De-duplicates on hotel token plus booking provider; the same hotel from two providers
        // stays twice, while one provider's hotel found by two searches appears once, as its first
        // copy.
        HashSet<String> set = new HashSet<>();
        List<HotelSummaryData> list = new ArrayList<>();

        List<HotelSearch> hotelSearchList = getHotelSearchListForWindow(appSearchWindowID);
        for (HotelSearch hotelSearch : hotelSearchList)
        {
            if (!hotelSearch.emptyResults())
            {
                for (HotelSummaryData data : hotelSearch.getResponse().hotels)
                {
                    String key = data.getHotelToken() + "_" + data.getBookingProviderId();
                    if (set.add(key))
                    {
                        list.add(data);
                    }
                }
            }
        }

        return list;
    }

    public HotelSearch getHotelSearchBySearchID(final String apiSearchID)
    {
        for (final HotelSearch search : mHotelSearches)
        {
            // Searches still waiting for a response are skipped, because they have no API search
            // id yet.
            if (search.getResponse() == null)
            {
                continue;
            }

            if (DateZoneAndListUtils.equalsNullSafe(search.getResponse().searchId, apiSearchID))
            {
                return search;
            }
        }
        return null;
    }

    public List<HotelSearch> getHotelSearchList()
    {
        return this.mHotelSearches;
    }

    /**
     * Go through all hotels in all hotel searches for the window and analyse the lat/lngs.
     */
    public LatLngBounds getLatLngBoundsForWindow(final String appSearchWindowID)
    {
        // Gathers valid hotel locations from every window search that has results, in one builder.
        LatLngBounds.Builder latLngBoundsBuilder = LatLngBounds.builder();
        for (HotelSearch search : mHotelSearches)
        {
            if (search.getAppSearchWindowID().equals(appSearchWindowID) && !search.emptyResults())
            {
                for (HotelSummaryData hotel : search.getResponse().hotels)
                {
                    if (hotel.isLocationValid())
                    {
                        latLngBoundsBuilder.include(hotel.getLocation());
                    }
                }
            }
        }
        try
        {
            // The builder throws when nothing was included, for example when no hotel in the
            // window has a valid location; that case comes back as null.
            return latLngBoundsBuilder.build();
        }
        catch (Exception ex)
        {
            // ignore if bounds are impossible
        }
        return null;
    }

    public List<HotelSearch> getHotelSearchListForWindow(final String appSearchWindowID)
    {
        return getHotelSearchListForWindow(appSearchWindowID, false);
    }

    public List<HotelSearch> getHotelSearchListForWindow(final String appSearchWindowID, final boolean sortByTime)
    {
        // Keeps list order, which is insertion order, unless sorting by time is asked for.
        List<HotelSearch> windowList = new ArrayList<>();
        for (final HotelSearch search : mHotelSearches)
        {
            if (search.getAppSearchWindowID().equals(appSearchWindowID))
            {
                windowList.add(search);
            }
        }
        if (sortByTime)
        {
            // searches without a result date sort last
            final long maxTime = System.currentTimeMillis() + HOUR_IN_MILLIS;
            // The key is the result time in milliseconds; an undated search gets one hour past
            // now, so results at t and t+5 min plus an undated search order as t, t+5 min,
            // undated.
            return DateZoneAndListUtils.sortedBy(windowList, new KeyExtractor<HotelSearch>()
            {
                public Comparable apply(HotelSearch s)
                {
                    return s.getResultDate() != null ? s.getResultDate().getTime() : maxTime;
                }
            });
        }
        return windowList;
    }

    /**
     * Without the flag, returns the search with the latest result date, where an undated search
     * counts as later than any. With the flag, returns the most recently dated search with
     * results. Undated searches have no response yet, so the predicate skips them.
     */
    public HotelSearch getLatestHotelSearchForWindow(final String appSearchWindowID, final boolean ignoreCheapestCalendar)
    {
        if (!ignoreCheapestCalendar)
        {
            // The last entry is the newest dated search, or an undated one whenever the window
            // holds a search that has no response yet.
            return DateZoneAndListUtils.last(getHotelSearchListForWindow(appSearchWindowID, true));
        }
        else
        {
            final BaseFlightGroupPredicate<HotelSearch> predicate = new BaseFlightGroupPredicate<HotelSearch>()
            {
                public boolean apply(final HotelSearch search)
                {
                    // Searches with a null or zero-total response are passed over.
                    return !search.emptyResults();
                }
            };

            List<HotelSearch> hotelSearchListForWindow = getHotelSearchListForWindow(appSearchWindowID, true);
            if (hotelSearchListForWindow != null)
            {
                // Walks a reversed copy so the newest dated search comes first and the window list
                // itself is left unsorted.
                List<HotelSearch> reverseList = DateZoneAndListUtils.copyOf(hotelSearchListForWindow);
                Collections.reverse(reverseList);
                for (HotelSearch hotelSearch : reverseList)
                {
                    if (predicate.apply(hotelSearch))
                    {
                        return hotelSearch;
                    }
                }
            }
            return null;
        }
    }

    @Override
    public String getProduct()
    {
        return PRODUCT;
    }

    @Override
    public List<HotelSearch> getSearchListForWindow(final String appSearchWindowID)
    {
        return getHotelSearchListForWindow(appSearchWindowID);
    }

    public List<HotelRoomSelection> getSelectionsForWindow(final String appSearchWindowID)
    {
        List<HotelRoomSelection> list = new ArrayList<>();
        List<HotelSearch> hotelSearchList = getHotelSearchListForWindow(appSearchWindowID);
        for (final HotelSearch search : hotelSearchList)
        {
            // Only fully selected searches contribute, each adding one non-null selection per room
            // request in request order.
            if (search.isSelectionsComplete())
            {
                for (int i = 0; i < search.getRequest().getRoomRequests().size(); i++)
                {
                    list.add(search.getHotelRoomSelection(i));
                }
            }
        }
        return list;
    }

    public boolean hasLocation(final String windowID, final String appSearchID, final double latitude, final double longitude)
    {
        // One result buffer is reused for every distance computed below, in metres.
        float[] results = new float[1];
        for (HotelSearch search : mHotelSearches)
        {
            // Compare within same searchWindow
            // If appSearchID parameter passed, check if that search
            if (search.getAppSearchWindowID().equals(windowID) && (appSearchID == null || appSearchID.equals(search.getAppSearchID())))
            {
                HotelSearchRequest request = search.getRequest();
                if (request.isLocationValid())
                {
                    // Compare geo against the requested radius (km)
                    int range = request.getRadius() * 1000;
                    // The radius is taken as kilometres, so radius 5 gives 5000 m, and a point
                    // counts only when strictly closer than that.
                    Location.distanceBetween(latitude, longitude, request.getLatitude(), request.getLongitude(), results);
                    if (results[0] < range)
                    {
                        return true;
                    }
                }
                else if (request.getLocationName() != null && request.getLocationName().hasHotelToken() && !search.emptyResults())
                {
                    // Check if in distance of centre of the results
                    LatLngBounds searchBounds = search.getResultsLatLngBounds();
                    // A search by hotel name has no usable radius, so the point must lie within
                    // 200 m of the centre of the result bounds.
                    int threshold = 200;
                    LatLng to = searchBounds.getCenter();
                    Location.distanceBetween(latitude, longitude, to.latitude, to.longitude, results);
                    if (results[0] < threshold)
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean hasSearch(final String appSearchID, boolean acrossAllWindows)
    {
        // An unknown app search id is always false, whatever the flag says.
        HotelSearch search = getSearchByAppSearchID(appSearchID);

        if (search == null)
        {
            return false;
        }

        if (acrossAllWindows)
        {
            return true;
        }

        // Within its own window, the search counts only while that window has not timed out.
        if (hasSearchesForWindow(search.getAppSearchWindowID(), false))
        {
            return true;
        }

        return false;
    }

    @Override
    public boolean hasSearchesForWindow(final String appSearchWindowID, boolean ignoreTimeOutCheck)
    {
        // This is the cutoff instant: result dates before it are older than the session lifetime.
        final Date now = new Date(System.currentTimeMillis() - getSessionLifetime());
        boolean foundSearch = false;
        for (final HotelSearch search : mHotelSearches)
        {
            if (search.getAppSearchWindowID().equals(appSearchWindowID))
            {
                foundSearch = true;
                if (ignoreTimeOutCheck)
                {
                    // With the timeout ignored, finding one search in the window is enough.
                    break;
                }
                else if (search.getResultDate() != null && search.getResultDate().before(now))
                {
                    // One stale dated search makes the whole window stale, even if others are
                    // fresh; undated searches never count as stale.
                    return false;
                }
            }
        }

        return foundSearch;
    }

    @Override
    public long sessionLifetime()
    {
        return getSessionLifetime();
    }

    /** the window's latest search with results; null while none has them (the results screen shows none yet) */
    public HotelSearch getSearchWindow(final String appSearchWindowID)
    {
        // Null while no search in the window has results.
        return getLatestHotelSearchForWindow(appSearchWindowID, true);
    }

    public List<HotelSearch> getSearchesInWindow(final String appSearchWindowID, final boolean sortByTime)
    {
        return getHotelSearchListForWindow(appSearchWindowID, sortByTime);
    }

    public boolean isWithinSearchArea(final String windowID, final String appSearchID, final double latitude, final double longitude)
    {
        return hasLocation(windowID, appSearchID, latitude, longitude);
    }

    @Override
    public HotelSearch getSearchByAppSearchID(final String appSearchID)
    {
        for (final HotelSearch search : mHotelSearches)
        {
            if (search.getAppSearchID().equals(appSearchID))
            {
                return search;
            }
        }
        return null;
    }

    /** the window's hotel searches, under the name the flight checkout screens call */
    public List<HotelSearch> getInsurance(final String appSearchWindowID, final boolean sortByTime) {
        // Same list as getHotelSearchListForWindow, sorted only when asked.
        return getHotelSearchListForWindow(appSearchWindowID, sortByTime);
    }

    public List<HotelSearch> listForWindow(final String appSearchWindowID, final boolean sortByTime) {
        return getHotelSearchListForWindow(appSearchWindowID, sortByTime);
    }

    public HotelSearch findByToken(final String appSearchWindowID, final String selectionToken) {
        // Forwards to findHotelSearchByReturnedSelectionToken, so it likewise matches only
        // searches whose selections are complete.
        return findHotelSearchByReturnedSelectionToken(appSearchWindowID, selectionToken);
    }
}
