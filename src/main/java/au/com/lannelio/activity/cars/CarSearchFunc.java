package au.com.lannelio.activity.cars;

import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.easywsdl.Functions;
import au.com.lannelio.models.cars.jsonapi.QueryResponse;
import au.com.lannelio.models.cars.jsonapi.SearchRequest;
import au.com.lannelio.models.cars.jsonapi.SearchResponse;

/**
 * The car search on the cars JSON API: posts the request to searchservice, then reads the cars at
 * the answer's query link. Runs in a WsdlAsyncTask; the request is handed back with the result.
 */
public class CarSearchFunc implements Functions.IFunc<CarResultsListFragment.SearchResults> {
    private final SearchRequest request;

    public CarSearchFunc(SearchRequest request) {
        this.request = request;
    }

    @Override
    public CarResultsListFragment.SearchResults Func() throws Exception {
        CarResultsListFragment.SearchResults results = new CarResultsListFragment.SearchResults();
        results.searchResponse = SSHelper.getCarsServiceClient().post("searchservice", request, SearchResponse.class);
        results.queryResponse = SSHelper.getCarsServiceClient().get(results.searchResponse.get_links().getQuery().getHref(), QueryResponse.class);
        return results;
    }

    @Override
    public Object Request() {
        return request;
    }
}
