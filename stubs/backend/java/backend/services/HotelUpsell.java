// Stand-in backend: the hotels JSON API's upsell service (config key hotels_json_url), from data/hotels_areas.csv and data/hotels_hotels.csv.
package backend.services;

import backend.Call;
import backend.Data;
import backend.Service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * GET upsellservice/token/ answers, as plain text, the upsell token of the caller's search (header
 * X-Correlation-Id; the device's, X-Device-Id, without one): the same caller gets the same token.
 * GET upsellservice/search?airportCode=&checkInDate=&checkOutDate= (yyyyMMdd) &adults=&childAge=
 * (comma-joined ages) &maxHotels= answers the city area of the airport (hotels_areas.csv) and its
 * hotels (hotels_hotels.csv) priced for the stay of one room like Hotels' search, cheapest first,
 * at most maxHotels: {_links, query, data: {areaName, areaId, hotelSummaries: [{hotelId, name,
 * rating, minNightlyRate, minPrice, _links}]}}. An airport without a city area, or dates that give
 * no night, answer no hotels; a malformed date is 400.
 */
public class HotelUpsell implements Service {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    @Override
    public String prefix() {
        return "/hotels_json_url/upsellservice/";
    }

    @Override
    public void handle(Call call) throws IOException {
        String path = call.rest().replaceAll("^/+|/+$", "");
        if ("token".equals(path) && "GET".equals(call.method())) {
            String caller = call.header("X-Correlation-Id") != null ? call.header("X-Correlation-Id") : call.header("X-Device-Id");
            call.send(200, "text/plain", UUID.nameUUIDFromBytes(("upsell:" + caller).getBytes(StandardCharsets.UTF_8)).toString());
            return;
        }
        if (!"search".equals(path) || !"GET".equals(call.method())) {
            call.error(404, "no upsell service at " + path);
            return;
        }
        LocalDate checkIn;
        LocalDate checkOut;
        try {
            checkIn = LocalDate.parse(call.query("checkInDate"), DAY);
            checkOut = LocalDate.parse(call.query("checkOutDate"), DAY);
        } catch (RuntimeException e) {
            call.error(400, "checkInDate and checkOutDate must be yyyyMMdd");
            return;
        }
        long nights = ChronoUnit.DAYS.between(checkIn, checkOut);
        int maxHotels = call.query("maxHotels") != null ? Integer.parseInt(call.query("maxHotels")) : 3;
        JsonObject room = new JsonObject();
        room.addProperty("numberOfAdults", call.query("adults") != null ? Integer.parseInt(call.query("adults")) : 2);
        JsonArray childAges = new JsonArray();
        String childAge = call.query("childAge");
        for (String age : childAge == null || childAge.isEmpty() ? new String[0] : childAge.split(",")) childAges.add(Integer.parseInt(age.trim()));
        room.add("childAges", childAges);
        JsonArray rooms = new JsonArray();
        rooms.add(room);

        Map<String, String> area = null;
        for (Map<String, String> row : Data.csv("hotels_areas.csv")) {
            if ("CITY".equals(row.get("type")) && row.get("airportCode").equalsIgnoreCase(String.valueOf(call.query("airportCode")))) area = row;
        }
        List<Map<String, Object>> summaries = new ArrayList<>();
        for (Map<String, String> row : area == null || nights < 1 ? List.<Map<String, String>>of() : Data.csv("hotels_hotels.csv")) {
            if (!Arrays.asList(row.get("areaIds").split("\\|")).contains(area.get("areaId"))) continue;
            double total = Hotels.stay(rooms, nights, Double.parseDouble(row.get("ratePerNight")), 0);
            Map<String, Object> hotel = new LinkedHashMap<>();
            hotel.put("hotelId", row.get("hotelId"));
            hotel.put("name", row.get("name"));
            hotel.put("rating", Float.parseFloat(row.get("stars")));
            hotel.put("minNightlyRate", Math.round(total / nights * 100) / 100.0);
            hotel.put("minPrice", total);
            hotel.put("hasSpecial", false);
            hotel.put("_links", Map.of("self", Map.of("href", "hotels/" + row.get("hotelId"))));
            summaries.add(hotel);
        }
        summaries.sort(Comparator.comparing(h -> (Double) h.get("minPrice")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("areaName", area == null ? null : area.get("name"));
        data.put("areaId", area == null ? null : area.get("areaId"));
        data.put("hotelSummaries", summaries.subList(0, Math.min(Math.max(0, maxHotels), summaries.size())));
        Map<String, Object> query = new LinkedHashMap<>();
        query.put("adults", room.get("numberOfAdults").getAsInt());
        query.put("checkInDate", call.query("checkInDate"));
        query.put("checkOutDate", call.query("checkOutDate"));
        query.put("children", childAges.size());
        query.put("childAge", childAge);
        query.put("maxHotels", maxHotels);
        query.put("airportCode", call.query("airportCode"));
        Map<String, Object> links = new LinkedHashMap<>();
        links.put("searchHotels", Map.of("href", "searchservice"));
        links.put("self", Map.of("href", "upsellservice/search"));
        call.json(200, Map.of("_links", links, "query", query, "data", data), gson);
    }
}
