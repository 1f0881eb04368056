// Stand-in backend: the flights JSON search (config getFlightsJsonUrl()), from data/flights_routes.csv and airports.csv.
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
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * POST flightssearchservice with the app's FindFlightsRequest (camelCase JSON: departureCode,
 * destinationCode, departDate, returnDate, tripType, travelClass, passengerNumbers, steps) starts
 * a search and answers its first leg; GET flightssearchservice/{id}/Outbound|Inbound|Leg{n}/ with
 * the filter query (RemoveStops, RemoveCarriers, PriceRange, Baggage=true: fares with a checked bag (bagFee 0),
 * SortBy price|duration|departure|arrival|stops, SortOrder) answers that leg again. Each leg's flight groups
 * are the routes of flights_routes.csv between its places, on its date, in its cabin (a route
 * without that cabin is left out), each priced per passenger (children 75%, infants 10% of the
 * adult fare). GET flightssearchservice/{id}/Cheapest/[codes] answers {minimumPrice}: each leg's
 * cheapest fare (of the comma-separated carriers, when given) added up. Times are local wall-clock times ("yyyy-MM-dd'T'HH:mm:ss"), durations
 * {millis}. An unknown search id answers 404.
 */
public class FlightsSearch implements Service {
    private static final DateTimeFormatter LOCAL = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private final Gson gson = new GsonBuilder().create();
    private static final Map<String, JsonObject> searches = new ConcurrentHashMap<>();
    private final AtomicInteger next = new AtomicInteger(1000);

    @Override
    public String prefix() {
        return "/flights_json_url/";
    }

    @Override
    public void handle(Call call) throws IOException {
        String rest = call.rest().startsWith("api/") ? call.rest().substring(4) : call.rest();
        String[] parts = rest.split("/");
        if (parts[0].equalsIgnoreCase("flightscartservice") && "POST".equals(call.method())) {
            cart(call, parts.length > 1 ? searches.get(parts[1]) : null);
            return;
        }
        if (!parts[0].equalsIgnoreCase("flightssearchservice")) {
            call.error(404, "Unknown flights path " + rest);
            return;
        }
        if ("POST".equals(call.method()) && parts.length == 1) {
            JsonObject request = gson.fromJson(call.body(), JsonObject.class);
            String id = "S" + next.incrementAndGet();
            searches.put(id, request);
            call.json(200, answer(id, request, 0, Map.of()), gson);
            return;
        }
        JsonObject request = parts.length > 2 ? searches.get(parts[1]) : null;
        if (request == null || !"GET".equals(call.method())) {
            call.error(404, "No search " + (parts.length > 1 ? parts[1] : ""));
            return;
        }
        String leg = parts[2];
        if (leg.equalsIgnoreCase("FareRules")) {
            fareRules(call, parts[1], request);
            return;
        }
        if (leg.equalsIgnoreCase("Cheapest")) {
            call.json(200, Map.of("minimumPrice", cheapest(request, parts.length > 3 ? parts[3] : null)), gson);
            return;
        }
        int legIndex = leg.equalsIgnoreCase("Inbound") ? 1 : leg.startsWith("Leg") ? Integer.parseInt(leg.substring(3)) : 0;
        Map<String, String> query = new LinkedHashMap<>();
        for (String name : new String[]{"RemoveStops", "RemoveCarriers", "PriceRange", "SortBy", "SortOrder", "FareId", "Baggage"}) {
            if (call.query(name) != null) query.put(name, call.query(name));
        }
        call.json(200, answer(parts[1], request, legIndex, query), gson);
    }

