// Stand-in backend: the packages (flight + hotel) JSON API (config key packages_json_url), from data/hotels_*.csv and data/packages_fares.csv.
package backend.services;

import backend.Call;
import backend.Data;
import backend.Service;
import backend.SoapCall;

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
 * the route; a search within one country (airports.csv) is laid out FlightFirst, with the links of its legs' lists
 * (GET .../flights/outbound|inbound), any other FareFirst (its booked package international). Prices are per traveller (packagePrice, packageSaving);
 * the booked package keeps its total. Fares link their rules (GET .../farerules/{route lines}). GET searchservice/v2/{id}/hotels?pageNo=N&pageSize=S (10 a page by default) answers {data:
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
            request.addProperty("packageId", packageId);
            searches.put(packageId, request);
            boolean domestic = domestic(request);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("packageId", packageId);
            data.put("geoCategory", domestic ? "Domestic" : "International");
            data.put("layout", domestic ? "FlightFirst" : "FareFirst");
            data.put("hasFlexiPackages", false);
            Map<String, Object> links = new LinkedHashMap<>();
            links.put("hotelsUrl", Map.of("href", "searchservice/v2/" + packageId + "/hotels"));
            links.put("priceRangeUrl", Map.of("href", "searchservice/v2/" + packageId + "/pricerange"));
            links.put("fareFirstUrl", Map.of("href", "searchservice/v2/" + packageId + "/fares"));
            if (domestic) {
                links.put("flightFirstOutboundUrl", Map.of("href", "searchservice/v2/" + packageId + "/flights/outbound"));
                links.put("flightFirstInboundUrl", Map.of("href", "searchservice/v2/" + packageId + "/flights/inbound"));
            }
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
        if (parts.length == 5 && "flights".equals(parts[3]) && "GET".equals(call.method())) {
            flightFirst(call, searches.get(parts[2]), "inbound".equals(parts[4]) ? 1 : 0);
            return;
        }
        if (parts.length == 5 && "farerules".equals(parts[3]) && "GET".equals(call.method())) {
            fareRules(call, parts[4]);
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
            int persons = persons(request);
            if ("pricerange".equals(parts[3])) {
                double min = Double.MAX_VALUE;
                double max = 0;
                for (Map<String, Object> h : hotels) {
                    min = Math.min(min, perPerson(h.get("_packagePrice"), persons));
                    max = Math.max(max, perPerson(h.get("_packagePrice"), persons));
                }
                call.json(200, response(Map.of("minPrice", min, "maxPrice", max), null), gson);
            } else if ("hotels".equals(parts[3])) {
                String pageNo = call.query("pageNo") != null ? call.query("pageNo") : call.query("page");
                int page = pageNo == null ? 1 : Math.max(1, Integer.parseInt(pageNo));
                int size = call.query("pageSize") == null ? PAGE_SIZE : Math.max(1, Integer.parseInt(call.query("pageSize")));
                hotels = hotelsFiltered(hotels, persons, call);
                List<Map<String, Object>> pageHotels = hotels.subList(Math.min(hotels.size(), (page - 1) * size), Math.min(hotels.size(), page * size));
                List<Map<String, Object>> pricing = new ArrayList<>();
                List<Map<String, Object>> shown = new ArrayList<>();
                for (Map<String, Object> h : pageHotels) {
                    Map<String, Object> p = new LinkedHashMap<>();
                    p.put("hotelId", h.get("hotelId"));
                    p.put("roomToken", null);
                    p.put("packagePrice", perPerson(h.get("_packagePrice"), persons));
                    p.put("packageSaving", perPerson(h.get("_packageSaving"), persons));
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
            h.put("countryCode", country(place(row.get("hotelId")).get("country")));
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

    /** a flight group (hops, carrier, its one fare) of the pair's leg, flown on the stay's first or last day, each time local at its airport */
    static Map<String, Object> group(Leg leg, int legIndex, JsonObject request, Leg[] pair) {
        Map<String, String> row = leg.row();
        JsonObject hotel = obj(request, "hotel");
        String date = day(hotel, legIndex == 0 ? 0 : hotel.get("nights").getAsInt());
        java.time.ZonedDateTime start = java.time.LocalDateTime.parse(date + "T" + row.get("departs")).atZone(FlightsSearch.zone(row.get("origin")));
        List<Map<String, Object>> hops = new ArrayList<>();
        boolean via = !row.get("via").isEmpty();
        java.time.ZonedDateTime end = start.plusMinutes(Long.parseLong(row.get("minutes")));
        hops.add(hop(leg.id() * 10 + 1, row, row.get("flightNumber"), row.get("origin"), via ? row.get("via") : row.get("destination"), start, end));
        if (via) {
            java.time.ZonedDateTime next = end.plusMinutes(Long.parseLong(row.get("connectMinutes")));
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
        fare.put("_links", Map.of("fareRulesUrl", Map.of("href", "searchservice/v2/" + str(request, "packageId") + "/farerules/" + pair[0].id() + "-" + pair[1].id())));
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
            java.time.ZonedDateTime start, java.time.ZonedDateTime end) {
        Map<String, Object> hop = new LinkedHashMap<>();
        hop.put("flightId", id);
        hop.put("airlineName", row.get("carrierName"));
        hop.put("carrier", row.get("carrier"));
        hop.put("flightNo", number);
        hop.put("startDateTime", start.withZoneSameInstant(FlightsSearch.zone(from)).toLocalDateTime() + ":00");
        hop.put("endDateTime", end.withZoneSameInstant(FlightsSearch.zone(to)).toLocalDateTime() + ":00");
        hop.put("startPoint", from);
        hop.put("endPoint", to);
        hop.put("duration", span(java.time.Duration.between(start, end).toMinutes()));
        for (Map<String, String> airport : Data.csv("airports.csv")) {
            String side = airport.get("code").equals(from) ? "start" : airport.get("code").equals(to) ? "end" : null;
            if (side == null) continue;
            hop.put(side + "AirportName", airport.get("name"));
            hop.put(side + "CityName", airport.get("city"));
        }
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
        int total = fares.size();
        java.util.Set<Integer> stopCounts = new java.util.TreeSet<>();
        for (Map<String, Object> o : outbounds) stopCounts.add(((List<?>) o.get("hops")).size() - 1);
        for (Map<String, Object> i : inbounds) stopCounts.add(((List<?>) i.get("hops")).size() - 1);
        fares = faresFiltered(fares, call);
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
        filters.put("totalResults", total);
        filters.put("airlines", airlines);
        filters.put("stops", new ArrayList<>(stopCounts));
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

    /**
     * the fare-first fares of the query's airlinesFilter (carrier codes, comma-separated) with at most its stopsFilter
     * stops a leg, sorted by its sortBy (Outbound, Inbound: that leg's departure; else the price) and sortOrder
     */
    static List<Map<String, Object>> faresFiltered(List<Map<String, Object>> fares, Call call) {
        List<String> airlines = list(call.query("airlinesFilter"));
        int stops = call.query("stopsFilter") == null ? Integer.MAX_VALUE : Integer.parseInt(call.query("stopsFilter"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> fare : fares) {
            boolean passes = true;
            for (Object journey : (List<?>) fare.get("journeys")) {
                Map<?, ?> group = (Map<?, ?>) ((List<?>) ((Map<?, ?>) journey).get("flightGroups")).get(0);
                passes &= (airlines.isEmpty() || airlines.contains(((Map<?, ?>) group.get("platingCarrier")).get("code")))
                        && ((List<?>) group.get("hops")).size() - 1 <= stops;
            }
            if (passes) found.add(fare);
        }
        int leg = "Inbound".equals(call.query("sortBy")) ? 1 : 0;
        java.util.Comparator<Map<String, Object>> order = "Outbound".equals(call.query("sortBy")) || "Inbound".equals(call.query("sortBy"))
                ? java.util.Comparator.comparing(f -> (String) ((Map<?, ?>) ((List<?>) ((Map<?, ?>) ((List<?>) ((Map<?, ?>) ((List<?>) f.get("journeys")).get(leg))
                        .get("flightGroups")).get(0)).get("hops")).get(0)).get("startDateTime"))
                : java.util.Comparator.comparing(f -> (Double) f.get("priceVariation"));
        found.sort("DESC".equals(call.query("sortOrder")) ? order.reversed() : order);
        return found;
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
            int persons = persons(request);
            pricing.add(Map.of("hotelId", hotelId, "roomToken", room.get("roomToken"), "packagePrice", perPerson(room.remove("_packagePrice"), persons),
                    "packageSaving", perPerson(room.remove("_packageSaving"), persons), "campaignId", 0));
            rooms.add(room);
        }
        Map<String, Object> hotel = new LinkedHashMap<>(h);
        hotel.keySet().removeIf(key -> key.startsWith("_"));
        hotel.put("address", h.get("city") + ", " + place(hotelId).get("country"));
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

    /**
     * A booked package, kept by its session token for the booking service's quote: its saving, each leg's flights
     * (FlightItemData elements), the elements of the hotel item of each of its rooms and whether its places lie in two countries.
     */
    public record Booked(String hotel, String room, String flights, double total, int adults, int children, int infants,
            double saving, List<String> legs, List<String> rooms, boolean international) {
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
                // the flights on the stay's first and last day in the search's class, and the room's stay at the hotel
                JsonObject hotel = obj(request, "hotel");
                String cabin = str(obj(request, "flight"), "travelClass") == null ? "Economy" : str(obj(request, "flight"), "travelClass");
                List<String> legs = new ArrayList<>();
                for (int leg = 0; leg < 2; leg++) {
                    legs.add(BookingServiceV4.flightItems(String.valueOf((pair[leg].id() * 10 + leg) << 7), cabin,
                            java.time.LocalDate.parse(day(hotel, leg == 0 ? 0 : hotel.get("nights").getAsInt())), token));
                }
                Map<String, String> place = place((String) h.get("hotelId"));
                String stay = SoapCall.val("HotelId", h.get("hotelId")) + SoapCall.val("ServiceProviderName", h.get("name"))
                        + SoapCall.el("ServiceProviderAddress", SoapCall.val("City", h.get("city")), SoapCall.val("PostCode", place.get("postalCode")),
                                SoapCall.val("StateCode", place.get("stateProvince")), SoapCall.val("Street", place.get("address1")))
                        + SoapCall.val("StartTime", day(hotel, 0) + "T" + place.getOrDefault("checkInTime", "14:00") + ":00")
                        + SoapCall.val("EndTime", day(hotel, hotel.get("nights").getAsInt()) + "T" + place.getOrDefault("checkOutTime", "10:00") + ":00")
                        + SoapCall.val("RoomType", room.get("roomName") + " (" + room.get("meals") + ")");
                BOOKED.put(token, new Booked((String) h.get("name"), room.get("roomName") + " (" + room.get("meals") + ")", flights,
                        (Double) room.get("_packagePrice"), adults, children, infants, (Double) room.get("_packageSaving"), legs,
                        java.util.Collections.nCopies(hotel.getAsJsonArray("rooms").size(), stay), !domestic(request)));
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("token", token);
                call.json(200, response(data, null), gson);
                return;
            }
        }
        call.error(404, "The room is no longer available");
    }

    /** the hotel's row of hotels_static.csv (its address), else none */
    private static Map<String, String> place(String hotelId) {
        return Data.csv("hotels_static.csv").stream().filter(r -> r.get("hotelId").equals(hotelId)).findFirst().orElse(Map.of());
    }

    /** the travellers of the search's rooms: a package's price per person is its total over them */
    static int persons(JsonObject request) {
        int persons = 0;
        for (JsonElement room : obj(request, "hotel").getAsJsonArray("rooms")) {
            JsonObject r = room.getAsJsonObject();
            persons += num(r, "adults") + num(r, "children") + num(r, "infants");
        }
        return Math.max(1, persons);
    }

    private static double perPerson(Object total, int persons) {
        return Math.round((Double) total / persons * 100) / 100.0;
    }

    /**
     * the hotels that pass the query's nameFilter (a part of the name), ratingFilter (stars), amenityFilter (all of
     * them), propertyTypeFilter and priceFilter ("min,max" per person), sorted by its sortBy (1 rating, 2 name, 5 price,
     * 6 saving; else as they come, cheapest first) and sortOrder
     */
    static List<Map<String, Object>> hotelsFiltered(List<Map<String, Object>> hotels, int persons, Call call) {
        String name = call.query("nameFilter");
        List<String> ratings = list(call.query("ratingFilter"));
        List<String> amenities = list(call.query("amenityFilter"));
        List<String> types = list(call.query("propertyTypeFilter"));
        List<String> price = list(call.query("priceFilter"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> h : hotels) {
            double each = perPerson(h.get("_packagePrice"), persons);
            if (name != null && !((String) h.get("name")).toLowerCase().contains(name.toLowerCase())) continue;
            if (!ratings.isEmpty() && !ratings.contains(String.valueOf((int) Math.floor((Float) h.get("hotelRating"))))) continue;
            if (!((List<?>) h.get("hotelFacilities")).containsAll(amenities)) continue;
            if (!types.isEmpty() && !types.contains((String) h.get("_propertyType"))) continue;
            if (price.size() == 2 && (each < Double.parseDouble(price.get(0)) || each > Double.parseDouble(price.get(1)))) continue;
            found.add(h);
        }
        java.util.Comparator<Map<String, Object>> order = switch (String.valueOf(call.query("sortBy"))) {
            case "1" -> java.util.Comparator.comparing(h -> (Float) h.get("hotelRating"));
            case "2" -> java.util.Comparator.comparing(h -> (String) h.get("name"));
            case "5" -> java.util.Comparator.comparing(h -> (Double) h.get("_packagePrice"));
            case "6" -> java.util.Comparator.comparing(h -> (Double) h.get("_packageSaving"));
            default -> null;
        };
        if (order != null) found.sort("DESC".equals(call.query("sortOrder")) ? order.reversed() : order);
        return found;
    }

    private static List<String> list(String commaSeparated) {
        return commaSeparated == null || commaSeparated.isEmpty() ? List.of() : Arrays.asList(commaSeparated.split(","));
    }

    /**
     * GET .../flights/outbound|inbound: the flight-first list of a leg, every route flight (an adult's cost over the
     * leg's cheapest as its fare's priceVariation), the query's Airline (repeated) and Stop (most stops) applied and
     * sorted by its SortBy (PriceVariation, Depart, Arrive, Duration, Stops), with the leg's filters and the flight
     * chosen for it (outboundGroupId/inboundGroupId, else the cheapest)
     */
    private void flightFirst(Call call, JsonObject request, int legIndex) throws IOException {
        JsonObject flight = obj(request, "flight");
        Leg[] chosen = pair(request, call.query("outboundGroupId"), call.query("inboundGroupId"));
        if (chosen == null) {
            call.error(404, "No flights found");
            return;
        }
        List<Leg> legs = legIndex == 0 ? legs(str(flight, "fromLocation"), str(flight, "toLocation")) : legs(str(flight, "toLocation"), str(flight, "fromLocation"));
        List<String> airlines = call.queries("Airline");
        int stops = call.query("Stop") == null ? Integer.MAX_VALUE : Integer.parseInt(call.query("Stop"));
        List<Map<String, Object>> all = new ArrayList<>();
        List<Map<String, Object>> shown = new ArrayList<>();
        Map<String, Object> selected = null;
        for (Leg leg : legs) {
            Leg[] pair = legIndex == 0 ? new Leg[]{leg, chosen[1]} : new Leg[]{chosen[0], leg};
            Map<String, Object> group = group(leg, legIndex, request, pair);
            double variation = leg.economy() - legs.get(0).economy();
            Map<String, Object> fare = new LinkedHashMap<>((Map<String, Object>) ((List<?>) group.get("fareRefs")).get(0));
            fare.put("fareId", leg.id());
            fare.put("priceVariation", variation);
            fare.put("_links", Map.of("fareRulesUrl", Map.of("href", "searchservice/v2/" + str(request, "packageId") + "/farerules/" + leg.id())));
            group.put("fareRefs", List.of(fare));
            group.put("lowestPriceVariation", variation);
            all.add(group);
            if (leg == chosen[legIndex]) selected = group;
            if ((airlines.isEmpty() || airlines.contains(leg.row().get("carrier"))) && ((List<?>) group.get("hops")).size() - 1 <= stops) shown.add(group);
        }
        java.util.Comparator<Map<String, Object>> order = switch (String.valueOf(call.query("SortBy"))) {
            case "Depart" -> java.util.Comparator.comparing(g -> (String) ((Map<?, ?>) ((List<?>) g.get("hops")).get(0)).get("startDateTime"));
            case "Arrive" -> java.util.Comparator.comparing(g -> (String) ((Map<?, ?>) last((List<?>) g.get("hops"))).get("endDateTime"));
            case "Duration" -> java.util.Comparator.comparing(g -> (Long) g.get("durationSeconds"));
            case "Stops" -> java.util.Comparator.comparing(g -> ((List<?>) g.get("hops")).size());
            default -> java.util.Comparator.comparing(g -> ((Number) g.get("lowestPriceVariation")).doubleValue());
        };
        shown.sort(order);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("selectedFlight", selected);
        data.put("flights", shown);
        data.put("filters", legFilters(all));
        data.put("tripType", "Return");
        data.put("geoCategory", "Domestic");
        data.put("layout", "FlightFirst");
        data.put("flexiOnly", false);
        call.json(200, response(data, null), gson);
    }

    private static Object last(List<?> items) {
        return items.get(items.size() - 1);
    }

    /** a leg's filters: its stops and airlines (as code=value), durations and its departure and arrival times */
    private static Map<String, Object> legFilters(List<Map<String, Object>> groups) {
        Map<Integer, String> stops = new java.util.TreeMap<>();
        Map<String, String> airlines = new java.util.TreeMap<>();
        for (Map<String, Object> group : groups) {
            int n = ((List<?>) group.get("hops")).size() - 1;
            stops.put(n, n == 0 ? "Non-stop" : n + " stop" + (n == 1 ? "" : "s"));
            airlines.put(((Map<?, ?>) group.get("platingCarrier")).get("code").toString(), ((Map<?, ?>) group.get("platingCarrier")).get("name").toString());
        }
        List<Map<String, Object>> stopOptions = new ArrayList<>();
        stops.forEach((n, name) -> stopOptions.add(Map.of("name", name, "code", "stops=" + n)));
        List<Map<String, Object>> airlineOptions = new ArrayList<>();
        airlines.forEach((code, name) -> airlineOptions.add(Map.of("name", name, "code", "airline=" + code)));
        long shortest = minutes(groups, true);
        long longest = minutes(groups, false);
        Map<String, Object> times = new LinkedHashMap<>();
        times.put("duration", longest);
        times.put("interval", 15);
        times.put("departure", Map.of("min", Map.of("code", "departureMin", "value", edge(groups, "startDateTime", 0, true)),
                "max", Map.of("code", "departureMax", "value", edge(groups, "startDateTime", 0, false))));
        times.put("arrival", Map.of("min", Map.of("code", "arrivalMin", "value", edge(groups, "endDateTime", -1, true)),
                "max", Map.of("code", "arrivalMax", "value", edge(groups, "endDateTime", -1, false))));
        Map<String, Object> filters = new LinkedHashMap<>();
        filters.put("stops", stopOptions);
        filters.put("airlines", airlineOptions);
        filters.put("baggage", new ArrayList<>());
        filters.put("duration", Map.of("min", Map.of("code", "DurationMin", "value", shortest), "max", Map.of("code", "DurationMax", "value", longest), "interval", 15));
        filters.put("flightTimes", times);
        filters.put("totalResults", groups.size());
        return filters;
    }

    /** GET .../farerules/{groupIds}: the fare rules of the flights (route lines, joined by "-"), from their route rows */
    private void fareRules(Call call, String groupIds) throws IOException {
        List<Map<String, String>> rows = Data.csv("flights_routes.csv");
        StringBuilder rules = new StringBuilder();
        for (String id : groupIds.split("-")) {
            int line = Integer.parseInt(id);
            if (line < 1 || line > rows.size()) {
                call.error(404, "No such flight");
                return;
            }
            Map<String, String> row = rows.get(line - 1);
            rules.append("<h3>").append(row.get("carrierName")).append(' ').append(row.get("carrier")).append(row.get("flightNumber"))
                    .append(' ').append(row.get("origin")).append('-').append(row.get("destination")).append(", Economy</h3><p>")
                    .append("0".equals(row.get("bagFee")) ? "Checked bag included." : "Carry-on only; a checked bag costs " + row.get("bagFee") + ".")
                    .append("</p>");
        }
        call.json(200, response(Map.of("fareRules", rules.toString()), null), gson);
    }

    private static Map<String, Object> span(long minutes) {
        Map<String, Object> span = new LinkedHashMap<>();
        for (String name : new String[]{"millis", "duration", "totalMillis"}) span.put(name, minutes * 60_000L);
        return span;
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

    /** the ISO code of a country named in English (hotels_static.csv) */
    private static String country(String name) {
        for (String code : java.util.Locale.getISOCountries()) {
            if (new java.util.Locale("", code).getDisplayCountry(java.util.Locale.ENGLISH).equals(name)) return code;
        }
        return name;
    }

    /** whether the search's places lie in one country (airports.csv): it answers flight first, and its package asks no passport, as FlightsSearch's */
    private static boolean domestic(JsonObject request) {
        JsonObject flight = obj(request, "flight");
        return FlightsSearch.domestic(List.<String[]>of(new String[]{str(flight, "fromLocation"), str(flight, "toLocation")}));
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
