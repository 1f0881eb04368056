// Stand-in backend: the price-drop service (config key server_pricedrop): a device's fare watches, kept in memory.
package backend.services;

import backend.Call;
import backend.Data;
import backend.Service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * PUT {server_pricedrop}/subscribe with a FlightAlertRequest (deviceId, route, dates, class,
 * passengers, price) adds a watch and answers {watchListId}; GET /subscriptions?deviceId=D answers
 * {subscriptions: [...]} with that device's watches (newest first, subscribedPrice the request's
 * price); DELETE /unsubscribe?deviceId=D&watchListId=W removes one (404 when the device has no
 * such watch). A device with no watches gets an empty list.
 * A listed watch is priced from data/pricedrop_fares.csv, the fares the service has seen since
 * (per adult, by leg, carrier and cabin), as the flight search prices a trip: each leg's cheapest
 * fare of the watch's airlines, children at 3/4 and infants at 1/10 of it. Where that price is
 * below the subscribed one, the watch is notified: lastNotifiedPrice is that price, and
 * lastNotifiedDate the time the price was first seen.
 */
public class PriceDrop implements Service {
    private final Gson gson = new Gson();
    private final Map<String, List<JsonObject>> watches = new LinkedHashMap<>();

    @Override
    public String prefix() {
        return "/server_pricedrop/";
    }

    @Override
    public synchronized void handle(Call call) throws IOException {
        String rest = call.rest();
        if (rest.startsWith("subscriptions") && "GET".equals(call.method())) {
            Map<String, Object> response = new LinkedHashMap<>();
            List<JsonObject> list = watches.getOrDefault(call.query("deviceId"), new ArrayList<>());
            list.forEach(PriceDrop::notifyDrop);
            response.put("subscriptions", list);
            call.json(200, response, gson);
        } else if (rest.startsWith("subscribe") && "PUT".equals(call.method())) {
            JsonObject request = gson.fromJson(call.body(), JsonObject.class);
            if (request == null || !request.has("deviceId")) {
                call.error(400, "deviceId missing");
                return;
            }
            JsonObject watch = request.deepCopy();
            String id = UUID.randomUUID().toString();
            watch.addProperty("watchListId", id);
            watch.addProperty("createdDate", "/Date(" + System.currentTimeMillis() + ")/");
            if (request.has("price")) watch.add("subscribedPrice", request.get("price"));
            watch.remove("price");
            watches.computeIfAbsent(request.get("deviceId").getAsString(), d -> new ArrayList<>()).add(0, watch);
            Map<String, Object> response = new LinkedHashMap<>();
            response.put("watchListId", id);
            call.json(200, response, gson);
        } else if (rest.startsWith("unsubscribe") && "DELETE".equals(call.method())) {
            List<JsonObject> list = watches.get(call.query("deviceId"));
            String id = call.query("watchListId");
            if (list == null || id == null || !list.removeIf(w -> id.equals(w.get("watchListId").getAsString()))) {
                call.error(404, "no such watch");
                return;
            }
            call.json(200, "OK", gson);
        } else {
            call.error(404, "unknown price drop call " + rest);
        }
    }

    private static void notifyDrop(JsonObject watch) {
        BigDecimal price = BigDecimal.ZERO;
        List<String> airlines = new ArrayList<>();
        if (watch.has("airlineFilter") && watch.get("airlineFilter").isJsonArray()) {
            watch.getAsJsonArray("airlineFilter").forEach(a -> airlines.add(a.getAsString()));
        }
        String from = watch.get("departureAirportCode").getAsString(), to = watch.get("destinationAirportCode").getAsString();
        for (String[] leg : watch.has("returnDate") && !watch.get("returnDate").isJsonNull() ? new String[][]{{from, to}, {to, from}} : new String[][]{{from, to}}) {
            BigDecimal cheapest = null;
            for (Map<String, String> fare : Data.csv("pricedrop_fares.csv")) {
                if (fare.get("origin").equals(leg[0]) && fare.get("destination").equals(leg[1])
                        && fare.get("cabin").equalsIgnoreCase(watch.get("travelClass").getAsString())
                        && (airlines.isEmpty() || airlines.contains(fare.get("carrier")))) {
                    BigDecimal value = new BigDecimal(fare.get("fare"));
                    cheapest = cheapest == null || value.compareTo(cheapest) < 0 ? value : cheapest;
                }
            }
            if (cheapest == null) return;
            price = price.add(cheapest);
        }
        price = price.multiply(BigDecimal.valueOf(count(watch, "numberOfAdults")))
                .add(price.multiply(new BigDecimal("0.75")).multiply(BigDecimal.valueOf(count(watch, "numberOfChildren"))))
                .add(price.multiply(new BigDecimal("0.10")).multiply(BigDecimal.valueOf(count(watch, "numberOfInfants"))));
        boolean seen = watch.has("lastNotifiedPrice") && watch.get("lastNotifiedPrice").getAsBigDecimal().compareTo(price) == 0;
        if (!seen && watch.has("subscribedPrice") && price.compareTo(watch.get("subscribedPrice").getAsBigDecimal()) < 0) {
            watch.addProperty("lastNotifiedPrice", price);
            watch.addProperty("lastNotifiedDate", "/Date(" + System.currentTimeMillis() + ")/");
        }
    }

    private static int count(JsonObject watch, String name) {
        return watch.has(name) && !watch.get(name).isJsonNull() ? watch.get(name).getAsInt() : 0;
    }
}
