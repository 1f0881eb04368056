// Stand-in backend: my bookings list and booking details (config keys server_mybookings_v2, server_mybookingsdetail), from data/bookings_*.json.
package backend.services;

import backend.Call;
import backend.Data;
import backend.Service;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GET {server_mybookings_v2}?filterBy=Upcoming|Past&sortBy=TravelDate answers {bookings, count,
 * totalCountOfUpcomingAndPast}: the bookings of the customer named by header x-customer-reference-id
 * (else X-Device-Id), Upcoming while the trip has not ended, Past after, by start date (newest first
 * for Past). GET {server_mybookingsdetail}v2/get?itineraryId=N answers that itinerary's details when
 * it belongs to the same customer, else 404. Dates are "yyyy-MM-dd'T'HH:mm:ss" UTC as the app reads them.
 */
public class MyBookings implements Service {
    private static final Gson gson = new Gson();

    @Override
    public String prefix() {
        return "/server_mybookings";
    }

    @Override
    public void handle(Call call) throws IOException {
        String customer = call.header("x-customer-reference-id");
        if (customer == null) customer = call.header("X-Device-Id");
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

    static Map<String, Object> list(String customer, String filterBy, Date now) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement row : gson.fromJson(Data.text("bookings_list.json"), JsonArray.class)) {
            JsonObject entry = row.getAsJsonObject();
            if (customer != null && customer.equals(entry.get("customer").getAsString())) all.add(entry.getAsJsonObject("booking"));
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

    static JsonObject details(String customer, String itineraryId) {
        for (JsonElement row : gson.fromJson(Data.text("bookings_details.json"), JsonArray.class)) {
            JsonObject entry = row.getAsJsonObject();
            JsonObject booking = entry.getAsJsonObject("booking");
            if (customer != null && customer.equals(entry.get("customer").getAsString())
                    && booking.get("itineraryId").getAsString().equals(itineraryId)) {
                return booking;
            }
        }
        return null;
    }
}