    /**
     * GET .../{id}/FareRules?fareToken=&stepNo= answers {RulesHtml}: the rules of the fare's carrier in the
     * search's cabin (flights_fare_rules.csv) for the step's (1-based leg's) route, its bags as the route
     * sells them; a fare-first fare is found among the search's fares by its id. Unknown fare: 404.
     */
    private void fareRules(Call call, String id, JsonObject request) throws IOException {
        String token = call.query("fareToken") == null ? "" : call.query("fareToken");
        int leg = call.query("stepNo") == null ? 0 : Integer.parseInt(call.query("stepNo")) - 1;
        List<String[]> legs = legs(request);
        Map<String, String> route = null;
        if (domestic(legs) && !multiStop(request)) {
            route = token.matches("\\d+") ? route(Long.parseLong(token), false) : null;
        } else {
            String base = System.getProperty("lannelio.server.base") + prefix() + "api/flightssearchservice/" + id + "/";
            for (JsonElement fare : fareFirst(base, id, request, legs, Map.of()).getAsJsonObject("data").getAsJsonArray("fares")) {
                JsonArray journeys = fare.getAsJsonObject().getAsJsonArray("journeys");
                if (fare.getAsJsonObject().get("fareId").getAsString().equals(token) && leg >= 0 && leg < journeys.size()) {
                    route = route(journeys.get(leg).getAsJsonObject().getAsJsonArray("flightGroups").get(0).getAsJsonObject().get("flightGroupId").getAsLong(), true);
                }
            }
        }
        String cabin = str(request, "travelClass", "Economy");
        Map<String, String> rules = null;
        for (Map<String, String> row : Data.csv("flights_fare_rules.csv")) {
            if (route != null && row.get("carrier").equals(route.get("carrier")) && row.get("cabin").equals(cabin)) rules = row;
        }
        if (rules == null) {
            call.error(404, "No fare " + token);
            return;
        }
        StringBuilder html = new StringBuilder("<h3>").append(route.get("carrierName")).append(' ').append(cabin).append(": ")
                .append(route.get("origin")).append(" - ").append(route.get("destination")).append("</h3>");
        html.append("<p><b>Changes:</b> ").append("0".equals(rules.get("changeFee")) ? "free of charge" : "$" + rules.get("changeFee") + " a passenger, plus any fare difference").append("</p>");
        html.append("<p><b>Cancellation:</b> ").append(!"yes".equals(rules.get("refundable")) ? "not refundable"
                : "0".equals(rules.get("cancelFee")) ? "refundable" : "refundable less $" + rules.get("cancelFee") + " a passenger").append("</p>");
        html.append("<p><b>Baggage:</b> ").append("0".equals(route.get("bagFee")) ? "1 x 23kg checked bag included" : "carry-on only; a checked bag is $" + route.get("bagFee")).append("</p>");
        html.append("<p>").append(rules.get("notes")).append("</p>");
        call.json(200, Map.of("RulesHtml", html.toString()), gson);
    }

    /** The request of a search by its id (null if unknown); the booking service quotes its flights. */
    static JsonObject search(String id) {
        return id == null ? null : searches.get(id);
    }

    /** The flights_routes.csv row of a flight group id or fare id (row * 10 + leg, the group id shifted by 7). */
    static Map<String, String> route(long fareOrGroupId, boolean groupId) {
        int row = (int) ((groupId ? fareOrGroupId >> 7 : fareOrGroupId) / 10);
        List<Map<String, String>> routes = Data.csv("flights_routes.csv");
        return row >= 1 && row <= routes.size() ? routes.get(row - 1) : null;
    }

    /**
     * POST flightscartservice/{searchId} with a QuoteRequest (PascalCase): one selected flight per
     * leg of the search goes into the cart, kept under the request's QuoteId or a new one.
     */
    private void cart(Call call, JsonObject search) throws IOException {
        JsonObject request = gson.fromJson(call.body(), JsonObject.class);
        JsonArray selected = request.has("SelectedFlightsData") ? request.getAsJsonArray("SelectedFlightsData") : new JsonArray();
        if (search == null || selected.size() != legs(search).size()) {
            call.error(search == null ? 404 : 400, search == null ? "No search" : "One flight per leg is needed");
            return;
        }
        String quoteId = str(request, "QuoteId", "C" + next.incrementAndGet());
        JsonObject data = new JsonObject();
        data.addProperty("quoteId", quoteId);
        JsonObject review = new JsonObject();
        review.addProperty("href", System.getProperty("lannelio.server.base") + prefix() + "api/flightscartservice/review/" + quoteId);
        JsonObject links = new JsonObject();
        links.add("reviewUrl", review);
        JsonObject root = new JsonObject();
        root.add("data", data);
        root.add("links", links);
        call.json(200, root, gson);
    }

