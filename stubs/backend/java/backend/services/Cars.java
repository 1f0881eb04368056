// Stand-in backend: the cars JSON API (getCarsJsonUrl(), key cars_json_url), from data/cars_*.csv.
package backend.services;

import backend.Call;
import backend.Data;
import backend.Service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * POST searchservice with a SearchRequest {age, country, pickUp, dropOff, startDateTime, endDateTime}
 * (times "yyyy-MM-dd'T'HH:mm:ss") keeps the search and answers {_links: {query, filters}, data:
 * {searchID}}; GET searchservice/{id}/cars answers {data: {cars, searchID, sessionID, hasBundleDeal}}:
 * the fleet at the pick-up location (cars_fleet.csv; a one-way drop-off only where the vendor has a
 * one-way fee and is at the drop-off location too), priced per started 24 hours, cheapest first;
 * GET searchservice/{id}/cars/{index} answers the car's detail {_links: {book}, data: {car, searchID,
 * searchRequest, sessionID}} with its extras (cars_extras.csv) and insurance (cars_insurance.csv);
 * POST shoppingcartservice answers {_links: {reviewUrl}, data: {quoteId}} for a kept search's car: a
 * BookingServiceV4 quote (the request's quoteId if kept) gets the car at its price for the rental
 * days with its chosen extras and insurance, which the app's QuoteBooking then sends by its id;
 * GET autocomplete/suggest?term= answers {data: [{ID, Name, AirportCode, CityName, CountryCode,
 * CountryName, Address}]} from cars_locations.csv. A request it can't serve: 400 {message}.
 */
public class Cars implements Service {
    private static final Map<String, JsonObject> SEARCHES = new ConcurrentHashMap<>();
    private final Gson gson = new GsonBuilder().create();

    @Override
    public String prefix() {
        return "/cars_json_url/";
    }

    @Override
    public void handle(Call call) throws IOException {
        String[] path = call.rest().replaceAll("^/+|/+$", "").split("/");
        String base = System.getProperty("lannelio.server.base") + prefix();
        if (path[0].equals("autocomplete")) {
            call.json(200, Map.of("data", suggest(call.query("term"))), gson);
        } else if (path[0].equals("searchservice") && path.length == 1 && "POST".equals(call.method())) {
            JsonObject request = call.body(JsonObject.class, gson);
            String problem = check(request);
            if (problem != null) {
                call.json(400, Map.of("message", problem), gson);
                return;
            }
            String id = UUID.randomUUID().toString();
            SEARCHES.put(id, request);
            Map<String, Object> links = new LinkedHashMap<>();
            links.put("query", link(base + "searchservice/" + id + "/cars"));
            links.put("filters", link(base + "searchservice/" + id + "/filters"));
            call.json(200, Map.of("_links", links, "data", Map.of("searchID", id)), gson);
        } else if (path[0].equals("searchservice") && path.length >= 3 && SEARCHES.containsKey(path[1])) {
            JsonObject request = SEARCHES.get(path[1]);
            List<Map<String, Object>> cars = cars(request, path[1], base);
            if (path.length == 3) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("cars", cars);
                data.put("searchID", path[1]);
                data.put("sessionID", path[1]);
                data.put("hasBundleDeal", false);
                call.json(200, Map.of("data", data), gson);
                return;
            }
            int index = Integer.parseInt(path[3]);
            if (index < 1 || index > cars.size()) {
                call.json(404, Map.of("message", "No such car"), gson);
                return;
            }
            Map<String, Object> car = detail(cars.get(index - 1), request);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("car", car);
            data.put("searchID", path[1]);
            data.put("searchRequest", request);
            data.put("sessionID", path[1]);
            call.json(200, Map.of("_links", Map.of("book", link(base + "shoppingcartservice")), "data", data), gson);
        } else if (path[0].equals("shoppingcartservice") && "POST".equals(call.method())) {
            JsonObject cart = call.body(JsonObject.class, gson);
            if (!cart.has("cars") || cart.getAsJsonArray("cars").isEmpty()
                    || !SEARCHES.containsKey(cart.getAsJsonArray("cars").get(0).getAsJsonObject().get("searchId").getAsString())) {
                call.json(400, Map.of("message", "No car selected"), gson);
                return;
            }
            JsonObject selection = cart.getAsJsonArray("cars").get(0).getAsJsonObject();
            String searchId = selection.get("searchId").getAsString();
            List<Map<String, Object>> cars = cars(SEARCHES.get(searchId), searchId, base);
            int index = selection.get("indexNumber").getAsInt();
            if (index < 1 || index > cars.size()) {
                call.json(400, Map.of("message", "No such car"), gson);
                return;
            }
            String quoteId = BookingServiceV4.carQuote(cart.has("quoteId") && !cart.get("quoteId").isJsonNull() ? cart.get("quoteId").getAsString() : null,
                    searchId + "-" + index, price(detail(cars.get(index - 1), SEARCHES.get(searchId)), selection), cars.get(index - 1).get("carMakeModelName") + " hire");
            call.json(200, Map.of("_links", Map.of("reviewUrl", link(base + "cart/" + quoteId)),
                    "data", Map.of("quoteId", quoteId)), gson);
        } else {
            call.json(404, Map.of("message", "Unknown request"), gson);
        }
    }

    /** the search and the car a shopping cart priced under the token (search id, "-", the car's number in its results), else null */
    static JsonObject search(String token) {
        return token == null || token.lastIndexOf('-') < 0 ? null : SEARCHES.get(token.substring(0, token.lastIndexOf('-')));
    }

    static Map<String, Object> carted(String token) {
        JsonObject request = search(token);
        List<Map<String, Object>> cars = request == null ? List.of() : cars(request, token.substring(0, token.lastIndexOf('-')), "");
        int index = request == null ? 0 : Integer.parseInt(token.substring(token.lastIndexOf('-') + 1));
        return index >= 1 && index <= cars.size() ? cars.get(index - 1) : null;
    }

    static String check(JsonObject request) {
        for (String key : new String[] {"pickUp", "dropOff", "startDateTime", "endDateTime"}) {
            if (!request.has(key) || request.get(key).isJsonNull()) return "Missing " + key;
        }
        try {
            if (!start(request).isBefore(end(request))) return "The drop-off time must be after the pick-up time";
        } catch (DateTimeParseException e) {
            return "Bad date " + e.getParsedString();
        }
        if (request.has("age") && request.get("age").getAsInt() < 18) return "The driver must be 18 or older";
        return null;
    }

    /** Rental days: started 24-hour periods, at least one. */
    static long days(JsonObject request) {
        long minutes = Duration.between(start(request), end(request)).toMinutes();
        return Math.max(1, (minutes + 24 * 60 - 1) / (24 * 60));
    }

    static List<Map<String, Object>> cars(JsonObject request, String searchId, String base) {
        String pickUp = request.get("pickUp").getAsString();
        String dropOff = request.get("dropOff").getAsString();
        Map<String, String> pickUpPlace = location(pickUp);
        Map<String, String> dropOffPlace = location(dropOff);
        List<Map<String, String>> fleet = Data.csv("cars_fleet.csv");
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> row : fleet) {
            if (!row.get("location").equalsIgnoreCase(pickUp)) continue;
            if (!pickUp.equalsIgnoreCase(dropOff)) {
                boolean vendorThere = fleet.stream().anyMatch(r -> r.get("location").equalsIgnoreCase(dropOff) && r.get("vendor").equals(row.get("vendor")));
                if (row.get("oneWayFee").isEmpty() || !vendorThere) continue;
            }
            rows.add(row);
        }
        long days = days(request);
        rows.sort((a, b) -> Double.compare(total(a, days, pickUp, dropOff), total(b, days, pickUp, dropOff)));
        List<Map<String, Object>> cars = new ArrayList<>();
        for (Map<String, String> row : rows) {
            int index = cars.size() + 1;
            double total = total(row, days, pickUp, dropOff);
            Map<String, Object> car = new LinkedHashMap<>();
            car.put("indexNumber", index);
            car.put("vendor", row.get("vendor"));
            car.put("carMakeModelName", row.get("model"));
            car.put("carSize", row.get("size"));
            car.put("carType", row.get("type"));
            car.put("transmissionType", row.get("transmission"));
            car.put("passengerQuantity", row.get("passengers"));
            car.put("baggageQuantity", row.get("bags"));
            car.put("airConditionInd", Boolean.parseBoolean(row.get("aircon")));
            car.put("pickupType", row.get("pickupType"));
            car.put("carLocation", place(pickUpPlace));
            car.put("dropOffLocation", place(dropOffPlace));
            car.put("currency", row.get("currency"));
            car.put("rate", round(total / days));
            car.put("totalAmount", total);
            car.put("payNow", total);
            car.put("payOnArrival", 0.0);
            car.put("totalDays", days);
            car.put("benefits", List.of(Map.of("name", "Unlimited kilometres", "description", "No charge per kilometre driven")));
            car.put("isBundleDeal", false);
            car.put("isCarDetail", false);
            car.put("_links", Map.of("carDetails", link(base + "searchservice/" + searchId + "/cars/" + index)));
            cars.add(car);
        }
        return cars;
    }

    static Map<String, Object> detail(Map<String, Object> car, JsonObject request) {
        Map<String, Object> detail = new LinkedHashMap<>(car);
        long days = (Long) car.get("totalDays");
        List<Map<String, Object>> equipments = new ArrayList<>();
        for (Map<String, String> row : Data.csv("cars_extras.csv")) {
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("typeCode", row.get("typeCode"));
            e.put("description", row.get("description"));
            e.put("charge", Double.parseDouble(row.get("charge")));
            e.put("maxOptions", Integer.parseInt(row.get("maxOptions")));
            equipments.add(e);
        }
        detail.put("rateRules", Map.of("rentalConditions", "Driver aged " + (request.has("age") ? request.get("age").getAsInt() : 30)
                + "; a credit card in the driver's name is needed at pick-up.", "equipments", equipments));
        Map<String, String> cover = Data.csv("cars_insurance.csv").get(0);
        double daily = Double.parseDouble(cover.get("dailyRate"));
        double totalCost = round(daily * days);
        List<Map<String, String>> benefits = new ArrayList<>();
        for (String b : cover.get("benefits").split("\\|")) benefits.add(Map.of("name", b, "description", b));
        Map<String, Object> insurance = new LinkedHashMap<>();
        insurance.put("benefits", benefits);
        insurance.put("companyShortName", cover.get("companyShortName"));
        insurance.put("dailyRate", daily);
        insurance.put("gstValue", round(totalCost * Double.parseDouble(cover.get("gstRate")) / (1 + Double.parseDouble(cover.get("gstRate")))));
        insurance.put("insuranceDescription", cover.get("insuranceDescription"));
        insurance.put("insuranceName", cover.get("insuranceName"));
        insurance.put("referenceId", cover.get("referenceId"));
        insurance.put("totalCost", totalCost);
        detail.put("insurance", insurance);
        detail.put("isCarDetail", true);
        return detail;
    }

    /** The car's price for the rental days, with the chosen extras (each charged once a unit) and, when taken, its insurance. */
    @SuppressWarnings("unchecked")
    static BigDecimal price(Map<String, Object> car, JsonObject selection) {
        BigDecimal price = BigDecimal.valueOf((Double) car.get("totalAmount"));
        if (selection.has("extras") && selection.get("extras").isJsonArray()) {
            for (JsonElement extra : selection.getAsJsonArray("extras")) {
                for (Map<String, Object> e : (List<Map<String, Object>>) ((Map<String, Object>) car.get("rateRules")).get("equipments")) {
                    if (e.get("typeCode").equals(extra.getAsJsonObject().get("id").getAsString())) {
                        price = price.add(BigDecimal.valueOf((Double) e.get("charge")).multiply(BigDecimal.valueOf(extra.getAsJsonObject().get("quantity").getAsInt())));
                    }
                }
            }
        }
        if (selection.has("insurance") && !selection.get("insurance").isJsonNull() && selection.get("insurance").getAsBoolean()) {
            price = price.add(BigDecimal.valueOf((Double) ((Map<String, Object>) car.get("insurance")).get("totalCost")));
        }
        return price.setScale(2, java.math.RoundingMode.HALF_UP);
    }

    static List<Map<String, String>> suggest(String term) {
        List<Map<String, String>> list = new ArrayList<>();
        if (term == null || term.isBlank()) return list;
        String t = term.trim().toLowerCase(Locale.ROOT);
        for (Map<String, String> row : Data.csv("cars_locations.csv")) {
            if (!(row.get("code") + " " + row.get("name") + " " + row.get("cityName")).toLowerCase(Locale.ROOT).contains(t)) continue;
            Map<String, String> item = new LinkedHashMap<>();
            item.put("ID", row.get("code"));
            item.put("Name", row.get("name"));
            item.put("AirportCode", row.get("airportCode").isEmpty() ? null : row.get("airportCode"));
            item.put("CityName", row.get("cityName"));
            item.put("CountryCode", row.get("countryCode"));
            item.put("CountryName", row.get("countryName"));
            item.put("Address", row.get("address"));
            list.add(item);
        }
        return list;
    }

    private static double total(Map<String, String> row, long days, String pickUp, String dropOff) {
        double total = Double.parseDouble(row.get("ratePerDay")) * days;
        if (!pickUp.equalsIgnoreCase(dropOff)) total += Double.parseDouble(row.get("oneWayFee"));
        return round(total);
    }

    static Map<String, String> location(String code) {
        for (Map<String, String> row : Data.csv("cars_locations.csv")) {
            if (row.get("code").equalsIgnoreCase(code)) return row;
        }
        return null;
    }

    private static Map<String, Object> place(Map<String, String> row) {
        if (row == null) return null;
        Map<String, Object> place = new LinkedHashMap<>();
        place.put("address", row.get("address"));
        place.put("cityName", row.get("cityName"));
        place.put("postalCode", row.get("postalCode"));
        place.put("stateCode", row.get("stateCode"));
        place.put("country", row.get("countryCode"));
        place.put("phone", row.get("phone"));
        return place;
    }

    private static LocalDateTime start(JsonObject request) {
        return LocalDateTime.parse(request.get("startDateTime").getAsString());
    }

    private static LocalDateTime end(JsonObject request) {
        return LocalDateTime.parse(request.get("endDateTime").getAsString());
    }

    private static Map<String, String> link(String href) {
        return Map.of("href", href);
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
