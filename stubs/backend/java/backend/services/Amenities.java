// Stand-in backend: the flight amenities service (server_routehappy), from data/flights_routes.csv and data/flights_amenities.csv.
package backend.services;

import backend.Call;
import backend.Data;
import backend.Service;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Map;

/**
 * POST {server_routehappy}amenities with {segments: [{id, legs: [{id, origin, dest, carrier, flight,
 * date (yyyyMMdd), travelclass (f|b|p|e)}]}]} answers {segments: [{id, legs: [{id, amenities}]}]}:
 * each leg's flight (carrier and number from origin to dest, flights_routes.csv; a connection's
 * second flight from its via) gives the aircraft, whose row for the cabin in flights_amenities.csv
 * gives the amenities (aircraft, layout, seat, wifi, power, entertainment; each free or pay). A leg
 * of an unknown flight, or a cabin the aircraft has no row for, is left out; a date that is not
 * yyyyMMdd answers 400.
 */
public class Amenities implements Service {
    private final Gson gson = new Gson();

    @Override
    public String prefix() {
        return "/server_routehappy/";
    }

    @Override
    public void handle(Call call) throws IOException {
        if (!"POST".equals(call.method()) || !call.rest().replace("/", "").equals("amenities")) {
            call.error(404, "no such resource");
            return;
        }
        JsonObject request = gson.fromJson(call.body(), JsonObject.class);
        JsonArray segments = new JsonArray();
        for (JsonElement s : request.getAsJsonArray("segments")) {
            JsonObject segment = new JsonObject();
            segment.addProperty("id", s.getAsJsonObject().get("id").getAsString());
            JsonArray legs = new JsonArray();
            for (JsonElement l : s.getAsJsonObject().getAsJsonArray("legs")) {
                JsonObject leg = l.getAsJsonObject();
                try {
                    LocalDate.parse(leg.get("date").getAsString(), DateTimeFormatter.BASIC_ISO_DATE);
                } catch (DateTimeParseException e) {
                    call.error(400, "date is not yyyyMMdd: " + leg.get("date"));
                    return;
                }
                String aircraft = aircraft(leg.get("carrier").getAsString(), leg.get("flight").getAsString(),
                        leg.get("origin").getAsString(), leg.get("dest").getAsString());
                JsonArray amenities = aircraft == null ? null : amenities(aircraft, leg.get("travelclass").getAsString());
                if (amenities != null) {
                    JsonObject answer = new JsonObject();
                    answer.addProperty("id", leg.get("id").getAsString());
                    answer.add("amenities", amenities);
                    legs.add(answer);
                }
            }
            segment.add("legs", legs);
            segments.add(segment);
        }
        JsonObject response = new JsonObject();
        response.add("segments", segments);
        call.json(200, response, gson);
    }

    /** The aircraft of the carrier's flight from origin to dest, or null. */
    static String aircraft(String carrier, String flight, String origin, String dest) {
        for (Map<String, String> route : Data.csv("flights_routes.csv")) {
            if (!route.get("carrier").equals(carrier)) continue;
            boolean direct = route.get("via").isEmpty();
            if (route.get("flightNumber").equals(flight) && route.get("origin").equals(origin)
                    && (direct ? route.get("destination") : route.get("via")).equals(dest)) {
                return route.get("aircraft");
            }
            if (!direct && route.get("flightNumber2").equals(carrier + flight) && route.get("via").equals(origin)
                    && route.get("destination").equals(dest)) {
                return route.get("aircraft");
            }
        }
        return null;
    }

    /** The aircraft's amenities in the cabin, or null when it has no such cabin. */
    static JsonArray amenities(String aircraft, String cabin) {
        for (Map<String, String> row : Data.csv("flights_amenities.csv")) {
            if (!row.get("aircraft").equals(aircraft) || !row.get("cabin").equals(cabin)) continue;
            JsonArray amenities = new JsonArray();
            add(amenities, "aircraft", row.get("aircraftName"), "");
            add(amenities, "layout", row.get("layout"), "");
            add(amenities, "seat", row.get("seat"), "");
            add(amenities, "wifi", row.get("wifi"), row.get("wifiCost"));
            add(amenities, "power", row.get("power"), "");
            add(amenities, "entertainment", row.get("entertainment"), row.get("entertainmentCost"));
            return amenities;
        }
        return null;
    }

    private static void add(JsonArray amenities, String type, String desc, String cost) {
        if (desc.isEmpty()) return;
        JsonObject amenity = new JsonObject();
        amenity.addProperty("type", type);
        amenity.addProperty("desc", desc);
        amenity.addProperty("cost", cost.isEmpty() ? "free" : cost);
        amenities.add(amenity);
    }
}
