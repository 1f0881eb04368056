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
 * A data row's customer is a customer of account_customers.csv. Beside the data, the bookings BookingServiceV4 saved are listed for the customer (else the
 * device) their request named; one naming neither (the app's SOAP calls name no device) for every
 * caller on this machine: Pending until paid, then Confirmed, one journey per flight group, a hotel per
 * rate with its rooms (from the room items: the hotel, its address, stay and room type) and a car per hired car (its
 * search's places and times), the quote's lines as the price breakdown, each flight with each traveller's chosen bag,
 * seat and meal (travellerFlightOptionsList).
 */
public class MyBookings implements Service {
    private static final Gson gson = new Gson();
    private static final java.time.format.DateTimeFormatter LOCAL = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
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

    /** a made booking with flights, rooms or cars, listed for the customer or device, as the list (or details) answers it; else null */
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
        JsonArray hotels = new JsonArray(), cars = new JsonArray();
        Map<String, JsonObject> byRate = new LinkedHashMap<>();   // a rate's rooms (its token) are one hotel's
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
            if (line.product.equals("Hotel") && line.item != null && !line.item.isEmpty()) {
                if (!byRate.containsKey(line.token)) {
                    byRate.put(line.token, hotel(made, line.item, made.itinerary * 10 + sequence, ++sequence));
                    hotels.add(byRate.get(line.token));
                }
                byRate.get(line.token).getAsJsonArray("rooms").add(room(travellers, line, made.status));
            }
            Map<String, Object> car = line.product.equals("Car") ? Cars.carted(line.token) : null;
            if (car != null) cars.add(car(made, Cars.search(line.token), car, made.itinerary * 10 + sequence, ++sequence));
        }
        if (segments.size() == 0 && hotels.size() == 0 && cars.size() == 0) return null;
        JsonObject booking = new JsonObject();
        booking.addProperty("itineraryId", made.itinerary);
        booking.addProperty("bookingStatus", made.status);
        booking.add("travellers", travellers);
        if (details) {
            booking.addProperty("bookedOn", made.bookedOn);
            booking.add("flightJourneys", journeys);
            booking.add("hotels", hotels);
            booking.add("cars", cars);
            JsonObject invoice = new JsonObject();
            invoice.addProperty("paidPrice", "Confirmed".equals(made.status) ? made.quote.total() : java.math.BigDecimal.ZERO);
            invoice.addProperty("totalBookingPrice", made.quote.total());
            invoice.addProperty("totalBookingPriceIncludingTaxesAndCharges", made.quote.total());
            invoice.add("productPriceBreakdownSections", sections);
            booking.add("bookingInvoice", invoice);
        } else {
            booking.addProperty("bookedOnDateTime", made.bookedOn);
            // from the first start to the last end of its flights, stays and hires
            List<String> starts = new ArrayList<>(), ends = new ArrayList<>();
            for (JsonElement segment : segments) {
                starts.add(segment.getAsJsonObject().get("departureDateTime").getAsString());
                ends.add(segment.getAsJsonObject().get("arrivalDateTime").getAsString());
            }
            JsonArray stays = new JsonArray(), hires = new JsonArray();
            for (JsonElement hotel : hotels) {
                JsonObject from = hotel.getAsJsonObject(), stay = new JsonObject(), location = new JsonObject();
                starts.add(from.get("startTime").getAsString());
                ends.add(from.get("endTime").getAsString());
                for (String name : new String[]{"hotelName", "checkInDate", "checkOutDate", "nights"}) stay.add(name, from.get(name));
                location.add("name", from.get("hotelName"));
                location.add("cityName", from.getAsJsonObject("address").get("cityName"));
                stay.add("hotelLocation", location);
                JsonArray rooms = new JsonArray();
                for (JsonElement room : from.getAsJsonArray("rooms")) {
                    if (room.getAsJsonObject().has("leadGuest")) {
                        JsonObject guest = new JsonObject();
                        guest.add("leadGuest", room.getAsJsonObject().get("leadGuest"));
                        rooms.add(guest);
                    }
                }
                stay.add("rooms", rooms);
                stays.add(stay);
            }
            for (JsonElement car : cars) {
                JsonObject from = car.getAsJsonObject(), hire = new JsonObject(), location = new JsonObject();
                starts.add(from.get("startTime").getAsString());
                ends.add(from.get("endTime").getAsString());
                JsonObject pickup = from.getAsJsonObject("pickup");
                location.add("name", pickup.get("locationName"));
                for (String name : new String[]{"cityName", "countryCode", "stateCode"}) location.add(name, pickup.get(name));
                hire.add("pickUpLocation", location);
                hire.add("totalDays", from.get("duration"));
                hires.add(hire);
            }
            booking.addProperty("startDateTime", starts.stream().min(String::compareTo).get());
            booking.addProperty("endDateTime", ends.stream().max(String::compareTo).get());
            JsonArray cities = new JsonArray();
            for (JsonElement segment : segments) {
                String city = segment.getAsJsonObject().get("arrivalCityName").getAsString();
                if (cities.isEmpty()) cities.add(segment.getAsJsonObject().get("departureCityName").getAsString());
                cities.add(city);
            }
            booking.add("flightCities", cities);
            booking.add("flightSegments", segments);
            booking.add("hotels", stays);
            booking.add("cars", hires);
        }
        return booking;
    }

    /** a made booking's hotel from its room's item (the hotel, its address and stay), as the data's hotels are; its rooms added after */
    private static JsonObject hotel(Made made, String item, int componentId, int sequence) {
        String start = value(item, "StartTime"), end = value(item, "EndTime");
        JsonObject hotel = component(made, componentId, "Hotel", sequence, value(item, "HotelId"), value(item, "ServiceProviderName"),
                start, end, zone(value(item, "City")));
        hotel.addProperty("hotelName", value(item, "ServiceProviderName"));
        JsonObject address = new JsonObject();
        address.addProperty("addressLine1", value(item, "Street"));
        address.addProperty("cityName", value(item, "City"));
        address.addProperty("stateCode", value(item, "StateCode"));
        address.addProperty("postCode", value(item, "PostCode"));
        hotel.add("address", address);
        hotel.addProperty("checkInDate", start);
        hotel.addProperty("checkOutDate", end);
        hotel.addProperty("nights", java.time.temporal.ChronoUnit.DAYS.between(LocalDateTime.parse(start).toLocalDate(), LocalDateTime.parse(end).toLocalDate()));
        hotel.add("rooms", new JsonArray());
        return hotel;
    }

    /** a room of the line's item: its type, price and cancellation, its lead guest the first traveller */
    private static JsonObject room(JsonArray travellers, BookingServiceV4.Line line, String status) {
        JsonObject room = new JsonObject();
        if (travellers.size() > 0) {
            JsonObject lead = new JsonObject();
            for (String name : new String[]{"title", "firstName", "lastName"}) lead.add(name, travellers.get(0).getAsJsonObject().get(name));
            room.add("leadGuest", lead);
        }
        room.addProperty("roomType", value(line.item, "RoomType"));
        room.addProperty("cancellationPolicyText", value(line.item, "CancellationPoliciesAsString"));
        room.addProperty("bookingStatus", status);
        room.addProperty("displayPrice", line.price);
        return room;
    }

    /** a made booking's hired car, as the search (its places and times) and its results gave it, as the data's cars are */
    private static JsonObject car(Made made, JsonObject search, Map<String, Object> car, int componentId, int sequence) {
        Map<String, String> from = Cars.location(search.get("pickUp").getAsString()), to = Cars.location(search.get("dropOff").getAsString());
        String start = LocalDateTime.parse(search.get("startDateTime").getAsString()).format(LOCAL);
        String end = LocalDateTime.parse(search.get("endDateTime").getAsString()).format(LOCAL);
        JsonObject hire = component(made, componentId, "Car", sequence, String.valueOf(car.get("vendor")), String.valueOf(car.get("vendor")),
                start, end, zone(from.get("cityName")));
        hire.addProperty("carModelName", String.valueOf(car.get("carMakeModelName")));
        hire.addProperty("carType", String.valueOf(car.get("carType")));
        hire.addProperty("pickupType", String.valueOf(car.get("pickupType")));
        hire.addProperty("duration", (Number) car.get("totalDays"));
        hire.addProperty("transmissionType", String.valueOf(car.get("transmissionType")));
        hire.addProperty("maximumPassengers", String.valueOf(car.get("passengerQuantity")));
        hire.addProperty("baggageQuantity", String.valueOf(car.get("baggageQuantity")));
        hire.addProperty("isAirConditionIncluded", (Boolean) car.get("airConditionInd"));
        hire.add("pickup", carPlace(from, start));
        hire.add("dropOff", carPlace(to, end));
        return hire;
    }

    private static JsonObject carPlace(Map<String, String> row, String time) {
        JsonObject place = new JsonObject();
        place.addProperty("locationName", row.get("name"));
        place.addProperty("locationStreet", row.get("address"));
        place.addProperty("cityName", row.get("cityName"));
        place.addProperty("stateCode", row.get("stateCode"));
        place.addProperty("postalCode", row.get("postalCode"));
        place.addProperty("countryCode", row.get("countryCode"));
        place.addProperty("locationPhone", row.get("phone"));
        place.addProperty("time", time);
        return place;
    }

    /** a hotel's or car's component: its supplier (code and name, the booking's reference), status, sequence and its local and UTC times */
    private static JsonObject component(Made made, int componentId, String type, int sequence, String code, String name,
                                       String start, String end, java.time.ZoneId zone) {
        JsonObject component = new JsonObject();
        component.addProperty("componentId", componentId);
        component.addProperty("componentType", type);
        component.addProperty("bookingStatus", made.status);
        component.addProperty("orderBySequentialNumber", sequence);
        JsonObject supplier = new JsonObject();
        supplier.addProperty("code", code);
        supplier.addProperty("referenceNumber", "LN" + made.itinerary);
        supplier.addProperty("description", name);
        component.add("supplier", supplier);
        component.add("provider", supplier);
        component.addProperty("startTime", start);
        component.addProperty("endTime", end);
        component.addProperty("startTimeUtc", LocalDateTime.parse(start).atZone(zone).withZoneSameInstant(ZoneOffset.UTC).format(LOCAL));
        component.addProperty("endTimeUtc", LocalDateTime.parse(end).atZone(zone).withZoneSameInstant(ZoneOffset.UTC).format(LOCAL));
        return component;
    }

    /** the zone of a city's airport (airports.csv), else UTC */
    private static java.time.ZoneId zone(String city) {
        for (Map<String, String> airport : Data.csv("airports.csv")) {
            if (airport.get("city").equals(city)) return java.time.ZoneId.of(airport.get("timezone"));
        }
        return ZoneOffset.UTC;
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