    /** {data: {searchId, tripType, flightGroups, filter, ...}, links: {...}} for one leg. */
    private JsonObject answer(String id, JsonObject request, int legIndex, Map<String, String> query) {
        List<String[]> legs = legs(request);
        String base = System.getProperty("lannelio.server.base") + prefix() + "api/flightssearchservice/" + id + "/";
        if (!domestic(legs) || multiStop(request)) return fareFirst(base, id, request, legs, query);
        JsonObject links = new JsonObject();
        links.addProperty("searchResultsUrl", base + (legIndex == 1 ? "Inbound" : "Outbound") + "/FlightFirstResults/");
        links.addProperty("sortResultsUrl", base + "Outbound/");
        links.addProperty("fareRulesUrl", base + "FareRules/");
        links.addProperty("quoteUrl", base + "Quote/");
        links.addProperty("flightsCartServiceUrl", System.getProperty("lannelio.server.base") + prefix() + "api/flightscartservice/" + id);
        links.addProperty("cheapestFareUrl", base + "Cheapest/");
        JsonObject root = new JsonObject();
        root.add("links", links);
        if (legIndex >= legs.size()) {
            root.add("errors", gson.toJsonTree(List.of(Map.of("message", "No leg " + legIndex))));
            return root;
        }
        Map<String, String> carriers = new LinkedHashMap<>();
        List<JsonObject> groups = groups(request, legs.get(legIndex), legIndex, query, new LinkedHashMap<>());
        List<JsonObject> all = groups(request, legs.get(legIndex), legIndex, Map.of(), carriers);

        JsonObject data = new JsonObject();
        data.addProperty("searchId", id);
        data.addProperty("layout", "FlightFirst");
        data.addProperty("tripType", str(request, "tripType", legs.size() > 1 ? "Return" : "OneWay"));
        data.addProperty("totalCount", all.size());
        data.addProperty("availableCount", groups.size());
        data.addProperty("hasMixedFares", false);
        data.addProperty("hasFlexibleFares", false);
        data.add("flightGroups", gson.toJsonTree(groups));
        if (!all.isEmpty()) data.add("filter", filter(request, legs, all, carriers));   // no flights: no filter
        JsonObject filterResult = new JsonObject();
        filterResult.addProperty("availableCount", groups.size());
        data.add("filterResult", filterResult);
        root.add("data", data);
        return root;
    }

    /** The trip's lowest price: each leg's cheapest group (of the given carriers, comma-separated, when any) added up. */
    private BigDecimal cheapest(JsonObject request, String carrierCodes) {
        Map<String, String> query = carrierCodes == null || carrierCodes.isEmpty() ? Map.of() : Map.of("Carriers", carrierCodes);
        List<String[]> legs = legs(request);
        BigDecimal sum = BigDecimal.ZERO;
        for (int i = 0; i < legs.size(); i++) {
            List<JsonObject> groups = groups(request, legs.get(i), i, query, new LinkedHashMap<>());
            if (!groups.isEmpty()) {
                sum = sum.add(groups.get(0).getAsJsonArray("fares").get(0).getAsJsonObject().getAsJsonObject("amount").get("totalPrice").getAsBigDecimal());
            }
        }
        return sum;
    }

    /** A multi-stop search: its results are fare first (layout MultiStop), as the app reads them. */
    private static boolean multiStop(JsonObject request) {
        return "MultiStop".equals(str(request, "tripType", ""));
    }

    /** True where every leg's places are in one country: those searches answer flight first, the others fare first. */
    static boolean domestic(List<String[]> legs) {
        java.util.Set<String> countries = new java.util.HashSet<>();
        for (String[] leg : legs) {
            countries.add(country(leg[0]));
            countries.add(country(leg[1]));
        }
        return countries.size() == 1;
    }

