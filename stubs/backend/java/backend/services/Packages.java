// Stand-in backend: the packages (flight + hotel) JSON API (config key packages_json_url), from data/hotels_*.csv and data/packages_fares.csv.
package backend.services;

import backend.Call;
import backend.Data;
import backend.Service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * GET searchservice/AutoComplete/Destinationsbygroups?term=.. answers {term, suggestions: [{group,
 * areas: [{name, areaId, airportCode}]}]}, the areas by group whose name has a word starting with
 * the term. POST searchservice/v2 takes the package request ({hotel: {areaid, hotelId, fromDate,
 * nights, rooms: [{adults, children, infants, childrenAges}]}, flight: {fromLocation, toLocation,
 * travelClass}}) and answers {data: {packageId, geoCategory, layout, hasFlexiPackages}, _links:
 * {hotelsUrl, priceRangeUrl}}, or 404 when no hotel of the area has the rooms or no fare flies
 * the route. GET searchservice/v2/{id}/hotels?pageNo=N&pageSize=S (10 a page by default) answers {data:
 * {packageId, filters (totals per star, amenity, property type), hotels, packagePricingData}}: each hotel's stay (rate per night per room, +25% per adult over two
 * and +10% per child or infant in a room, times nights) plus the return fare of every traveller
 * (adult full, child 75%, infant 10%; premium economy x1.6, business x2.5, first x4), saving 10%
 * of the stay; GET searchservice/v2/{id}/pricerange answers {data: {minPrice, maxPrice}}. An
 * unknown package id is 408 (search expired).
 */
public class Packages implements Service {
    private static final int PAGE_SIZE = 10;
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, JsonObject> searches = new ConcurrentHashMap<>();

    @Override
    public String prefix() {
        return "/packages_json_url/";
    }

