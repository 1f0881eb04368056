package tasks;

import android.location.Location;
import android.os.AsyncTask;

import au.com.lannelio.models.flights.AirportLookupCache;
import au.com.lannelio.models.flights.IAirport;

import com.google.android.gms.maps.model.LatLng;

import common.NearestAirportCallback;

import java.util.List;
import java.util.Set;

/**
 * Finds the airport nearest a location, favourites first, off the main thread.
 */
public class NearestAirportTask extends AsyncTask<Location, Void, IAirport> {
    private final NearestAirportCallback callback;

    public NearestAirportTask(NearestAirportCallback callback) {
        this.callback = callback;
    }

    @Override
    protected IAirport doInBackground(Location... locations) {
        Location location = locations[0];
        if (location == null) {
            return null;
        }
        if (!AirportLookupCache.isInitialised()) {
            AirportLookupCache.initialiseCsv(callback.getContext());
        }
        Set<String> favourites = AirportLookupCache.loadFavouriteAirports(callback.getContext());
        List<IAirport> nearest = AirportLookupCache.findNearestAirportPrioritiseFavourites(new LatLng(location.getLatitude(), location.getLongitude()), favourites);
        return nearest.isEmpty() ? null : nearest.get(0);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(IAirport airport) {
        callback.done(airport);
    }
}
