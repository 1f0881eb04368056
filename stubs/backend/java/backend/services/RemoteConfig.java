// Stand-in backend: remote config (config key server_remoteconfig), from data/remote_config.json.
package backend.services;

import backend.Call;
import backend.Data;
import backend.Service;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Date;
import java.util.Map;

/**
 * GET answers {culture: {bundleAndSaveOffers: [{product, subtitle, terms, image, startDateUTC,
 * endDateUTC, ...}], ...}}: the request's culture (Accept-Language) and its "en-<country>"
 * fallback, all cultures when none is sent; offers whose endDateUTC has passed are left out.
 * Dates are ISO-8601 UTC.
 */
public class RemoteConfig implements Service {
    private final Gson gson = new Gson();

    @Override
    public String prefix() {
        return "/server_remoteconfig/";
    }

    @Override
    public void handle(Call call) throws IOException {
        call.json(200, config(call.culture(), new Date()), gson);
    }

    static JsonObject config(String culture, Date now) {
        String fallback = culture == null || culture.indexOf('-') < 0 ? null : "en" + culture.substring(culture.indexOf('-'));
        JsonObject all = JsonParser.parseString(Data.text("remote_config.json")).getAsJsonObject();
        JsonObject response = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : all.entrySet()) {
            if (culture != null && !entry.getKey().equalsIgnoreCase(culture) && !entry.getKey().equalsIgnoreCase(fallback)) continue;
            JsonObject locale = entry.getValue().getAsJsonObject().deepCopy();
            JsonArray offers = new JsonArray();
            for (JsonElement offer : locale.getAsJsonArray("bundleAndSaveOffers")) {
                JsonElement end = offer.getAsJsonObject().get("endDateUTC");
                if (end == null || !Date.from(java.time.Instant.parse(end.getAsString())).before(now)) offers.add(offer);
            }
            locale.add("bundleAndSaveOffers", offers);
            response.add(entry.getKey(), locale);
        }
        return response;
    }
}
