// Stand-in backend: the price-drop service (config key server_pricedrop): a device's fare watches, kept in memory.
package backend.services;

import backend.Call;
import backend.Service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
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
            response.put("subscriptions", watches.getOrDefault(call.query("deviceId"), new ArrayList<>()));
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
}
