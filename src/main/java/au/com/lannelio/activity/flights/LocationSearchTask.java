/*
 * Takes the nearest-airport lookup's result as the request's departure airport and refreshes the
 * search form if it is still attached.
 */
package au.com.lannelio.activity.flights;

import android.content.Context;

import au.com.lannelio.easywsdl.findflights.FindFlightsRequest;
import au.com.lannelio.models.flights.Airport;
import common.NearestAirportCallback;

/** A new search starts from the airport nearest the device, unless a departure was picked meanwhile. */
public class LocationSearchTask implements NearestAirportCallback<Airport> {
    public final FlightSearchRequestFragment fragment;
    public final FindFlightsRequest request;

    public LocationSearchTask(FlightSearchRequestFragment fragment, FindFlightsRequest request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public Context getContext() {
        // The fragment's activity is the context, which is null once the fragment is detached.
        return fragment.getActivity();
    }

    @Override
    public void done(Airport airport) {
        // A null airport, or a departure already set on the request, leaves the request unchanged.
        if (airport != null && request.getDepartureAirport() == null) {
            request.setDepartureAirport(airport);
            // The request is updated even when the fragment is no longer added; only the view
            // refresh is skipped.
            if (fragment.isAdded()) {
                fragment.refreshTravelClasses();
                fragment.refreshAll();
            }
        }
    }
}
