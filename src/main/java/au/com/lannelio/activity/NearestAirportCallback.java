/*
 * Gives the lookup the activity as its context. For selector 1 it publishes a found airport to the
 * activity's flightsData; a null airport leaves the current value as it is.
 */
package au.com.lannelio.activity;

import android.content.Context;

import au.com.lannelio.models.flights.Airport;

/**
 * Results of the nearest-airport lookup, one case per selector. 1: the home screen's departure
 * airport.
 */
public final class NearestAirportCallback implements common.NearestAirportCallback<Airport> {
    public final MainActivity activity;
    public final int selector;

    public NearestAirportCallback(MainActivity activity, int selector) {
        this.activity = activity;
        this.selector = selector;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void done(Airport airport) {
        if (selector == 1 && airport != null) {
            activity.flightsData.setValue(airport);
        }
    }
}