    /**
     * Fare first: one fare per carrier and price of each leg (the carrier's routes on every leg, each
     * leg's adult fare as the routes price it), priced for the passengers; a fare's journeys hold the
     * flight groups it may be flown on. Cheapest first; no sort link, so the app filters them itself.
     */
    private JsonObject fareFirst(String base, String id, JsonObject request, List<String[]> legs, Map<String, String> query) {
        JsonObject links = new JsonObject();
        links.addProperty("searchResultsUrl", base + "FareFirstResults/");
        if (multiStop(request)) links.addProperty("sortResultsUrl", base + "Outbound/");   // a multi-stop's filter goes by the service's links
        links.addProperty("cheapestFareUrl", base + "Cheapest/");
        links.addProperty("fareRulesUrl", base + "FareRules/");
        links.addProperty("quoteUrl", base + "Quote/");
        links.addProperty("flightsCartServiceUrl", System.getProperty("lannelio.server.base") + prefix() + "api/flightscartservice/" + id);
        // each leg's groups by carrier and adult fare (the group's price for the passengers)
        List<Map<String, Map<BigDecimal, List<JsonObject>>>> byCarrier = new ArrayList<>();
        Map<String, String> carriers = new LinkedHashMap<>();
        List<JsonObject> firstLeg = null;
        for (int i = 0; i < legs.size(); i++) {
            List<JsonObject> groups = groups(request, legs.get(i), i, query, carriers);
            if (i == 0) firstLeg = groups;
            Map<String, Map<BigDecimal, List<JsonObject>>> leg = new LinkedHashMap<>();
            for (JsonObject g : groups) {
                leg.computeIfAbsent(g.getAsJsonObject("platingCarrier").get("code").getAsString(), k -> new java.util.TreeMap<>())
                        .computeIfAbsent(g.getAsJsonArray("fares").get(0).getAsJsonObject().getAsJsonObject("amount").get("totalPrice").getAsBigDecimal(), k -> new ArrayList<>()).add(g);
            }
            byCarrier.add(leg);
        }
        String cabin = str(request, "travelClass", "Economy");
        List<JsonObject> fares = new ArrayList<>();
        int combinations = 0;
        for (String carrier : carriers.keySet()) {
            List<List<BigDecimal>> prices = new ArrayList<>(List.of(new ArrayList<>()));
            for (Map<String, Map<BigDecimal, List<JsonObject>>> leg : byCarrier) {
                List<List<BigDecimal>> longer = new ArrayList<>();
                for (List<BigDecimal> p : prices) {
                    for (BigDecimal price : leg.getOrDefault(carrier, Map.of()).keySet()) {
                        List<BigDecimal> next = new ArrayList<>(p);
                        next.add(price);
                        longer.add(next);
                    }
                }
                prices = longer;
            }
            for (List<BigDecimal> p : prices) {
                JsonArray journeys = new JsonArray();
                BigDecimal total = BigDecimal.ZERO;
                int fareCombinations = 1;
                JsonObject bag = null;
                for (int i = 0; i < legs.size(); i++) {
                    List<JsonObject> groups = byCarrier.get(i).get(carrier).get(p.get(i));
                    JsonArray legGroups = new JsonArray();
                    for (JsonObject g : groups) {
                        JsonObject group = g.deepCopy();
                        JsonObject fare = group.remove("fares").getAsJsonArray().get(0).getAsJsonObject();
                        if (bag == null) bag = fare.getAsJsonArray("baggage").get(0).getAsJsonObject();
                        JsonObject stops = new JsonObject();
                        stops.addProperty("numberOfStops", group.get("numberOfStops").getAsInt());
                        group.add("stops", stops);
                        legGroups.add(group);
                    }
                    JsonObject journey = new JsonObject();
                    journey.add("flightGroups", legGroups);
                    journey.addProperty("dateOfTravel", legs.get(i)[2] + "T00:00:00");
                    journeys.add(journey);
                    total = total.add(p.get(i));
                    fareCombinations *= groups.size();
                }
                JsonObject fare = new JsonObject();
                fare.addProperty("fareId", (long) (carrier + p).hashCode() & 0xFFFFFFFL);
                fare.add("journeys", journeys);
                JsonObject amount = new JsonObject();
                amount.addProperty("totalPrice", total);
                fare.add("amount", amount);
                fare.add("carrier", carrier(carrier, carriers.get(carrier)));
                fare.add("baggage", bag);
                fare.addProperty("fareName", cabin);
                fare.addProperty("travelClass", cabin);
                fare.addProperty("hasBaggageOptions", bag.get("carryOnBagOnly").getAsBoolean());
                fares.add(fare);
                combinations += fareCombinations;
            }
        }
        fares.sort(Comparator.comparing((JsonObject f) -> f.getAsJsonObject("amount").get("totalPrice").getAsBigDecimal()));

        JsonObject data = new JsonObject();
        data.addProperty("searchId", id);
        data.addProperty("layout", multiStop(request) ? "MultiStop" : "FareFirst");
        data.addProperty("geoCategory", "International");
        data.addProperty("tripType", str(request, "tripType", legs.size() > 1 ? "Return" : "OneWay"));
        data.addProperty("totalCount", combinations);
        data.addProperty("availableCount", combinations);
        data.addProperty("hasMixedFares", false);
        data.addProperty("hasFlexibleFares", false);
        data.add("fares", gson.toJsonTree(fares));
        if (!fares.isEmpty()) {   // no fares: no filter
            JsonObject filter = filter(request, legs, firstLeg, carriers);
            JsonObject price = filter.getAsJsonObject("priceRange");
            price.addProperty("min", fares.stream().mapToDouble(f -> f.getAsJsonObject("amount").get("totalPrice").getAsDouble()).min().orElse(0));
            price.addProperty("max", fares.stream().mapToDouble(f -> f.getAsJsonObject("amount").get("totalPrice").getAsDouble()).max().orElse(0));
            data.add("filter", filter);
        }
        JsonObject filterResult = new JsonObject();
        filterResult.addProperty("availableCount", combinations);
        data.add("filterResult", filterResult);
        JsonObject root = new JsonObject();
        root.add("links", links);
        root.add("data", data);
        return root;
    }

