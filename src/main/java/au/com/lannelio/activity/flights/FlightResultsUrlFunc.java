package au.com.lannelio.activity.flights;

import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.easywsdl.Functions;
import au.com.lannelio.easywsdl.findflights.FindFlightsRequest;
import au.com.lannelio.models.flights.jsonapi.FlightFirstResponse;
import au.com.lannelio.models.flights.jsonapi.FlightsSearchResponseBase;
import flightsearch.FlightFilter;

/** Loads a search's results again from the results URL the search already has. */
public class FlightResultsUrlFunc implements Functions.IFunc<FlightsSearchResponseBase> {
    public final FlightResultsListFragment fragment;
    public final FindFlightsRequest request;
    public final String url;
    public final FlightFilter filter;

    public FlightResultsUrlFunc(FlightResultsListFragment fragment, FindFlightsRequest request, String url, FlightFilter filter) {
        this.fragment = fragment;
        this.request = request;
        this.url = url;
        this.filter = filter;
    }

    @Override
    public FlightsSearchResponseBase Func() throws Exception {
        return SSHelper.getFlightsServiceClient(fragment.searchResult.searchWindowId).get(url, FlightFirstResponse.class);
    }

    @Override
    public Object Request() {
        return url;
    }
}
