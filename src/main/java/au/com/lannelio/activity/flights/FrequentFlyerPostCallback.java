package au.com.lannelio.activity.flights;

import android.content.Context;

import au.com.lannelio.easywsdl.findflights.FindFlightsRequest;
import au.com.lannelio.models.flights.jsonapi.FrequentFlyerHistory;

import intents.SearchIntents;
import net.servicestack.client.AsyncResult;

/**
 * Once the frequent flyer history is posted (kept or not), the search runs: the results screen
 * opens on the request.
 */
public class FrequentFlyerPostCallback extends AsyncResult<FrequentFlyerHistory> {
    public final FlightSearchRequestFragment fragment;
    public final Context context;
    public final FindFlightsRequest request;

    public FrequentFlyerPostCallback(FlightSearchRequestFragment fragment, Context context, FindFlightsRequest request) {
        this.fragment = fragment;
        this.context = context;
        this.request = request;
    }

    @Override
    public void complete() {
        context.startActivity(SearchIntents.create(context, request));
    }
}
