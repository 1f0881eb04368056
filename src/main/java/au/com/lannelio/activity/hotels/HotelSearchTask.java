/*
 * Runs hotel searches on a background task for two callers. For the results screen it posts a new
 * search, or reuses the id of loaded results, and then reads the hotels page for that id with the
 * filter's query parameters. For the search form it posts a search, reads its unfiltered hotels
 * and then asks for room availability. The first constructor sets the search window and filter
 * map, while the second leaves both null and records the form's window id. work picks the path by
 * whether a window is set, returning HotelResultsActivity.SearchResult or
 * HotelSearchRequestFragment.SearchResult to match.
 */
package au.com.lannelio.activity.hotels;

import net.servicestack.android.AndroidServiceClient;
import util.StringUtils;

import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.easywsdl.CancellableWsdlAsyncTask;
import au.com.lannelio.easywsdl.IServiceEvents;
import au.com.lannelio.models.hotels.jsonapi.HotelAvailabiltyApi;
import au.com.lannelio.models.hotels.jsonapi.HotelSearchApi;
import au.com.lannelio.models.hotels.jsonapi.HotelSearchRequest;

import java.util.HashMap;
import java.util.Map;

import au.com.lannelio.models.hotels.HotelSearch;

public final class HotelSearchTask extends CancellableWsdlAsyncTask {

    /**
     * Null only when built through the form constructor; this is what sends work to
     * searchProperty.
     */
    public final HotelSearch searchWindow;
    /**
     * Query parameters appended to the hotels URL; null leaves the bare
     * "searchservice/<id>/hotels" path.
     */
    public final Map filterParams;

    public HotelSearchTask(IServiceEvents service, HotelSearch sw, HashMap<String, String> params) {
        super(service);
        searchWindow = sw;
        filterParams = params;
    }

    /**
     * A property search for the search form: the hotel's search results and its room availability,
     * as HotelSearchRequestFragment.SearchResult.
     */
    public HotelSearchTask(IServiceEvents service, HotelSearchRequestFragment form) {
        this(service, null, null);
        formWindowId = form.appSearchWindowId;
    }

    private String formWindowId;

    @Override
    public Object work(Object parameter) throws Exception {
        HotelSearchRequest s = (HotelSearchRequest) parameter;
        if (searchWindow == null) {
            return searchProperty(s);
        }

        // Access the lannelio service class
        AndroidServiceClient serviceClient = SSHelper.getHotelsServiceClient(searchWindow.windowId);

        // Create a return value
        HotelResultsActivity.SearchResult sr = new HotelResultsActivity.SearchResult();

        // True when the window already holds non-empty results, so a filter change re-queries the
        // same search id instead of posting a new search.
        boolean isRetry = searchWindow.getResults() != null && !searchWindow.emptyResults();

        // Reuse the search id of loaded results, otherwise start a new search
        String searchId = isRetry ? (searchWindow.emptyResults() ? null : searchWindow.queryResponse.data.searchId) :
                ((HotelSearchApi.HotelSearchAsyncResponse) serviceClient.post("searchservice", s,
                        HotelSearchApi.HotelSearchAsyncResponse.class)).data.searchId;
        // For example, id abc and a filter map give "searchservice/abc/hotels" followed by the
        // QueryStrings.build output.
        String queryString = HotelResultsActivity.buildSearchUrl(searchId, filterParams);

        // Query the endpoint for the hotel data.
        HotelSearchApi.QueryResponse qr = (HotelSearchApi.QueryResponse) serviceClient.get(queryString, HotelSearchApi.QueryResponse.class);
        sr.queryResponse = qr;
        // Kept so the activity can store it and compare a rebuilt URL in reloadIfChanged, skipping
        // a fetch when nothing changed.
        sr.searchUrl = queryString;

        // Retrieve the filter summary for this search id.
        // This is required to filter by STAR rating, area and price range.
        if ((qr != null) && !isRetry && (qr.data != null) && !StringUtils.isEmpty(qr.data.hotels)) {
            // Read only for a new search that returned hotels, so when an id is reused the
            // activity's filter is not reinitialised from a summary.
            sr.filterSummary = (HotelSearchApi.FilterSummary) serviceClient.get("searchservice/" + searchId + "/filtersummary", HotelSearchApi.FilterSummary.class);
        }

        return sr;
    }

    /** Posts the search, reads its hotels, then the availability of the requested hotel. */
    private HotelSearchRequestFragment.SearchResult searchProperty(HotelSearchRequest s) throws Exception {
        AndroidServiceClient serviceClient = SSHelper.getHotelsServiceClient(formWindowId);
        HotelSearchRequestFragment.SearchResult result = new HotelSearchRequestFragment.SearchResult();
        HotelSearchApi.SearchAsyncResponse search = ((HotelSearchApi.HotelSearchAsyncResponse) serviceClient.post("searchservice", s,
                HotelSearchApi.HotelSearchAsyncResponse.class)).data;
        result.response = (HotelSearchApi.QueryResponse) serviceClient.get(HotelResultsActivity.buildSearchUrl(search.searchId, null),
                HotelSearchApi.QueryResponse.class);
        // Availability is requested only when the search found at least one hotel; otherwise
        // result.availability stays unset.
        if (result.response != null && result.response.data != null && result.response.data.total > 0) {
            // The session id from the hotels response is set on a clone rather than on the request
            // passed to the task.
            HotelSearchRequest request = s.clone();
            request.setSessionId(result.response.data.sessionId);
            HotelAvailabiltyApi.AvailabilityResponse availability = (HotelAvailabiltyApi.AvailabilityResponse) serviceClient.post(
                    "/availabilityservice/v2/groupedavailability", request, HotelAvailabiltyApi.AvailabilityResponse.class);
            result.availability = availability != null ? availability.data : null;
        }
        return result;
    }
}
