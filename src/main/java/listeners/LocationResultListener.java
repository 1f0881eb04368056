/*
 * Receives the result of the nearest-airport lookup for a package search. It sets the airport as
 * the flight's departure only if none is set yet, and then refreshes the fragment's views if they
 * exist.
 */
package listeners;

import android.content.Context;

import au.com.lannelio.activity.packages.PackageSearchRequestFragment;
import au.com.lannelio.models.flights.Airport;
import au.com.lannelio.models.packages.PackageSearchRequest;

import common.NearestAirportCallback;

/**
 * The airport nearest the device becomes the package search's departure, where the user has not
 * picked one in the meantime.
 */
public class LocationResultListener implements NearestAirportCallback<Airport> {
    private final PackageSearchRequestFragment fragment;
    private final PackageSearchRequest request;

    public LocationResultListener(PackageSearchRequestFragment fragment, PackageSearchRequest request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public Context getContext() {
        // This returns null once the fragment is detached from its activity, and it gives the
        // application context rather than the activity.
        return fragment.getActivity() != null ? fragment.getActivity().getApplicationContext() : null;
    }

    @Override
    public void done(Airport airport) {
        // A null result, or a departure the user picked while the lookup ran, leaves the request
        // unchanged.
        if (airport == null || request.flight.getDepartureAirport() != null) {
            return;
        }
        request.flight.setDepartureAirport(airport);
        // The request is updated even when the fragment's view is gone, but views are refreshed
        // only while the fragment is added and its view helper exists.
        if (fragment.isAdded() && fragment.viewHelper != null) {
            fragment.refreshTravelClasses();
            fragment.refreshSummaryViews();
        }
    }
}
