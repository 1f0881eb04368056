package intents;

import android.content.Context;
import android.content.Intent;

import au.com.lannelio.activity.flights.FlightResultsActivity;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.easywsdl.findflights.FindFlightsRequest;
import flightsearch.FlightSearch;

/**
 * The intent that runs a flight search: the search joins the session's searches (as the results
 * screen does when it rebuilds one), and the results screen opens on it by its window and id.
 */
public final class SearchIntents {
    private SearchIntents() {
    }

    public static Intent create(Context context, FindFlightsRequest request) {
        FlightSearch search = new FlightSearch(request, AppSession.current.locationSource);
        AppSession.current.searchStore.searches.add(search);
        Intent intent = new Intent(context, FlightResultsActivity.class);
        intent.putExtra("lannelio.appSearchWindowID", search.searchWindowId);
        intent.putExtra("lannelio.appSearchID", search.appSearchId);
        return intent;
    }
}
