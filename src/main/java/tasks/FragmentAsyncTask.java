/*
 * Runs background work chosen by a selector fixed at construction. For selector 2, doInBackground
 * looks up nearby airports from the first location off the main thread. onPostExecute then runs on
 * the main thread, stores the list in the AirportSearchFragment and refreshes its adapter. Other
 * selectors return null, so onPostExecute does nothing.
 */
package tasks;

import android.location.Location;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import au.com.lannelio.activity.flights.AirportSearchFragment;
import au.com.lannelio.models.flights.AirportLookup;

/**
 * Background work for a fragment. Case 2: the airports within 100 km of the device's last known
 * place, nearest first, become the airport picker's suggestions until something is typed.
 */
public class FragmentAsyncTask extends AsyncTask<Location, Void, List<?>> {
    /**
     * The radius in metres: 100000 m is 100 km.
     */
    private static final int NEAREST_AIRPORTS_METRES = 100000;
    public final Object fragment;
    public final int selector;

    public FragmentAsyncTask(Object fragment, int selector) {
        this.fragment = fragment;
        this.selector = selector;
    }

    @Override
    protected List<?> doInBackground(Location... locations) {
        // A missing or null location yields null, and the fragment's suggestions stay as they
        // were.
        if (selector == 2 && locations.length > 0 && locations[0] != null) {
            return AirportLookup.findNearestAirports(locations[0].getLatitude(), locations[0].getLongitude(), NEAREST_AIRPORTS_METRES);
        }
        return null;
    }

    @Override
    protected void onPostExecute(List<?> result) {
        if (selector == 2 && result != null) {
            AirportSearchFragment airportSearch = (AirportSearchFragment) fragment;
            // Copied into a new ArrayList before it replaces the fragment's list.
            airportSearch.recentSearches = new ArrayList<>(result);
            // Only a BaseAdapter is told to redraw; any other adapter type shows the new list only
            // when something else refreshes it.
            if (airportSearch.listAdapter instanceof android.widget.BaseAdapter) {
                ((android.widget.BaseAdapter) airportSearch.listAdapter).notifyDataSetChanged();
            }
        }
    }
}