    /** The flight groups of one leg: its routes in the request's cabin, priced for its passengers, filtered and sorted by the query. */
    private List<JsonObject> groups(JsonObject request, String[] leg, int legIndex, Map<String, String> query, Map<String, String> carriers) {
        String cabin = str(request, "travelClass", "Economy");
        JsonObject pax = request.has("passengerNumbers") ? request.getAsJsonObject("passengerNumbers") : new JsonObject();
        int adults = Math.max(1, num(pax, "numAdults", 1)), children = num(pax, "numChildren", 0), infants = num(pax, "numInfants", 0);

        List<JsonObject> groups = new ArrayList<>();
        int row = 0;
        for (Map<String, String> route : Data.csv("flights_routes.csv")) {
            row++;
            if (!route.get("origin").equals(leg[0]) || !route.get("destination").equals(leg[1])) continue;
            String adultFare = route.get(cabinColumn(cabin));
            if (adultFare == null || adultFare.isEmpty()) continue;
            boolean direct = route.get("via").isEmpty();
            if (query.containsKey("Carriers") && !List.of(query.get("Carriers").split(",")).contains(route.get("carrier"))) continue;
            if (List.of(query.getOrDefault("RemoveCarriers", "").split(",")).contains(route.get("carrier"))) continue;
            carriers.put(route.get("carrier"), route.get("carrierName"));
            JsonObject group = group(route, row, legIndex, leg[2], cabin, new BigDecimal(adultFare), adults, children, infants);
            if (List.of(query.getOrDefault("RemoveStops", "").split(",")).contains(group.get("numberOfStops").getAsString())) continue;
            if ("true".equalsIgnoreCase(query.get("Baggage")) && new BigDecimal(route.get("bagFee")).signum() != 0) continue;   // checked bag only
            String[] range = query.getOrDefault("PriceRange", "").split(",");
            if (range.length == 2 && (price(group) < Double.parseDouble(range[0]) || price(group) > Double.parseDouble(range[1]))) continue;
            groups.add(group);
        }
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(FlightsSearch::price);
        Comparator<JsonObject> order = switch (query.getOrDefault("SortBy", "price").toLowerCase()) {
            case "duration" -> Comparator.comparingLong(g -> g.getAsJsonObject("tripDurationTimeSpan").get("millis").getAsLong());
            case "departure" -> Comparator.comparing(g -> time(g, 0, "departure"));
            case "arrival" -> Comparator.comparing(g -> time(g, -1, "arrival"));
            case "stops" -> Comparator.<JsonObject>comparingInt(g -> g.get("numberOfStops").getAsInt()).thenComparing(byPrice);
            default -> byPrice;
        };
        groups.sort("desc".equalsIgnoreCase(query.get("SortOrder")) ? order.reversed() : order);
        return groups;
    }

