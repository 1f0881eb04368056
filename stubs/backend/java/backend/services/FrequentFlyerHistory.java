// Stand-in backend: the flight search form's frequent flyer history (config getFlightsJsonUrl() + frequentflyerhistory), kept in memory.
package backend.services;

import backend.Call;
import backend.Service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * POST frequentflyerhistory with a FrequentFlyerHistory ({frequentFlyers: [{title, firstName,
 * lastName, passengerIndex, type, numbers: [{carrier, number}]}], passengers: {adult, child,
 * infant}}) keeps it as the caller's (header x-customer-reference-id, else X-Device-Id) and
 * answers it; GET answers the caller's last one kept, or {} (no history) when none is.
 */
public class FrequentFlyerHistory implements Service {
    private static final Map<String, JsonObject> histories = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    @Override
    public String prefix() {
        return "/flights_json_url/frequentflyerhistory";
    }

    @Override
    public void handle(Call call) throws IOException {
        String caller = call.header("x-customer-reference-id");
        if (caller == null) caller = call.header("X-Device-Id");
        if (caller == null) {
            call.error(400, "Who is asking?");
            return;
        }
        if ("POST".equals(call.method())) {
            JsonObject history = gson.fromJson(call.body(), JsonObject.class);
            if (history == null || !history.has("frequentFlyers") || !history.get("frequentFlyers").isJsonArray()) {
                call.error(400, "frequentFlyers is needed");
                return;
            }
            histories.put(caller, history);
            call.json(200, history, gson);
        } else if ("GET".equals(call.method())) {
            call.json(200, histories.getOrDefault(caller, new JsonObject()), gson);
        } else {
            call.error(405, call.method());
        }
    }
}
