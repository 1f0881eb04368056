package au.com.lannelio.activity.flights;

import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.easywsdl.Functions;
import au.com.lannelio.easywsdl.findflights.FindFlightsRequest;
import au.com.lannelio.models.flights.jsonapi.FlightFirstResponse;
import au.com.lannelio.models.flights.jsonapi.FlightsSearchResponseBase;
import flightsearch.FlightFilter;

/**
 * Starts a flight search: the request, as the flights JSON service takes it, is posted to its
 * flightssearchservice, which answers the first leg's results and the links of the search.
 */
public class FlightSearchFunc implements Functions.IFunc<FlightsSearchResponseBase> {
    public final FlightResultsListFragment fragment;
    public final FindFlightsRequest request;
    public final FlightFilter filter;

    public FlightSearchFunc(FlightResultsListFragment fragment, FindFlightsRequest request, FlightFilter filter) {
        this.fragment = fragment;
        this.request = request;
        this.filter = filter;
    }

    @Override
    public FlightsSearchResponseBase Func() throws Exception {
        au.com.lannelio.models.flights.jsonapi.FindFlightsRequest body =
                au.com.lannelio.models.flights.jsonapi.FindFlightsRequest.fromXMLRequest(request);
        return SSHelper.getFlightsServiceClient(fragment.searchResult.searchWindowId)
                .post("api/flightssearchservice", body, FlightFirstResponse.class);
    }

    @Override
    public Object Request() {
        return request;
    }
}
