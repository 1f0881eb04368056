package au.com.lannelio.appsapi.generated;

import java.util.ArrayList;
import java.util.Date;

import net.servicestack.client.IReturn;

/**
 * Request and response types of the apps backend (ServiceStack), by their service names.
 */
public class dto {

    public static class GetUpcomingTripsRequest implements IReturn<GetUpcomingTripsResponse> {
        public Boolean IncludeFlightStatus;
        public Boolean IncludeWeather;
        public Integer StopOverDurationHoursToGroup;

        @Override
        public Object getResponseType() {
            return GetUpcomingTripsResponse.class;
        }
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
        public CustomerFlightTrackerSubscription FlightTrackerSubscription;
        public au.com.lannelio.easywsdl.flightaware.FlightExStruct FlightStatus;
    }

    /** Whether the customer tracks a booked flight. */
    public static class CustomerFlightTrackerSubscription {
        public boolean TrackingEnabled;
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

    /** The customer's notification preferences. */
    public static class GetCustomerNotificationsRequest implements IReturn<GetCustomerNotificationsResponse> {
        @Override
        public Object getResponseType() {
            return GetCustomerNotificationsResponse.class;
        }
    }

    public static class GetCustomerNotificationsResponse {
        public ArrayList<CustomerNotificationPreference> Preferences = new ArrayList<>();
    }

    /** Saves the customer's notification preferences. */
    public static class SetCustomerNotificationsRequest implements IReturn<ApiResult> {
        public ArrayList<CustomerNotificationPreference> Preferences;

        @Override
        public Object getResponseType() {
            return ApiResult.class;
        }
    }

    /** A call's outcome: ErrorNo 0 is success, else Message says why. */
    public static class ApiResult {
        public int ErrorNo;
        public String Message;
    }

    /** One kind of notification and whether the customer gets it by email and by push. */
    public static class CustomerNotificationPreference {
        public String NotificationTypeCode;
        public NotificationType NotificationType;
        public boolean EmailValue;
        public boolean PushValue;
    }

    /** A kind of notification and the channels it can use. */
    public static class NotificationType {
        public String NotificationTypeDesc;
        public boolean IsEmail;
        public boolean IsAppPush;
    }
}
