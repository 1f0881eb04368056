// Stand-in backend: apps backend GetUpcomingTripsRequest (config key server_appsbackend), from data/trips.csv.
package backend.services;

import backend.Call;
import backend.Data;
import backend.Service;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GET {server_appsbackend}[json/reply/|api/]GetUpcomingTripsRequest?StopOverDurationHoursToGroup=N
 * answers {Items: [{ItineraryID, Items: [{ItineraryItem: {...}, DepartureAirport, DestinationAirport}]}]}
 * for the customer named by header x-customer-reference-id (else X-Device-Id): that customer's
 * items that have not ended yet, by start time. Items of one itinerary share a trip while the gap
 * between them is at most N hours. No customer, no trips. Dates are ServiceStack's "/Date(ms-0000)/".
 * With IncludeFlightStatus=true a flight item also carries its FlightStatus (flight-status fields, epoch
 * seconds): its times from trips.csv, late by the flight's delay in flights_status.csv, departed or
 * arrived once those times have passed.
 */
public class UpcomingTrips implements Service {
    private final Gson gson = new Gson();

    @Override
    public String prefix() {
        return "/server_appsbackend/GetUpcomingTripsRequest";
    }

    @Override
    public void handle(Call call) throws IOException {
        String customer = call.header("x-customer-reference-id");
        if (customer == null) customer = call.header("X-Device-Id");
        String hours = call.query("StopOverDurationHoursToGroup");
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("Items", trips(customer, hours == null ? 0 : Integer.parseInt(hours), new Date(),
                "true".equalsIgnoreCase(call.query("IncludeFlightStatus"))));
        call.json(200, response, gson);
    }

    static List<Map<String, Object>> trips(String customer, int groupHours, Date now, boolean flightStatus) {
        Map<String, Map<String, String>> airports = new LinkedHashMap<>();
        for (Map<String, String> row : Data.csv("airports.csv")) airports.put(row.get("code"), row);
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> row : Data.csv("trips.csv")) {
            Date end = Data.utc(row.get("endTimeUtc").isEmpty() ? row.get("startTimeUtc") : row.get("endTimeUtc"));
            if (customer != null && customer.equals(row.get("customer")) && !end.before(now)) rows.add(row);
        }
        rows.sort(Comparator.comparing(row -> Data.utc(row.get("startTimeUtc"))));
        List<Map<String, Object>> trips = new ArrayList<>();
        Map<String, Map<String, Object>> openTrip = new LinkedHashMap<>();
        Map<String, Date> openTripEnd = new LinkedHashMap<>();
        for (Map<String, String> row : rows) {
            String itinerary = row.get("itineraryId");
            Date start = Data.utc(row.get("startTimeUtc"));
            Date end = row.get("endTimeUtc").isEmpty() ? start : Data.utc(row.get("endTimeUtc"));
            Map<String, Object> trip = openTrip.get(itinerary);
            if (trip == null || start.getTime() - openTripEnd.get(itinerary).getTime() > groupHours * 3_600_000L) {
                trip = new LinkedHashMap<>();
                trip.put("ItineraryID", Long.parseLong(itinerary));
                trip.put("Items", new ArrayList<Map<String, Object>>());
                trips.add(trip);
                openTrip.put(itinerary, trip);
            }
            openTripEnd.put(itinerary, end);
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> items = (List<Map<String, Object>>) trip.get("Items");
            Map<String, Object> item = item(row, airports);
            if (flightStatus && "Flight".equals(row.get("componentType"))) item.put("FlightStatus", status(row, airports, now));
            items.add(item);
        }
        return trips;
    }

    private static Map<String, Object> item(Map<String, String> row, Map<String, Map<String, String>> airports) {
        Map<String, Object> itinerary = new LinkedHashMap<>();
        itinerary.put("ComponentType", row.get("componentType"));
        itinerary.put("StartTime", Data.wcfDate(Data.utc(row.get("startTime"))));
        itinerary.put("StartTimeUtc", Data.wcfDate(Data.utc(row.get("startTimeUtc"))));
        itinerary.put("EndTime", Data.wcfDate(Data.utc(row.get("endTime"))));
        String[] columns = {"FlightCarrierCode", "FlightNumber", "FlightDepartureLocation", "FlightArrivalLocation",
                "HotelName", "HotelAddress", "CarHireCompany", "CarProviderAddress"};
        for (String column : columns) {
            String value = row.get(Character.toLowerCase(column.charAt(0)) + column.substring(1));
            if (!value.isEmpty()) itinerary.put(column, value);
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("ItineraryItem", itinerary);
        if ("Flight".equals(row.get("componentType"))) {
            item.put("DepartureAirport", airport(airports.get(row.get("flightDepartureLocation"))));
            item.put("DestinationAirport", airport(airports.get(row.get("flightArrivalLocation"))));
        }
        return item;
    }

    private static Map<String, Object> status(Map<String, String> row, Map<String, Map<String, String>> airports, Date now) {
        long delay = 0;
        for (Map<String, String> status : Data.csv("flights_status.csv")) {
            if (status.get("carrier").equals(row.get("flightCarrierCode")) && status.get("flightNumber").equals(row.get("flightNumber"))) {
                delay = Long.parseLong(status.get("delayMinutes")) * 60;
            }
        }
        long filed = Data.utc(row.get("startTimeUtc")).getTime() / 1000;
        long ete = Data.utc(row.get("endTimeUtc")).getTime() / 1000 - filed;
        long nowSeconds = now.getTime() / 1000;
        Map<String, String> from = airports.get(row.get("flightDepartureLocation"));
        Map<String, String> to = airports.get(row.get("flightArrivalLocation"));
        Map<String, Object> flight = new LinkedHashMap<>();
        flight.put("ident", row.get("flightCarrierCode") + row.get("flightNumber"));
        flight.put("filed_ete", String.format("%02d:%02d:00", ete / 3600, ete / 60 % 60));
        flight.put("filed_departuretime", filed);
        flight.put("actualdeparturetime", nowSeconds >= filed + delay ? filed + delay : 0);
        flight.put("estimatedarrivaltime", filed + ete + delay);
        flight.put("actualarrivaltime", nowSeconds >= filed + ete + delay ? filed + ete + delay : 0);
        flight.put("origin", from.get("icao"));
        flight.put("destination", to.get("icao"));
        flight.put("originName", from.get("name"));
        flight.put("originCity", from.get("city"));
        flight.put("destinationName", to.get("name"));
        flight.put("destinationCity", to.get("city"));
        return flight;
    }

    private static Map<String, Object> airport(Map<String, String> row) {
        if (row == null) return null;
        Map<String, Object> airport = new LinkedHashMap<>();
        airport.put("AirportCode", row.get("code"));
        airport.put("ICAOAirportCode", row.get("icao"));
        airport.put("Name", row.get("name"));
        airport.put("City", row.get("city"));
        airport.put("Country", row.get("country"));
        airport.put("Latitude", Float.parseFloat(row.get("latitude")));
        airport.put("Longitude", Float.parseFloat(row.get("longitude")));
        airport.put("Timezone", row.get("timezone"));
        return airport;
    }
}
