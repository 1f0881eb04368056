// Stand-in backend: home offers (config key server_homeoffersv3), from data/home_offers.csv.
package backend.services;

import backend.Call;
import backend.Data;
import backend.Service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GET answers {culture: [{Group, Items: [{Title, Subtitle, TruncateSubtitle, ContentURL, Icon,
 * IconBg, Type, Products, StartDate, EndDate}]}]} (the app reads it with UPPER_CAMEL_CASE names).
 * Only the request's culture (Accept-Language) and its "en-<country>" fallback are answered, all
 * cultures when none is sent; offers that have ended are left out, and so are empty groups.
 * Dates are ISO-8601 UTC ("2026-01-31T00:00:00Z"); "{base}" in a URL becomes the stand-in's base.
 */
public class HomeOffers implements Service {
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    @Override
    public String prefix() {
        return "/server_homeoffersv3/";
    }

    @Override
    public void handle(Call call) throws IOException {
        if (!"GET".equals(call.method())) {
            call.error(405, "GET only");
            return;
        }
        call.json(200, offers(call.culture(), new Date()), gson);
    }

    static Map<String, List<Map<String, Object>>> offers(String culture, Date now) {
        String fallback = culture == null || culture.indexOf('-') < 0 ? null : "en" + culture.substring(culture.indexOf('-'));
        Map<String, Map<String, List<Map<String, Object>>>> byCulture = new LinkedHashMap<>();
        for (Map<String, String> row : Data.csv("home_offers.csv")) {
            String rowCulture = row.get("culture");
            if (culture != null && !rowCulture.equalsIgnoreCase(culture) && !rowCulture.equalsIgnoreCase(fallback)) continue;
            Date end = Data.utc(row.get("endDate"));
            if (end != null && end.before(now)) continue;
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("Title", row.get("title"));
            item.put("Subtitle", row.get("subtitle"));
            item.put("TruncateSubtitle", Boolean.parseBoolean(row.get("truncateSubtitle")));
            item.put("ContentURL", emptyToNull(row.get("contentURL").replace("{base}", String.valueOf(System.getProperty("lannelio.server.base")))));
            item.put("Icon", emptyToNull(row.get("icon")));
            item.put("IconBg", emptyToNull(row.get("iconBg")));
            item.put("Type", row.get("type"));
            item.put("Products", row.get("products").isEmpty() ? null : Arrays.asList(row.get("products").split("\\|")));
            item.put("StartDate", Data.isoDate(Data.utc(row.get("startDate"))));
            item.put("EndDate", Data.isoDate(end));
            byCulture.computeIfAbsent(rowCulture, c -> new LinkedHashMap<>())
                    .computeIfAbsent(row.get("group"), g -> new ArrayList<>()).add(item);
        }
        Map<String, List<Map<String, Object>>> response = new LinkedHashMap<>();
        byCulture.forEach((c, groups) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            groups.forEach((name, items) -> {
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("Group", name);
                group.put("Items", items);
                list.add(group);
            });
            response.put(c, list);
        });
        return response;
    }

    private static String emptyToNull(String value) {
        return value == null || value.isEmpty() ? null : value;
    }
}
