package au.com.lannelio.application;

import au.com.lannelio.models.flights.FlightSortProvider;

/**
 * App-wide services, made once by the Application.
 */
public class AppServices {
    public static AppServices instance;

    public final LannelioApplicationImpl app;
    public final ServiceErrorHandler errorHandler = AppContext.Errors.serviceErrorHandler;
    /** the hotel search window the hotels service is asked under */
    public String hotelsEndpoint;

    public AppServices(LannelioApplicationImpl app) {
        this.app = app;
        instance = this;
    }

    private final FlightSortProvider flightSortProvider = new FlightSortProvider();

    public FlightSortProvider flightSortProvider() {
        return flightSortProvider;
    }
}
