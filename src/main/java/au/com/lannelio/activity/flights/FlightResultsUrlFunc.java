/*
 * Fetches a search's results again by sending a GET to the stored results URL through the flights
 * service client for the fragment's search window. The JSON is then parsed into whichever response
 * type its links name. FlightSearchFunc reuses read for the first post, so both paths pick the
 * type the same way.
 */
package au.com.lannelio.activity.flights;

import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.easywsdl.Functions;
import au.com.lannelio.easywsdl.findflights.FindFlightsRequest;
import au.com.lannelio.models.flights.jsonapi.FareFirstResponse;
import au.com.lannelio.models.flights.jsonapi.FlightFirstResponse;
import au.com.lannelio.models.flights.jsonapi.FlightSearchLinks;
import au.com.lannelio.models.flights.jsonapi.FlightsSearchResponseBase;
import flightsearch.FlightFilter;
import net.servicestack.android.AndroidServiceClient;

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
        // The fragment's searchResult must already be set, since its searchWindowId chooses the
        // client.
        AndroidServiceClient client = SSHelper.getFlightsServiceClient(fragment.searchResult.searchWindowId);
        // The body is fetched as a raw String so that read can parse it twice.
        return read(client, client.get(url, String.class));
    }

    /** the answer as the results its links name: flight first where the results URL says so, else fare first */
    static FlightsSearchResponseBase read(AndroidServiceClient client, String json) {
        // The first parse, as the base type, is only for the links.
        FlightSearchLinks links = client.getGson().fromJson(json, FlightsSearchResponseBase.class).getLinks();
        // No links, or links whose isFlightFirstResults is true, give FlightFirstResponse. Links
        // present and false give FareFirstResponse.
        return client.getGson().fromJson(json, links == null || links.isFlightFirstResults() ? FlightFirstResponse.class : FareFirstResponse.class);
    }

    @Override
    public Object Request() {
        // The URL stands as this call's request.
        return url;
    }
}