    private JsonObject group(Map<String, String> route, int row, int legIndex, String date, String cabin, BigDecimal adultFare,
                             int adults, int children, int infants) {
        ZoneId from = zone(route.get("origin"));
        ZonedDateTime departs = LocalDateTime.of(LocalDate.parse(date), LocalTime.parse(route.get("departs"))).atZone(from);
        JsonArray flights = new JsonArray();
        long id = row * 10L + legIndex;
        ZonedDateTime end;
        if (route.get("via").isEmpty()) {
            end = departs.plusMinutes(Long.parseLong(route.get("minutes")));
            flights.add(flight(id, route.get("carrier"), route.get("carrierName"), route.get("flightNumber"), route.get("aircraft"), cabin,
                    route.get("origin"), departs, route.get("destination"), end));
        } else {
            ZonedDateTime firstArrival = departs.plusMinutes(Long.parseLong(route.get("minutes")));
            ZonedDateTime secondDeparts = firstArrival.plusMinutes(Long.parseLong(route.get("connectMinutes")));
            end = secondDeparts.plusMinutes(Long.parseLong(route.get("minutes2")));
            flights.add(flight(id, route.get("carrier"), route.get("carrierName"), route.get("flightNumber"), route.get("aircraft"), cabin,
                    route.get("origin"), departs, route.get("via"), firstArrival));
            flights.add(flight(id + 5, route.get("carrier"), route.get("carrierName"), route.get("flightNumber2").replace(route.get("carrier"), ""),
                    route.get("aircraft"), cabin, route.get("via"), secondDeparts, route.get("destination"), end));
        }
        BigDecimal total = adultFare.multiply(BigDecimal.valueOf(adults))
                .add(adultFare.multiply(new BigDecimal("0.75")).multiply(BigDecimal.valueOf(children)))
                .add(adultFare.multiply(new BigDecimal("0.10")).multiply(BigDecimal.valueOf(infants)))
                .setScale(2, RoundingMode.HALF_UP);
        JsonObject fare = new JsonObject();
        fare.addProperty("fareId", id);
        fare.addProperty("fareName", cabin);
        fare.addProperty("fareTripType", legIndex == 0 ? "Outbound" : "Inbound");
        fare.addProperty("travelClass", cabin);
        JsonObject amount = new JsonObject();
        amount.addProperty("totalPrice", total);
        fare.add("amount", amount);
        BigDecimal bagFee = new BigDecimal(route.get("bagFee"));
        JsonObject bag = new JsonObject();
        bag.addProperty("id", bagFee.signum() == 0 ? "BAG23" : "CARRYON");
        bag.addProperty("name", bagFee.signum() == 0 ? "1 x 23kg checked bag" : "Carry-on bag only");
        bag.addProperty("fee", bagFee);
        bag.addProperty("carryOnBagOnly", bagFee.signum() != 0);
        fare.add("baggage", single(bag));
        fare.addProperty("hasBaggageOptions", bagFee.signum() != 0);

        JsonObject carrier = carrier(route.get("carrier"), route.get("carrierName"));
        JsonObject group = new JsonObject();
        group.addProperty("flightGroupId", id << 7);
        group.add("flights", flights);
        group.add("fares", single(fare));
        group.add("platingCarrier", carrier);
        group.addProperty("numberOfStops", flights.size() - 1);
        long minutes = java.time.Duration.between(departs, end).toMinutes();
        group.add("tripDurationTimeSpan", span(minutes));
        group.add("tripDuration", span(minutes));
        long inFlight = Long.parseLong(route.get("minutes")) + (route.get("via").isEmpty() ? 0 : Long.parseLong(route.get("minutes2")));
        group.add("inFlightDuration", span(inFlight));
        group.add("tripInTransitTime", span(minutes - inFlight));
        return group;
    }

