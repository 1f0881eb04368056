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
 * {hotelsUrl, priceRangeUrl, fareFirstUrl, bookUrl}}, or 404 when no hotel of the area has the rooms or no fare flies
 * the route. GET searchservice/v2/{id}/hotels?pageNo=N&pageSize=S (10 a page by default) answers {data:
 * {packageId, filters (totals per star, amenity, property type), flights, hotels (each with its
 * hotelRoomsUrl), packagePricingData}}: each hotel's stay (rate per night per room, +25% per adult over two
 * and +10% per child or infant in a room, times nights) plus the return fare of every traveller
 * (adult full, child 75%, infant 10%; premium economy x1.6, business x2.5, first x4), saving 10%
 * of the stay. The package fare flies the route's cheapest economy flights each way
 * (flights_routes.csv, a flight group numbered by its line); other flights, named by the query's
 * outboundGroupId and inboundGroupId, add what they cost an adult over those (their fare's
 * priceVariation), and are the answer's flights. GET .../fares lists the fare-first fares: each
 * outbound flight with the same carrier's cheapest return, cheapest first, with their filters. GET
 * .../hotels/{hotelId}/rooms answers the hotel with its rooms (hotels_rooms.csv by property type:
 * the stay x rateFactor + meals per guest and night) and each room's package price; POST .../book
 * prices the request's room and flights again and keeps them under a new token ({data: {token}},
 * 404 when gone), which BookingServiceV4 quotes. GET searchservice/v2/{id}/pricerange answers
 * {data: {minPrice, maxPrice}}. An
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
            links.put("fareFirstUrl", Map.of("href", "searchservice/v2/" + packageId + "/fares"));
            links.put("bookUrl", Map.of("href", "searchservice/v2/" + packageId + "/book"));
            call.json(200, response(data, links), gson);
            return;
        }
        String[] parts = path.split("/");
        if (parts.length >= 4 && path.startsWith("searchservice/v2/") && !searches.containsKey(parts[2])) {
            call.error(408, "Search expired");
            return;
        }
        if (parts.length == 4 && "book".equals(parts[3]) && "POST".equals(call.method())) {
            book(call, searches.get(parts[2]));
            return;
        }
        if (parts.length == 6 && "rooms".equals(parts[5]) && "GET".equals(call.method())) {
            rooms(call, parts[2], parts[4]);
            return;
        }
        if (parts.length == 4 && path.startsWith("searchservice/v2/") && "GET".equals(call.method())) {
            JsonObject request = searches.get(parts[2]);
            if (request == null) {
                call.error(408, "Search expired");
                return;
            }
            Leg[] pair = pair(request, call.query("outboundGroupId"), call.query("inboundGroupId"));
            List<Map<String, Object>> hotels = priced(request, pair);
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
                    p.put("roomToken", null);
                    p.put("packagePrice", h.get("_packagePrice"));
                    p.put("packageSaving", h.get("_packageSaving"));
                    p.put("resortFees", 0);
                    p.put("campaignId", 0);
                    pricing.add(p);
                    Map<String, Object> copy = new LinkedHashMap<>(h);
                    copy.remove("_packagePrice");
                    copy.remove("_packageSaving");
                    copy.remove("_propertyType");
                    copy.remove("_stay");
                    copy.remove("_flights");
                    copy.put("_links", Map.of("hotelRoomsUrl", Map.of("href", "searchservice/v2/" + parts[2] + "/hotels/" + h.get("hotelId") + "/rooms")));
                    shown.add(copy);
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("packageId", parts[2]);
                data.put("filters", filters(hotels));
                data.put("flights", pair == null ? null : Map.of("outbounds", group(pair[0], 0, request, pair), "inbounds", group(pair[1], 1, request, pair)));
                data.put("hotels", shown);
                data.put("packagePricingData", pricing);
                data.put("flexiOnly", false);
                call.json(200, response(data, null), gson);
            } else if ("fares".equals(parts[3])) {
                fares(call, request);
            } else {
                call.error(404, "Not found");
            }
            return;
        }
        call.error(404, "Not found");
    }

    /** the area's hotels that have the rooms, each with its package price and saving, cheapest first */
    static List<Map<String, Object>> priced(JsonObject request) {
        return priced(request, pair(request, null, null));
    }

    /** the area's hotels priced with the flights of pair (outbound and inbound route rows), cheapest first */
    static List<Map<String, Object>> priced(JsonObject request, Leg[] pair) {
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
            flights += (fare * 2 + variation(request, pair)) * classFactor * (num(r, "adults") + 0.75 * num(r, "children") + 0.10 * num(r, "infants"));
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
            h.put("dateCheckout", day(hotel, nights) + "T00:00:00");
            h.put("checkinInstructions", "");
            h.put("specialCheckinInstructions", "");
            h.put("_packagePrice", Math.round((stay + flights) * 100) / 100.0);
            h.put("_packageSaving", Math.round(stay * 10) / 100.0);
            h.put("_propertyType", row.get("propertyType"));
            h.put("_stay", stay);
            h.put("_flights", flights);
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

    /** a flight group of a leg: its row of flights_routes.csv, numbered by its line */
    record Leg(long id, Map<String, String> row) {
        double economy() {
            return Double.parseDouble(row.get("economy"));
        }
    }

    /** the routes flying from-to in economy */
    static List<Leg> legs(String from, String to) {
        List<Leg> legs = new ArrayList<>();
        List<Map<String, String>> rows = Data.csv("flights_routes.csv");
        for (int i = 0; i < rows.size(); i++) {
            Map<String, String> row = rows.get(i);
            if (row.get("origin").equalsIgnoreCase(from) && row.get("destination").equalsIgnoreCase(to) && !row.get("economy").isEmpty()) {
                legs.add(new Leg(i + 1, row));
            }
        }
        legs.sort((a, b) -> Double.compare(a.economy(), b.economy()));
        return legs;
    }

    /** the outbound and inbound flight groups named (else the cheapest of each leg), or null when a leg has no routes */
    static Leg[] pair(JsonObject request, String outboundGroupId, String inboundGroupId) {
        JsonObject flight = obj(request, "flight");
        List<Leg> out = legs(str(flight, "fromLocation"), str(flight, "toLocation"));
        List<Leg> in = legs(str(flight, "toLocation"), str(flight, "fromLocation"));
        if (out.isEmpty() || in.isEmpty()) return null;
        return new Leg[]{named(out, outboundGroupId), named(in, inboundGroupId)};
    }

    private static Leg named(List<Leg> legs, String id) {
        for (Leg leg : legs) {
            if (String.valueOf(leg.id()).equals(id)) return leg;
        }
        return legs.get(0);
    }

    /** what the pair's flights cost an adult over the cheapest pair the package fare includes */
    static double variation(JsonObject request, Leg[] pair) {
        if (pair == null) return 0;
        Leg[] cheapest = pair(request, null, null);
        return pair[0].economy() + pair[1].economy() - cheapest[0].economy() - cheapest[1].economy();
    }

    /** a flight group (hops, carrier, its one fare) of the pair's leg, flown on the stay's first or last day */
    static Map<String, Object> group(Leg leg, int legIndex, JsonObject request, Leg[] pair) {
        Map<String, String> row = leg.row();
        JsonObject hotel = obj(request, "hotel");
        String date = day(hotel, legIndex == 0 ? 0 : hotel.get("nights").getAsInt());
        java.time.LocalDateTime start = java.time.LocalDateTime.parse(date + "T" + row.get("departs"));
        List<Map<String, Object>> hops = new ArrayList<>();
        boolean via = !row.get("via").isEmpty();
        java.time.LocalDateTime end = start.plusMinutes(Long.parseLong(row.get("minutes")));
        hops.add(hop(leg.id() * 10 + 1, row, row.get("flightNumber"), row.get("origin"), via ? row.get("via") : row.get("destination"), start, end));
        if (via) {
            java.time.LocalDateTime next = end.plusMinutes(Long.parseLong(row.get("connectMinutes")));
            end = next.plusMinutes(Long.parseLong(row.get("minutes2")));
            hops.add(hop(leg.id() * 10 + 2, row, row.get("flightNumber2"), row.get("via"), row.get("destination"), next, end));
        }
        Map<String, Object> fare = new LinkedHashMap<>();
        fare.put("fareId", pair[0].id() * 100 + pair[1].id());
        fare.put("fareName", "Economy");
        fare.put("isPaired", false);
        fare.put("priceVariation", variation(request, pair));
        fare.put("baggageDescription", "0".equals(row.get("bagFee")) ? "Checked bag included" : "Carry-on only");
        fare.put("isBagsAllowed", "0".equals(row.get("bagFee")));
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("flightGroupId", leg.id());
        group.put("fareRefs", List.of(fare));
        group.put("lowestPriceVariation", variation(request, pair));
        group.put("hops", hops);
        group.put("durationSeconds", java.time.Duration.between(start, end).getSeconds());
        group.put("offSet", 0);
        group.put("stops", via ? "1 stop" : "Non-stop");
        group.put("platingCarrier", Map.of("code", row.get("carrier"), "name", row.get("carrierName"), "logoUrl", ""));
        return group;
    }

    private static Map<String, Object> hop(long id, Map<String, String> row, String number, String from, String to,
            java.time.LocalDateTime start, java.time.LocalDateTime end) {
        Map<String, Object> hop = new LinkedHashMap<>();
        hop.put("flightId", id);
        hop.put("airlineName", row.get("carrierName"));
        hop.put("carrier", row.get("carrier"));
        hop.put("flightNo", number);
        hop.put("startDateTime", start.toString() + ":00");
        hop.put("endDateTime", end.toString() + ":00");
        hop.put("startPoint", from);
        hop.put("endPoint", to);
        return hop;
    }

    /** GET .../fares: the fare-first list, one fare per outbound and inbound flight of the same carrier, cheapest first */
    private void fares(Call call, JsonObject request) throws IOException {
        JsonObject flight = obj(request, "flight");
        List<Map<String, Object>> fares = new ArrayList<>();
        Map<String, Double> fromPrice = new java.util.TreeMap<>();
        Map<String, String> names = new LinkedHashMap<>();
        List<Map<String, Object>> outbounds = new ArrayList<>();
        List<Map<String, Object>> inbounds = new ArrayList<>();
        for (Leg out : legs(str(flight, "fromLocation"), str(flight, "toLocation"))) {
            for (Leg in : legs(str(flight, "toLocation"), str(flight, "fromLocation"))) {
                if (!out.row().get("carrier").equals(in.row().get("carrier"))) continue;
                Leg[] pair = {out, in};
                Map<String, Object> outbound = group(out, 0, request, pair);
                Map<String, Object> inbound = group(in, 1, request, pair);
                outbounds.add(outbound);
                inbounds.add(inbound);
                Map<String, Object> fare = new LinkedHashMap<>((Map<String, Object>) ((List<?>) outbound.get("fareRefs")).get(0));
                fare.put("journeys", List.of(Map.of("flightGroups", List.of(outbound)), Map.of("flightGroups", List.of(inbound))));
                fares.add(fare);
                fromPrice.merge(out.row().get("carrier"), (Double) fare.get("priceVariation"), Math::min);
                names.put(out.row().get("carrier"), out.row().get("carrierName"));
                break;
            }
        }
        if (fares.isEmpty()) {
            call.error(404, "No flights found");
            return;
        }
        fares.sort((a, b) -> Double.compare((Double) a.get("priceVariation"), (Double) b.get("priceVariation")));
        List<Map<String, Object>> airlines = new ArrayList<>();
        fromPrice.forEach((code, price) -> airlines.add(Map.of("name", names.get(code), "code", code, "fromPrice", price)));
        Map<String, Object> times = new LinkedHashMap<>();
        times.put("outboundDepartureBegin", edge(outbounds, "startDateTime", 0, true));
        times.put("outboundDepartureEnd", edge(outbounds, "startDateTime", 0, false));
        times.put("outboundArrivalBegin", edge(outbounds, "endDateTime", -1, true));
        times.put("outboundArrivalEnd", edge(outbounds, "endDateTime", -1, false));
        times.put("inboundDepartureBegin", edge(inbounds, "startDateTime", 0, true));
        times.put("inboundDepartureEnd", edge(inbounds, "startDateTime", 0, false));
        times.put("inboundDestinationBegin", edge(inbounds, "endDateTime", -1, true));
        times.put("inboundDestinationEnd", edge(inbounds, "endDateTime", -1, false));
        times.put("interval", 15);
        times.put("outboundDurationMinutesBegin", minutes(outbounds, true));
        times.put("outboundDurationMinutesEnd", minutes(outbounds, false));
        times.put("inboundDurationMinutesBegin", minutes(inbounds, true));
        times.put("inboundDurationMinutesEnd", minutes(inbounds, false));
        Map<String, Object> filters = new LinkedHashMap<>();
        filters.put("totalResults", fares.size());
        filters.put("airlines", airlines);
        filters.put("stops", List.of(0));
        filters.put("times", times);
        String pageNo = call.query("pageNo");
        int page = pageNo == null ? 1 : Math.max(1, Integer.parseInt(pageNo));
        int size = call.query("pageSize") == null ? 20 : Math.max(1, Integer.parseInt(call.query("pageSize")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalFares", fares.size());
        data.put("fares", fares.subList(Math.min(fares.size(), (page - 1) * size), Math.min(fares.size(), page * size)));
        data.put("geoCategory", "Domestic");
        data.put("layout", "FareFirst");
        data.put("filters", filters);
        call.json(200, response(data, null), gson);
    }

    private static String edge(List<Map<String, Object>> groups, String field, int hop, boolean first) {
        String found = null;
        for (Map<String, Object> group : groups) {
            List<?> hops = (List<?>) group.get("hops");
            String value = (String) ((Map<?, ?>) hops.get(hop < 0 ? hops.size() - 1 : hop)).get(field);
            if (found == null || (first ? value.compareTo(found) < 0 : value.compareTo(found) > 0)) found = value;
        }
        return found;
    }

    private static long minutes(List<Map<String, Object>> groups, boolean shortest) {
        long found = shortest ? Long.MAX_VALUE : 0;
        for (Map<String, Object> group : groups) {
            long value = ((Long) group.get("durationSeconds")) / 60;
            found = shortest ? Math.min(found, value) : Math.max(found, value);
        }
        return found;
    }

    /** the hotel of the search (priced with the pair) with its rooms (hotels_rooms.csv by property type), or null */
    static Map<String, Object> hotelRooms(JsonObject request, Leg[] pair, String hotelId) {
        for (Map<String, Object> h : priced(request, pair)) {
            if (!hotelId.equals(h.get("hotelId"))) continue;
            double stay = (Double) h.get("_stay");
            double flights = (Double) h.get("_flights");
            int nights = obj(request, "hotel").get("nights").getAsInt();
            int guests = 0;
            for (JsonElement room : obj(request, "hotel").getAsJsonArray("rooms")) {
                JsonObject r = room.getAsJsonObject();
                guests += num(r, "adults") + num(r, "children") + num(r, "infants");
            }
            List<Map<String, Object>> rooms = new ArrayList<>();
            List<Map<String, String>> rows = Data.csv("hotels_rooms.csv");
            for (int i = 0; i < rows.size(); i++) {
                Map<String, String> row = rows.get(i);
                if (!row.get("propertyType").equals(h.get("_propertyType"))) continue;
                double roomStay = stay * Double.parseDouble(row.get("rateFactor")) + Double.parseDouble(row.get("mealPerGuest")) * guests * nights;
                Map<String, Object> room = new LinkedHashMap<>();
                room.put("roomName", row.get("roomTypeName"));
                room.put("roomToken", hotelId + "-" + row.get("roomTypeId") + "-" + (i + 1));
                room.put("rateName", row.get("mealBasis"));
                room.put("meals", row.get("mealBasis"));
                room.put("inclusions", row.get("inclusions"));
                room.put("roomDescription", row.get("bedChoices").replace("|", " or ") + ", " + row.get("roomSize"));
                room.put("_packagePrice", Math.round((roomStay + flights) * 100) / 100.0);
                room.put("_packageSaving", Math.round(roomStay * 10) / 100.0);
                rooms.add(room);
            }
            rooms.sort((a, b) -> Double.compare((Double) a.get("_packagePrice"), (Double) b.get("_packagePrice")));
            h.put("_rooms", rooms);
            return h;
        }
        return null;
    }

    /** GET .../hotels/{hotelId}/rooms: the hotel's details and rooms, each room's package priced with the named flights */
    private void rooms(Call call, String packageId, String hotelId) throws IOException {
        JsonObject request = searches.get(packageId);
        Map<String, Object> h = hotelRooms(request, pair(request, call.query("outboundGroupId"), call.query("inboundGroupId")), hotelId);
        if (h == null) {
            call.error(404, "Hotel not found");
            return;
        }
        List<Map<String, Object>> pricing = new ArrayList<>();
        List<Map<String, Object>> rooms = new ArrayList<>();
        for (Object o : (List<?>) h.get("_rooms")) {
            Map<String, Object> room = new LinkedHashMap<>((Map<String, Object>) o);
            pricing.add(Map.of("hotelId", hotelId, "roomToken", room.get("roomToken"), "packagePrice", room.remove("_packagePrice"),
                    "packageSaving", room.remove("_packageSaving"), "campaignId", 0));
            rooms.add(room);
        }
        Map<String, Object> hotel = new LinkedHashMap<>(h);
        hotel.keySet().removeIf(key -> key.startsWith("_"));
        hotel.put("address", h.get("city") + ", Australia");
        hotel.put("imageUrls", new ArrayList<>());
        hotel.put("availableRooms", rooms);
        hotel.put("rooms", Map.of("total", rooms.size()));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("packageId", packageId);
        data.put("hotels", List.of(hotel));
        data.put("packagePricingData", pricing);
        data.put("flexiOnly", false);
        call.json(200, response(data, null), gson);
    }

    /** A booked package, kept by its session token for the booking service's quote. */
    public record Booked(String hotel, String room, String flights, double total, int adults, int children, int infants) {
    }

    private static final Map<String, Booked> BOOKED = new ConcurrentHashMap<>();

    public static Booked booked(String token) {
        return token == null ? null : BOOKED.get(token);
    }

    /** POST .../book: the chosen room and flights, priced again, are kept under a new session token */
    private void book(Call call, JsonObject request) throws IOException {
        JsonObject book = gson.fromJson(call.body(), JsonObject.class);
        JsonObject selected = book == null ? null : obj(book, "selectedFlights");
        Leg[] pair = selected == null ? null : pair(request, str(selected, "outboundGroupId"), str(selected, "inboundGroupId"));
        Map<String, Object> h = pair == null ? null : hotelRooms(request, pair, String.valueOf(str(book, "hotelId")));
        if (h != null) {
            for (Object o : (List<?>) h.get("_rooms")) {
                Map<?, ?> room = (Map<?, ?>) o;
                if (!room.get("roomToken").equals(str(book, "roomToken"))) continue;
                int adults = 0, children = 0, infants = 0;
                for (JsonElement r : obj(request, "hotel").getAsJsonArray("rooms")) {
                    adults += num(r.getAsJsonObject(), "adults");
                    children += num(r.getAsJsonObject(), "children");
                    infants += num(r.getAsJsonObject(), "infants");
                }
                String flights = pair[0].row().get("carrier") + pair[0].row().get("flightNumber") + " " + pair[0].row().get("origin") + "-" + pair[0].row().get("destination")
                        + ", " + pair[1].row().get("carrier") + pair[1].row().get("flightNumber") + " " + pair[1].row().get("origin") + "-" + pair[1].row().get("destination");
                String token = UUID.randomUUID().toString();
                BOOKED.put(token, new Booked((String) h.get("name"), room.get("roomName") + " (" + room.get("meals") + ")", flights,
                        (Double) room.get("_packagePrice"), adults, children, infants));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("token", token);
                call.json(200, response(data, null), gson);
                return;
            }
        }
        call.error(404, "The room is no longer available");
    }

    /** the search's check-in day plus days, as yyyy-MM-dd */
    private static String day(JsonObject hotel, int days) {
        return java.time.LocalDate.parse(str(hotel, "fromDate").substring(0, 10)).plusDays(days).toString();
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
