// Stand-in backend: my bookings list and booking details (config keys server_mybookings_v2, server_mybookingsdetail), from data/bookings_*.json and the bookings BookingServiceV4 made.
package backend.services;

import backend.Call;
import backend.Data;
import backend.Service;
import backend.SoapCall;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.kxml2.kdom.Element;

/**
 * GET {server_mybookings_v2}?filterBy=Upcoming|Past&sortBy=TravelDate answers {bookings, count,
 * totalCountOfUpcomingAndPast}: the bookings of the customer named by header x-customer-reference-id
 * (the customer signed in) and of the device named by X-Device-Id, Upcoming while the trip has not ended, Past after, by start date (newest first
 * for Past). GET {server_mybookingsdetail}v2/get?itineraryId=N answers that itinerary's details when
 * it belongs to the same customer or device, else 404. Dates are "yyyy-MM-dd'T'HH:mm:ss" UTC as the app reads them.
 * A data row's customer is a customer of account_customers.csv. Beside the data, the flight bookings BookingServiceV4 saved are listed for the customer (else the
 * device) their request named; one naming neither (the app's SOAP calls name no device) for every
 * caller on this machine: Pending until paid, then Confirmed, one journey per flight group, the
 * quote's lines as the price breakdown, each flight with each traveller's chosen bag, seat and meal (travellerFlightOptionsList).
 */
public class MyBookings implements Service {
    private static final Gson gson = new Gson();
    private static final Map<Integer, Made> MADE = new ConcurrentHashMap<>();

    /** a booking BookingServiceV4 saved: its quote, request, maker (null: not named) and status */
    static final class Made {
        final int itinerary;
        final BookingServiceV4.Quote quote;
        final Element request;
        final String maker;
        final String bookedOn = LocalDateTime.now(ZoneOffset.UTC).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")); // with its seconds, also at :00
        volatile String status = "Pending";

        Made(int itinerary, BookingServiceV4.Quote quote, Element request, String maker) {
            this.itinerary = itinerary;
            this.quote = quote;
            this.request = request;
            this.maker = maker;
        }
    }

    static void made(int itinerary, BookingServiceV4.Quote quote, Element request, String maker) {
        MADE.put(itinerary, new Made(itinerary, quote, request, maker));
    }

    static void processed(int itinerary, boolean paid) {
        Made made = MADE.get(itinerary);
        if (made != null && paid) made.status = "Confirmed";
    }

    @Override
    public String prefix() {
        return "/server_mybookings";
    }

    @Override
    public void handle(Call call) throws IOException {
        List<String> customer = new ArrayList<>();   // the customer signed in and the device
        if (call.header("x-customer-reference-id") != null) customer.add(call.header("x-customer-reference-id"));
        if (call.header("X-Device-Id") != null) customer.add(call.header("X-Device-Id"));
        if (call.rest().contains("v2/get")) {
            JsonObject details = details(customer, call.query("itineraryId"));
            if (details == null) {
                call.error(404, "No booking " + call.query("itineraryId"));
            } else {
                call.json(200, details, gson);
            }
            return;
        }
        call.json(200, list(customer, call.query("filterBy"), new Date()), gson);
    }