    private JsonObject flight(long id, String carrierCode, String carrierName, String number, String aircraft, String cabin,
                              String from, ZonedDateTime departs, String to, ZonedDateTime arrives) {
        JsonObject flight = new JsonObject();
        flight.addProperty("flightId", id);
        flight.addProperty("flightNumber", number);
        flight.add("carrier", carrier(carrierCode, carrierName));
        flight.addProperty("aircraftType", aircraft);
        flight.addProperty("numStops", 0);
        flight.addProperty("cabinClass", cabin);
        flight.add("duration", span(java.time.Duration.between(departs, arrives).toMinutes()));
        flight.add("departure", airport(from, departs));
        flight.add("arrival", airport(to, arrives.withZoneSameInstant(zone(to))));
        return flight;
    }

    private JsonObject airport(String code, ZonedDateTime time) {
        JsonObject airport = new JsonObject();
        airport.addProperty("airportCode", code);
        airport.addProperty("airportName", city(code));
        airport.addProperty("time", LOCAL.format(time.toLocalDateTime()));
        return airport;
    }

    private static JsonObject carrier(String code, String name) {
        JsonObject carrier = new JsonObject();
        carrier.addProperty("code", code);
        carrier.addProperty("name", name);
        return carrier;
    }

    /** The filter the app shows: stops, carriers and price range of this leg's groups; airports and times of each leg (outbound, inbound). */
    private JsonObject filter(JsonObject request, List<String[]> legs, List<JsonObject> groups, Map<String, String> carriers) {
        JsonObject filter = new JsonObject();
        JsonObject airports = new JsonObject(), times = new JsonObject();
        for (int i = 0; i < Math.min(2, legs.size()); i++) {
            List<JsonObject> legGroups = groups(request, legs.get(i), i, Map.of(), new LinkedHashMap<>());
            airports.add(i == 0 ? "outbound" : "inbound", legAirports(legGroups));
            times.add(i == 0 ? "outbound" : "inbound", legTimes(legGroups));
        }
        filter.add("airports", airports);
        filter.add("flightTimes", times);
        JsonArray stops = new JsonArray();
        groups.stream().map(g -> g.get("numberOfStops").getAsInt()).distinct().sorted().forEach(n ->
                stops.add(item(String.valueOf(n), n == 0 ? "Direct" : n + " stop" + (n > 1 ? "s" : ""))));
        filter.add("stops", stops);
        JsonArray carrierItems = new JsonArray();
        carriers.forEach((code, name) -> carrierItems.add(item(code, name)));
        filter.add("carriers", carrierItems);
        JsonObject price = new JsonObject();
        price.addProperty("min", groups.stream().mapToDouble(FlightsSearch::price).min().orElse(0));
        price.addProperty("max", groups.stream().mapToDouble(FlightsSearch::price).max().orElse(0));
        filter.add("priceRange", price);
        return filter;
    }

    /** {departure: [...], arrival: [...]}: the airports the leg's groups leave from and arrive at. */
    private static JsonObject legAirports(List<JsonObject> groups) {
        Map<String, String> from = new LinkedHashMap<>(), to = new LinkedHashMap<>();
        for (JsonObject g : groups) {
            JsonArray flights = g.getAsJsonArray("flights");
            JsonObject dep = flights.get(0).getAsJsonObject().getAsJsonObject("departure");
            JsonObject arr = flights.get(flights.size() - 1).getAsJsonObject().getAsJsonObject("arrival");
            from.put(dep.get("airportCode").getAsString(), dep.get("airportName").getAsString());
            to.put(arr.get("airportCode").getAsString(), arr.get("airportName").getAsString());
        }
        JsonObject step = new JsonObject();
        JsonArray departure = new JsonArray(), arrival = new JsonArray();
        from.forEach((code, name) -> departure.add(item(code, name)));
        to.forEach((code, name) -> arrival.add(item(code, name)));
        step.add("departure", departure);
        step.add("arrival", arrival);
        return step;
    }

