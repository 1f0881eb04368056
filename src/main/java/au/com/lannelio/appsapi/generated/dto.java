package au.com.lannelio.appsapi.generated;

import java.util.ArrayList;
import java.util.Date;

/**
 * Request and response types of the apps backend (ServiceStack), by their service names.
 */
public class dto {

    public static class GetUpcomingTripsRequest {
        public Boolean IncludeFlightStatus;
        public Boolean IncludeWeather;
        public Integer StopOverDurationHoursToGroup;
    }

    public static class GetUpcomingTripsResponse {
        public ArrayList<UpcomingTrip> Items = new ArrayList<>();
    }

    /** the items of one itinerary that make one trip */
    public static class UpcomingTrip {
        public long ItineraryID;
        public ArrayList<UpcomingTripItem> Items = new ArrayList<>();
    }

    public static class UpcomingTripItem {
        public ItineraryItem ItineraryItem;
        public LAirport DepartureAirport;
        public LAirport DestinationAirport;
    }

    public static class ItineraryItem {
        public String ComponentType;
        public Date StartTime;
        public Date StartTimeUtc;
        public Date EndTime;
        public String FlightCarrierCode;
        public String FlightNumber;
        public String FlightDepartureLocation;
        public String FlightArrivalLocation;
        public String HotelName;
        public String HotelAddress;
        public String CarHireCompany;
        public String CarProviderAddress;
    }

    /** A customer's flight tracker subscription for a booked flight segment (its component id, FlightAware's flight id). */
    public static class CustomerFlightTrackerSubscriptionResult implements java.io.Serializable {
        public Integer ComponentID;
        public String FaFlightID;
    }
}
