package au.com.lannelio.activity.flights;

import java.util.UUID;

import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.easywsdl.Functions;
import au.com.lannelio.easywsdl.carservice.AvailableRatesRequest;
import au.com.lannelio.models.cars.CarSearch;
import au.com.lannelio.models.cars.jsonapi.QueryResponse;
import au.com.lannelio.models.cars.jsonapi.SearchRequest;
import au.com.lannelio.models.cars.jsonapi.SearchResponse;

/**
 * BookingSuccessFragment's car offer: the car search on the cars JSON API (searchservice, then the
 * answer's query link), as a car search of a new booking window. The request is handed back with
 * the result.
 */
public final class CarSearchTask implements Functions.IFunc<CarSearch> {
    public final SearchRequest request;
    public final AvailableRatesRequest ratesRequest;

    public CarSearchTask(SearchRequest request, AvailableRatesRequest ratesRequest) {
        this.request = request;
        this.ratesRequest = ratesRequest;
    }

    @Override
    public CarSearch Func() throws Exception {
        SearchResponse links = SSHelper.getCarsServiceClient().post("searchservice", request, SearchResponse.class);
        QueryResponse response = SSHelper.getCarsServiceClient().get(links.get_links().getQuery().getHref(), QueryResponse.class);
        CarSearch carSearch = new CarSearch(ratesRequest, UUID.randomUUID().toString());
        carSearch.setResponse(links, response);
        return carSearch;
    }

    @Override
    public Object Request() {
        return request;
    }
}
