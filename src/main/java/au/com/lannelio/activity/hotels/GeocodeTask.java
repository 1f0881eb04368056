/*
 * Looks up at most one address for a fixed LatLng on a background thread. The lookup uses the
 * Context passed as the first execute argument. On the main thread, the LatLng is then stored as
 * the fragment's currentLatLng, and the address list is handed to the consumer.
 */
package au.com.lannelio.activity.hotels;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

import geocoding.FlightPairListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Reverse-geocodes a location fix off the main thread (params: a Context, then the LatLng); the
 * form then remembers that fix and hands the addresses to its consumer.
 */
public final class GeocodeTask extends AsyncTask<Object, Void, ArrayList<Address>> {
    public final HotelSearchRequestFragment fragment;
    public final LatLng latLng;
    public final FlightPairListener consumer;

    public GeocodeTask(HotelSearchRequestFragment fragment, LatLng latLng, FlightPairListener consumer) {
        this.fragment = fragment;
        this.latLng = latLng;
        this.consumer = consumer;
    }

    @Override
    protected ArrayList<Address> doInBackground(Object... params) {
        ArrayList<Address> addresses = new ArrayList<>();
        try {
            // A maxResults of 1 requests only the best match. Geocoder throws
            // IllegalArgumentException for a latitude or longitude out of range.
            java.util.List<Address> found = new Geocoder((Context) params[0], Locale.getDefault())
                    .getFromLocation(latLng.latitude, latLng.longitude, 1);
            // A null result or a caught failure leaves the list empty rather than null.
            if (found != null) {
                addresses.addAll(found);
            }
        } catch (IOException | IllegalArgumentException e) {
            Log.w("GeocodeTask", "Reverse geocode failed", e);
        }
        return addresses;
    }

    @Override
    protected void onPostExecute(ArrayList<Address> addresses) {
        // This is stored even when no address was found, so currentLatLng tracks this fix whatever
        // the lookup returned.
        fragment.currentLatLng = latLng;
        consumer.apply(addresses);
    }
}
