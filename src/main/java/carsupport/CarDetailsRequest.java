package carsupport;

import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.easywsdl.Functions;
import au.com.lannelio.models.cars.jsonapi.CarDetailResponse;
import au.com.lannelio.models.flights.cartservice.Link;

/**
 * One car's detail (extras, insurance, rental rules) read from its carDetails link on the cars
 * JSON API. Runs in a WsdlAsyncTask; the link is handed back as the request.
 */
public class CarDetailsRequest implements Functions.IFunc<CarDetailResponse> {
    private final Link link;

    public CarDetailsRequest(Link link) {
        this.link = link;
    }

    @Override
    public CarDetailResponse Func() throws Exception {
        return SSHelper.getCarsServiceClient().get(link.getHref(), CarDetailResponse.class);
    }

    @Override
    public Object Request() {
        return link;
    }
}
