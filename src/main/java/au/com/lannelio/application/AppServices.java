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
    /** each product's searches of the session, which the booking is built from */
    public final au.com.lannelio.models.flights.FlightSession flightSearchSession = new au.com.lannelio.models.flights.FlightSession();
    public final au.com.lannelio.models.hotels.HotelSession hotelSearchSession = new au.com.lannelio.models.hotels.HotelSession();
    public final au.com.lannelio.models.cars.CarSession carSearchSession = new au.com.lannelio.models.cars.CarSession();
    public final au.com.lannelio.models.packages.PackageSession packageSearchSession = new au.com.lannelio.models.packages.PackageSession();

    public AppServices(LannelioApplicationImpl app) {
        this.app = app;
        instance = this;
    }

    private final FlightSortProvider flightSortProvider = new FlightSortProvider();

    public FlightSortProvider flightSortProvider() {
        return flightSortProvider;
    }
}
