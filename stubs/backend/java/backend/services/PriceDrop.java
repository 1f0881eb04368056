// Stand-in backend: the price-drop service (config key server_pricedrop); watches kept in memory per device.
package backend.services;

import backend.Call;
import backend.Data;
import backend.Service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * PUT {server_pricedrop}subscribe with a FlightAlertRequest (deviceId, airports, dates, passengers,
 * travelClass, currency, price, airlineFilter) keeps a watch and answers {watchListId};
 * GET subscriptions?deviceId= answers {subscriptions: [SubscriptionDetail]}, the device's watches,
 * newest first; DELETE unsubscribe?deviceId=&watchListId= drops one (404 when the device has no such
 * watch). A request without deviceId: 400. Dates are ServiceStack's "/Date(ms-0000)/".
 */
public class PriceDrop implements Service {
    private static final Map<String, List<JsonObject>> WATCHES = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    @Override
    public String prefix() {
        return "/server_pricedrop/";
    }

    @Override
    public void handle(Call call) throws IOException {
        String op = call.rest().replaceAll("^/+|/+$", "");
        if (op.equals("subscribe") && "PUT".equals(call.method())) {
            JsonObject request = call.body(JsonObject.class, gson);
            if (!request.has("deviceId") || request.get("deviceId").isJsonNull()) {
                call.error(400, "deviceId is required");
                return;
            }
            JsonObject watch = request.deepCopy();
            String id = UUID.randomUUID().toString();
            watch.addProperty("watchListId", id);
            watch.addProperty("subscribedPrice", request.has("price") ? request.get("price").getAsDouble() : 0);
            watch.addProperty("createdDate", Data.wcfDate(new Date()));
            for (String date : new String[] {"departDate", "returnDate"}) {
                if (watch.has(date) && !watch.get(date).isJsonNull()) watch.addProperty(date, Data.wcfDate(Data.utc(watch.get(date).getAsString())));
            }
            watch.remove("price");
            watch.remove("searchId");
            WATCHES.computeIfAbsent(request.get("deviceId").getAsString(), d -> new ArrayList<>()).add(0, watch);
            call.json(200, Map.of("watchListId", id), gson);
        } else if (op.equals("subscriptions") && "GET".equals(call.method())) {
            String device = call.query("deviceId");
            if (device == null) {
                call.error(400, "deviceId is required");
                return;
            }
            call.json(200, Map.of("subscriptions", WATCHES.getOrDefault(device, List.of())), gson);
        } else if (op.equals("unsubscribe") && "DELETE".equals(call.method())) {
            String device = call.query("deviceId");
            String id = call.query("watchListId");
            List<JsonObject> list = device == null ? null : WATCHES.get(device);
            if (list == null || !list.removeIf(w -> w.get("watchListId").getAsString().equals(id))) {
                call.error(device == null ? 400 : 404, "no such watch");
                return;
            }
            call.json(200, "OK", gson);
        } else {
            call.error(404, "unknown request");
        }
    }
}