    @Override
    public void handle(Call call) throws IOException {
        String path = call.rest().replaceAll("^/+|/+$", "");
        if (path.equalsIgnoreCase("searchservice/AutoComplete/Destinationsbygroups")) {
            call.json(200, destinations(call.query("term") == null ? "" : call.query("term")), gson);
            return;
        }
        if (path.equals("searchservice/v2") && "POST".equals(call.method())) {
            JsonObject request = gson.fromJson(call.body(), JsonObject.class);
            JsonObject hotel = request == null ? null : obj(request, "hotel");
            JsonObject flight = request == null ? null : obj(request, "flight");
            if (hotel == null || flight == null || hotel.get("nights") == null || str(hotel, "fromDate") == null) {
                call.error(400, "hotel and flight requests are required");
                return;
            }
            if (priced(request).isEmpty()) {
                call.error(404, "No packages found");
                return;
            }
            String packageId = UUID.randomUUID().toString();
            searches.put(packageId, request);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("packageId", packageId);
            data.put("geoCategory", country(str(flight, "fromLocation")).equals(country(str(flight, "toLocation"))) ? "Domestic" : "International");
            data.put("layout", "FareFirst");
            data.put("hasFlexiPackages", false);
            Map<String, Object> links = new LinkedHashMap<>();
            links.put("hotelsUrl", Map.of("href", "searchservice/v2/" + packageId + "/hotels"));
            links.put("priceRangeUrl", Map.of("href", "searchservice/v2/" + packageId + "/pricerange"));
            call.json(200, response(data, links), gson);
            return;
        }
        String[] parts = path.split("/");
        if (parts.length == 4 && path.startsWith("searchservice/v2/") && "GET".equals(call.method())) {
            JsonObject request = searches.get(parts[2]);
            if (request == null) {
                call.error(408, "Search expired");
                return;
            }
            List<Map<String, Object>> hotels = priced(request);
            if ("pricerange".equals(parts[3])) {
                double min = Double.MAX_VALUE;
                double max = 0;
                for (Map<String, Object> h : hotels) {
                    min = Math.min(min, (Double) h.get("_packagePrice"));
                    max = Math.max(max, (Double) h.get("_packagePrice"));
                }
                call.json(200, response(Map.of("minPrice", min, "maxPrice", max), null), gson);
            } else if ("hotels".equals(parts[3])) {
                String pageNo = call.query("pageNo") != null ? call.query("pageNo") : call.query("page");
                int page = pageNo == null ? 1 : Math.max(1, Integer.parseInt(pageNo));
                int size = call.query("pageSize") == null ? PAGE_SIZE : Math.max(1, Integer.parseInt(call.query("pageSize")));
                List<Map<String, Object>> pageHotels = hotels.subList(Math.min(hotels.size(), (page - 1) * size), Math.min(hotels.size(), page * size));
                List<Map<String, Object>> pricing = new ArrayList<>();
                List<Map<String, Object>> shown = new ArrayList<>();
                for (Map<String, Object> h : pageHotels) {
                    Map<String, Object> p = new LinkedHashMap<>();
                    p.put("hotelId", h.get("hotelId"));
                    p.put("roomToken", h.get("hotelId") + "-R1");
                    p.put("packagePrice", h.get("_packagePrice"));
                    p.put("packageSaving", h.get("_packageSaving"));
                    p.put("resortFees", 0);
                    p.put("campaignId", 0);
                    pricing.add(p);
                    Map<String, Object> copy = new LinkedHashMap<>(h);
                    copy.remove("_packagePrice");
                    copy.remove("_packageSaving");
                    copy.remove("_propertyType");
                    shown.add(copy);
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("packageId", parts[2]);
                data.put("filters", filters(hotels));
                data.put("hotels", shown);
                data.put("packagePricingData", pricing);
                data.put("flexiOnly", false);
                call.json(200, response(data, null), gson);
            } else {
                call.error(404, "Not found");
            }
            return;
        }
        call.error(404, "Not found");
    }

    /** the area's hotels that have the rooms, each with its package price and saving, cheapest first */
    static List<Map<String, Object>> priced(JsonObject request) {
        JsonObject hotel = obj(request, "hotel");
        JsonObject flight = obj(request, "flight");
        List<Map<String, Object>> found = new ArrayList<>();
        Double fare = fare(str(flight, "fromLocation"), str(flight, "toLocation"));
        JsonArray rooms = hotel.has("rooms") && hotel.get("rooms").isJsonArray() ? hotel.getAsJsonArray("rooms") : new JsonArray();
        int nights = hotel.get("nights").getAsInt();
        if (fare == null || rooms.isEmpty() || nights < 1) return found;
        double classFactor = switch (String.valueOf(str(flight, "travelClass"))) {
            case "PremiumEconomy" -> 1.6;
            case "Business" -> 2.5;
            case "First" -> 4.0;
            default -> 1.0;
        };
        double flights = 0;
        for (JsonElement room : rooms) {
            JsonObject r = room.getAsJsonObject();
            flights += fare * classFactor * 2 * (num(r, "adults") + 0.75 * num(r, "children") + 0.10 * num(r, "infants"));
        }
        String areaId = str(hotel, "areaid");
        String hotelId = str(hotel, "hotelId");
        for (Map<String, String> row : Data.csv("hotels_hotels.csv")) {
            boolean inSearch = hotelId != null ? hotelId.equals(row.get("hotelId"))
                    : areaId != null && Arrays.asList(row.get("areaIds").split("\\|")).contains(areaId);
            if (!inSearch || rooms.size() > Integer.parseInt(row.get("rooms"))) continue;
            double rate = Double.parseDouble(row.get("ratePerNight"));
            double perNight = 0;
            for (JsonElement room : rooms) {
                JsonObject r = room.getAsJsonObject();
                perNight += rate * (1 + 0.25 * Math.max(0, num(r, "adults") - 2) + 0.10 * (num(r, "children") + num(r, "infants")));
            }
            double stay = perNight * nights;
            Map<String, Object> h = new LinkedHashMap<>();
            h.put("hotelId", row.get("hotelId"));
            h.put("name", row.get("name"));
            h.put("description", row.get("propertyType") + " in " + row.get("city"));
            h.put("location", row.get("city"));
            h.put("photoUrl", "");
            h.put("latitude", Float.parseFloat(row.get("latitude")));
            h.put("longitude", Float.parseFloat(row.get("longitude")));
            h.put("hotelRating", Float.parseFloat(row.get("stars")));
            h.put("reviewAverageScore", Float.parseFloat(row.get("reviewScore")));
            h.put("reviewNumberOfReviews", Integer.parseInt(row.get("reviews")));
            h.put("hotelMainImage", "");
            h.put("reviewDetailsUrl", "");
            h.put("reviewImageScoreUrl", "");
            h.put("hotelFacilities", Arrays.asList(row.get("amenities").split("\\|")));
            h.put("city", row.get("city"));
            h.put("cityCode", str(flight, "toLocation"));
            h.put("countryCode", country(str(flight, "toLocation")));
            h.put("dateCheckin", str(hotel, "fromDate"));
            h.put("dateCheckout", str(hotel, "fromDate"));
            h.put("checkinInstructions", "");
            h.put("specialCheckinInstructions", "");
            h.put("_packagePrice", Math.round((stay + flights) * 100) / 100.0);
            h.put("_packageSaving", Math.round(stay * 10) / 100.0);
            h.put("_propertyType", row.get("propertyType"));
            found.add(h);
        }
        found.sort((a, b) -> Double.compare((Double) a.get("_packagePrice"), (Double) b.get("_packagePrice")));
        return found;
    }

    /** the search's totals: hotels, and hotels per star rating, amenity and property type */
    static Map<String, Object> filters(List<Map<String, Object>> hotels) {
        Map<String, Integer> stars = new java.util.TreeMap<>();
        Map<String, Integer> amenities = new java.util.TreeMap<>();
        Map<String, Integer> types = new java.util.TreeMap<>();
        for (Map<String, Object> h : hotels) {
            stars.merge(String.valueOf((int) Math.floor((Float) h.get("hotelRating"))), 1, Integer::sum);
            for (Object amenity : (List<?>) h.get("hotelFacilities")) amenities.merge((String) amenity, 1, Integer::sum);
            types.merge((String) h.get("_propertyType"), 1, Integer::sum);
        }
        Map<String, Object> filters = new LinkedHashMap<>();
        filters.put("hotels", hotels.size());
        filters.put("hotelStarRatingTotals", totals(stars, "star"));
        filters.put("hotelNeighbourhoods", new ArrayList<>());
        filters.put("hotelAmenities", totals(amenities, "name"));
        filters.put("hotelPropertyTypeTotals", totals(types, "propertyType"));
        return filters;
    }

    private static List<Map<String, Object>> totals(Map<String, Integer> counts, String name) {
        List<Map<String, Object>> totals = new ArrayList<>();
        counts.forEach((key, total) -> totals.add(Map.of(name, key, "total", total)));
        return totals;
    }

    static Map<String, Object> destinations(String term) {
        Map<String, List<Map<String, String>>> groups = new LinkedHashMap<>();
        for (Map<String, String> row : Data.csv("hotels_areas.csv")) {
            if (!(" " + row.get("name").toLowerCase()).contains(" " + term.toLowerCase())) continue;
            String group = switch (row.get("type")) {
                case "CITY" -> "City and vicinity";
                case "NEIGHBOURHOOD" -> "Neighbourhood";
                default -> "Point of interest";
            };
            Map<String, String> area = new LinkedHashMap<>();
            area.put("name", row.get("name"));
            area.put("areaId", row.get("areaId"));
            area.put("airportCode", row.get("airportCode"));
            groups.computeIfAbsent(group, g -> new ArrayList<>()).add(area);
        }
        List<Map<String, Object>> suggestions = new ArrayList<>();
        groups.forEach((group, areas) -> suggestions.add(Map.of("group", group, "areas", areas)));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("term", term);
        answer.put("suggestions", suggestions);
        return answer;
    }

    private static Double fare(String from, String to) {
        for (Map<String, String> row : Data.csv("packages_fares.csv")) {
            if (row.get("from").equalsIgnoreCase(from) && row.get("to").equalsIgnoreCase(to)) {
                return Double.parseDouble(row.get("farePerAdult"));
            }
        }
        return null;
    }

    private static String country(String airport) {
        return "AKL".equalsIgnoreCase(airport) ? "NZ" : "AU";
    }

    private static Map<String, Object> response(Object data, Map<String, Object> links) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("data", data);
        answer.put("_links", links);
        answer.put("message", null);
        return answer;
    }

    private static JsonObject obj(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonObject() ? o.getAsJsonObject(name) : null;
    }

    private static String str(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private static int num(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsInt() : 0;
    }
}