    /** The earliest and latest departure and arrival (local times) and the shortest and longest trip of the leg's groups. */
    private static JsonObject legTimes(List<JsonObject> groups) {
        List<String> departs = new ArrayList<>(), arrives = new ArrayList<>();
        List<Long> minutes = new ArrayList<>();
        for (JsonObject g : groups) {
            JsonArray flights = g.getAsJsonArray("flights");
            departs.add(flights.get(0).getAsJsonObject().getAsJsonObject("departure").get("time").getAsString());
            arrives.add(flights.get(flights.size() - 1).getAsJsonObject().getAsJsonObject("arrival").get("time").getAsString());
            minutes.add(g.getAsJsonObject("tripDurationTimeSpan").get("millis").getAsLong() / 60_000L);
        }
        JsonObject time = new JsonObject();
        if (groups.isEmpty()) return time;
        time.addProperty("minDepartureTime", departs.stream().min(String::compareTo).get());
        time.addProperty("maxDepartureTime", departs.stream().max(String::compareTo).get());
        time.addProperty("minArrivalTime", arrives.stream().min(String::compareTo).get());
        time.addProperty("maxArrivalTime", arrives.stream().max(String::compareTo).get());
        time.add("minDuration", span(minutes.stream().min(Long::compare).get()));
        time.add("maxDuration", span(minutes.stream().max(Long::compare).get()));
        return time;
    }

    /** The local time of a group's first flight's departure (index 0) or last flight's arrival (index -1). */
    private static String time(JsonObject group, int index, String end) {
        JsonArray flights = group.getAsJsonArray("flights");
        return flights.get(index < 0 ? flights.size() - 1 : index).getAsJsonObject().getAsJsonObject(end).get("time").getAsString();
    }

    private static double price(JsonObject group) {
        return group.getAsJsonArray("fares").get(0).getAsJsonObject().getAsJsonObject("amount").get("totalPrice").getAsDouble();
    }

    private static JsonObject item(String code, String name) {
        JsonObject item = new JsonObject();
        item.addProperty("code", code);
        item.addProperty("name", name);
        return item;
    }

    /** Each leg as {from, to, yyyy-MM-dd}: the steps of a multi-stop search, else outbound and (for a return) inbound. */
    static List<String[]> legs(JsonObject request) {
        List<String[]> legs = new ArrayList<>();
        if (request.has("steps") && request.get("steps").isJsonArray() && request.getAsJsonArray("steps").size() > 0
                && "MultiStop".equals(str(request, "tripType", ""))) {
            for (JsonElement step : request.getAsJsonArray("steps")) {
                JsonObject s = step.getAsJsonObject();
                legs.add(new String[]{str(s, "departureAirportCode", ""), str(s, "destinationAirportCode", ""), day(str(s, "departDate", ""))});
            }
            return legs;
        }
        String from = str(request, "departureCode", ""), to = str(request, "destinationCode", "");
        legs.add(new String[]{from, to, day(str(request, "departDate", ""))});
        String back = str(request, "returnDate", null);
        if (back != null && !"OneWay".equals(str(request, "tripType", ""))) legs.add(new String[]{to, from, day(back)});
        return legs;
    }

    /** The date part of a request date as written (the app writes local wall-clock times). */
    private static String day(String value) {
        return value.length() >= 10 ? value.substring(0, 10) : LocalDate.now().toString();
    }

    static String cabinColumn(String cabin) {
        switch (cabin) {
            case "First": return "first";
            case "Business": return "business";
            case "PremiumEconomy": return "premiumEconomy";
            default: return "economy";
        }
    }

    static ZoneId zone(String code) {
        for (Map<String, String> airport : Data.csv("airports.csv")) {
            if (airport.get("code").equals(code)) return ZoneId.of(airport.get("timezone"));
        }
        return ZoneId.of("UTC");
    }

    private static String country(String code) {
        for (Map<String, String> airport : Data.csv("airports.csv")) {
            if (airport.get("code").equals(code)) return airport.get("country");
        }
        return code;
    }

    private static String city(String code) {
        for (Map<String, String> airport : Data.csv("airports.csv")) {
            if (airport.get("code").equals(code)) return airport.get("city");
        }
        return code;
    }

    private static JsonObject span(long minutes) {
        JsonObject span = new JsonObject();
        long millis = minutes * 60_000L;
        for (String name : new String[]{"millis", "duration", "totalMillis"}) span.addProperty(name, millis);
        return span;
    }

    private static JsonArray single(JsonObject value) {
        JsonArray array = new JsonArray();
        array.add(value);
        return array;
    }

    private static String str(JsonObject o, String name, String fallback) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : fallback;
    }

    private static int num(JsonObject o, String name, int fallback) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsInt() : fallback;
    }
}
