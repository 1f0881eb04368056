/*
 * Looks up the airport nearest one Location on a worker thread and hands the first hit, or null,
 * to the callback on the main thread. The callback's context is used twice: to load the lookup
 * data when it is not ready yet, and to read the favourite airports passed to the search.
 */
package tasks;

import android.location.Location;
import android.os.AsyncTask;

import au.com.lannelio.models.flights.AirportLookup;
import au.com.lannelio.models.flights.Airport;

import com.google.android.gms.maps.model.LatLng;

import common.NearestAirportCallback;

import java.util.List;
import java.util.Set;

/**
 * Finds the airport nearest a location, favourites first, off the main thread.
 */
public class NearestAirportTask extends AsyncTask<Location, Void, Airport> {
    private final NearestAirportCallback callback;

    public NearestAirportTask(NearestAirportCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Airport doInBackground(Location... locations) {
        // Only the first argument given to execute is read; a null location skips the lookup, and
        // the callback still gets done(null).
        Location location = locations[0];
        if (location == null) {
            return null;
        }
        if (!AirportLookup.isInitialised()) {
            AirportLookup.initialiseCsv(callback.getContext());
        }
        Set<String> favourites = AirportLookup.loadFavouriteAirports(callback.getContext());
        List<Airport> nearest = AirportLookup.findNearestAirportPrioritiseFavourites(new LatLng(location.getLatitude(), location.getLongitude()), favourites);
        // When the search finds nothing, the callback gets null instead of an index error.
        return nearest.isEmpty() ? null : nearest.get(0);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(Airport airport) {
        callback.done(airport);
    }
}
