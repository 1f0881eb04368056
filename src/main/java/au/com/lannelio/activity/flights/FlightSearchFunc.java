package au.com.lannelio.activity.flights;

import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.easywsdl.Functions;
import au.com.lannelio.easywsdl.findflights.FindFlightsRequest;
import au.com.lannelio.models.flights.jsonapi.FlightsSearchResponseBase;
import flightsearch.FlightFilter;
import net.servicestack.android.AndroidServiceClient;

/**
 * Starts a flight search: the request, as the flights JSON service takes it, is posted to its
 * flightssearchservice, which answers the first leg's results (or the fares of every leg) and the links of the search.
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
        AndroidServiceClient client = SSHelper.getFlightsServiceClient(fragment.searchResult.searchWindowId);
        return FlightResultsUrlFunc.read(client, client.post("api/flightssearchservice", body, String.class));
    }

    @Override
    public Object Request() {
        return request;
    }
}