    static Map<String, Object> list(List<String> customer, String filterBy, Date now) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement row : gson.fromJson(Data.text("bookings_list.json"), JsonArray.class)) {
            JsonObject entry = row.getAsJsonObject();
            if (belongs(entry, customer)) all.add(entry.getAsJsonObject("booking"));
        }
        for (Made made : MADE.values()) {
            JsonObject booking = made(made, customer, false);
            if (booking != null) all.add(booking);
        }
        boolean past = "Past".equalsIgnoreCase(filterBy);
        List<JsonObject> bookings = new ArrayList<>();
        for (JsonObject booking : all) {
            if (Data.utc(booking.get("endDateTime").getAsString()).before(now) == past) bookings.add(booking);
        }
        Comparator<JsonObject> byStart = Comparator.comparing(b -> Data.utc(b.get("startDateTime").getAsString()));
        bookings.sort(past ? byStart.reversed() : byStart);
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("bookings", bookings);
        response.put("count", bookings.size());
        response.put("totalCountOfUpcomingAndPast", all.size());
        return response;
    }

    static JsonObject details(List<String> customer, String itineraryId) {
        for (JsonElement row : gson.fromJson(Data.text("bookings_details.json"), JsonArray.class)) {
            JsonObject entry = row.getAsJsonObject();
            JsonObject booking = entry.getAsJsonObject("booking");
            if (belongs(entry, customer) && booking.get("itineraryId").getAsString().equals(itineraryId)) {
                return booking;
            }
        }
        Made made = itineraryId == null || !itineraryId.matches("\\d+") ? null : MADE.get(Integer.valueOf(itineraryId));
        return made == null ? null : made(made, customer, true);
    }

    /** a made booking with flights, listed for the customer or device, as the list (or details) answers it; else null */
    private static JsonObject made(Made made, List<String> customer, boolean details) {
        if (made.maker != null && !customer.contains(made.maker)) return null;
        Map<String, Map<String, String>> airports = new LinkedHashMap<>();
        for (Map<String, String> airport : Data.csv("airports.csv")) airports.put(airport.get("code"), airport);
        JsonArray travellers = new JsonArray();
        List<String> choices = new ArrayList<>();   // each traveller's chosen options per flight, as the quote's passengers hold them
        for (Element passenger : SoapCall.children(SoapCall.child(SoapCall.child(made.request, "Itinerary"), "Passengers"))) {
            JsonObject traveller = new JsonObject();
            traveller.addProperty("passengerId", travellers.size() + 1);
            traveller.addProperty("title", field(passenger, "SalutationCode"));
            traveller.addProperty("firstName", field(passenger, "FirstName"));
            traveller.addProperty("lastName", field(passenger, "LastName"));
            traveller.addProperty("typeofTraveller", field(passenger, "PassengerType"));
            travellers.add(traveller);
            choices.add(choices(made.quote, field(passenger, "UniqueId"), choices.size()));
        }
        JsonArray segments = new JsonArray();
        JsonArray journeys = new JsonArray();
        JsonArray sections = new JsonArray();
        int sequence = 0;
        for (BookingServiceV4.Line line : made.quote.lines) {
            JsonObject section = new JsonObject();
            section.addProperty("productType", line.product);
            section.addProperty("description", line.description);
            section.addProperty("price", line.price);
            sections.add(section);
            JsonArray journeySegments = new JsonArray();
            Matcher item = Pattern.compile("<a:FlightItemData>(.*?)</a:FlightItemData>").matcher(line.flights);
            while (item.find()) {
                String flight = item.group(1);
                Map<String, String> from = airports.getOrDefault(value(flight, "StartPoint"), Map.of());
                Map<String, String> to = airports.getOrDefault(value(flight, "EndPoint"), Map.of());
                JsonObject segment = new JsonObject();
                segment.addProperty("departureCityName", from.get("city"));
                segment.addProperty("departureCountryName", from.get("country"));
                segment.addProperty("arrivalCityName", to.get("city"));
                segment.addProperty("arrivalCountryName", to.get("country"));
                segment.addProperty("departureDateTime", value(flight, "StartTime"));
                segment.addProperty("arrivalDateTime", value(flight, "EndTime"));
                segments.add(segment);
                JsonObject carrier = new JsonObject();
                carrier.addProperty("code", value(flight, "CarrierCode"));
                carrier.addProperty("name", value(flight, "AirlineName"));
                JsonObject detail = new JsonObject();
                detail.addProperty("flightNumber", value(flight, "CarrierCode") + " " + value(flight, "FlightNumber"));
                detail.add("marketingCarrier", carrier);
                detail.add("operatorCarrier", carrier);
                detail.add("departure", place(value(flight, "StartPoint"), from, value(flight, "StartTime")));
                detail.add("arrival", place(value(flight, "EndPoint"), to, value(flight, "EndTime")));
                detail.addProperty("travelClassDescription", value(flight, "ClassOfTravel"));
                detail.addProperty("durationInMin", java.time.Duration.between(utc(detail, "departure"), utc(detail, "arrival")).toMinutes());
                detail.add("travellerFlightOptionsList", options(travellers, choices, value(flight, "FlightUniqueId"), value(flight, "CarrierCode")));
                journeySegments.add(detail);
            }
            if (journeySegments.size() > 0) {
                JsonObject provider = new JsonObject();
                provider.addProperty("code", journeySegments.get(0).getAsJsonObject().getAsJsonObject("marketingCarrier").get("code").getAsString());
                provider.addProperty("referenceNumber", "LN" + made.itinerary);
                provider.addProperty("description", journeySegments.get(0).getAsJsonObject().getAsJsonObject("marketingCarrier").get("name").getAsString());
                JsonObject journey = new JsonObject();
                journey.addProperty("componentId", made.itinerary * 10 + sequence);
                journey.addProperty("componentType", "Flight");
                journey.addProperty("bookingStatus", made.status);
                journey.addProperty("orderBySequentialNumber", ++sequence);
                journey.add("provider", provider);
                journey.addProperty("startTime", journeySegments.get(0).getAsJsonObject().getAsJsonObject("departure").get("time").getAsString());
                journey.addProperty("endTime", journeySegments.get(journeySegments.size() - 1).getAsJsonObject().getAsJsonObject("arrival").get("time").getAsString());
                journey.addProperty("startTimeUtc", journeySegments.get(0).getAsJsonObject().getAsJsonObject("departure").get("timeUtc").getAsString());
                journey.addProperty("endTimeUtc", journeySegments.get(journeySegments.size() - 1).getAsJsonObject().getAsJsonObject("arrival").get("timeUtc").getAsString());
                journey.add("segments", journeySegments);
                journeys.add(journey);
            }
        }
        if (segments.size() == 0) return null;
        JsonObject booking = new JsonObject();
        booking.addProperty("itineraryId", made.itinerary);
        booking.addProperty("bookingStatus", made.status);
        booking.add("travellers", travellers);
        if (details) {
            booking.addProperty("bookedOn", made.bookedOn);
            booking.add("flightJourneys", journeys);
            JsonObject invoice = new JsonObject();
            invoice.addProperty("paidPrice", "Confirmed".equals(made.status) ? made.quote.total() : java.math.BigDecimal.ZERO);
            invoice.addProperty("totalBookingPrice", made.quote.total());
            invoice.addProperty("totalBookingPriceIncludingTaxesAndCharges", made.quote.total());
            invoice.add("productPriceBreakdownSections", sections);
            booking.add("bookingInvoice", invoice);
        } else {
            booking.addProperty("bookedOnDateTime", made.bookedOn);
            booking.addProperty("startDateTime", segments.get(0).getAsJsonObject().get("departureDateTime").getAsString());
            booking.addProperty("endDateTime", segments.get(segments.size() - 1).getAsJsonObject().get("arrivalDateTime").getAsString());
            JsonArray cities = new JsonArray();
            for (JsonElement segment : segments) {
                String city = segment.getAsJsonObject().get("arrivalCityName").getAsString();
                if (cities.isEmpty()) cities.add(segment.getAsJsonObject().get("departureCityName").getAsString());
                cities.add(city);
            }
            booking.add("flightCities", cities);
            booking.add("flightSegments", segments);
        }
        return booking;
    }

    /** the quote's choices (its PassengerFlightData) of the passenger with that unique id, else of the one at that place */
    private static String choices(BookingServiceV4.Quote quote, String uniqueId, int index) {
        for (String[] passenger : quote.passengers) {
            if (uniqueId != null && uniqueId.equals(passenger[1])) return passenger[2];
        }
        return index < quote.passengers.size() ? quote.passengers.get(index)[2] : "";
    }

    /** each traveller's bag, seat and meal chosen for the flight (soap_ancillaries.csv names the carrier's codes) */
    private static JsonArray options(JsonArray travellers, List<String> choices, String flightId, String carrier) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < travellers.size(); i++) {
            JsonObject from = travellers.get(i).getAsJsonObject();
            JsonObject traveller = new JsonObject();
            traveller.add("typeofTraveller", from.get("typeofTraveller"));
            traveller.addProperty("sequenceNo", i + 1);
            traveller.add("title", from.get("title"));
            traveller.add("firstName", from.get("firstName"));
            traveller.add("lastName", from.get("lastName"));
            JsonArray options = new JsonArray();
            Matcher chosen = Pattern.compile("<a:PassengerFlightData>(.*?)</a:PassengerFlightData>").matcher(choices.get(i));
            while (chosen.find()) {
                String data = chosen.group(1);
                if (!String.valueOf(flightId).equals(value(data, "FlightUniqueId"))) continue;
                String bag = value(data, "BaggageCode"), seat = value(data, "SeatCode"), meal = value(data, "MealCode");
                if (bag != null && !bag.isEmpty()) options.add(option("BAGS", bag, ancillary(carrier, bag)));
                if (seat != null && !seat.isEmpty()) options.add(option("Seat", seat, seat));
                if (meal != null && !meal.isEmpty()) options.add(option("Meal", meal, ancillary(carrier, meal)));
            }
            JsonObject entry = new JsonObject();
            entry.add("traveller", traveller);
            entry.add("flightOptions", options);
            list.add(entry);
        }
        return list;
    }

    private static JsonObject option(String type, String code, String description) {
        JsonObject option = new JsonObject();
        option.addProperty("optionType", type);
        option.addProperty("optionCode", code);
        option.addProperty("optionValue", description);
        option.addProperty("description", description);
        return option;
    }

    /** the name of the carrier's ancillary of that code, else the code */
    private static String ancillary(String carrier, String code) {
        for (Map<String, String> row : Data.csv("soap_ancillaries.csv")) {
            if (row.get("carrier").equals(carrier) && row.get("code").equals(code)) return row.get("name");
        }
        return code;
    }

    /** a data row is its customer's */
    private static boolean belongs(JsonObject entry, List<String> customer) {
        return customer.contains(entry.get("customer").getAsString());
    }

    private static JsonObject place(String code, Map<String, String> airport, String time) {
        JsonObject place = new JsonObject();
        place.addProperty("airportCode", code);
        place.addProperty("airportName", airport.get("name"));
        place.addProperty("airportCityName", airport.get("city"));
        place.addProperty("time", time);
        // the UTC time of that local time at the airport, which the calendar and the durations read
        place.addProperty("timeUtc", LocalDateTime.parse(time).atZone(FlightsSearch.zone(code))
                .withZoneSameInstant(ZoneOffset.UTC).toLocalDateTime().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
        return place;
    }

    /** a segment's departure or arrival UTC time */
    private static LocalDateTime utc(JsonObject segment, String place) {
        return LocalDateTime.parse(segment.getAsJsonObject(place).get("timeUtc").getAsString());
    }

    private static String value(String xml, String name) {
        Matcher m = Pattern.compile("<a:" + name + ">(.*?)</a:" + name + ">").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    private static String field(Element parent, String name) {
        Element e = SoapCall.child(parent, name);
        return e == null ? null : SoapCall.text(e);
    }
}
