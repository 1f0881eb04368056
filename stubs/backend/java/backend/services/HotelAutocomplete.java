// Stand-in backend: hotel destination type-ahead (config key server_hotel_autocomplete), from data/hotels_areas.csv.
package backend.services;

import backend.Call;
import backend.Data;
import backend.Service;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GET v2/suggest?term=..&country=.. answers {term, suggestions: [{id, name, type}]}: the areas
 * whose name has a word starting with the term (case-insensitive), cities first; country AU or NZ
 * keeps that country's areas first.
 */
public class HotelAutocomplete implements Service {
    private final Gson gson = new Gson();

    @Override
    public String prefix() {
        return "/server_hotel_autocomplete/";
    }

    @Override
    public void handle(Call call) throws IOException {
        String term = call.query("term");
        if (!call.rest().replaceAll("^/+", "").startsWith("v2/suggest") || term == null) {
            call.error(404, "Not found");
            return;
        }
        String country = "NZ".equalsIgnoreCase(call.query("country")) ? "New Zealand" : "Australia";
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> row : Data.csv("hotels_areas.csv")) {
            if (!(" " + row.get("name").toLowerCase()).contains(" " + term.toLowerCase())) continue;
            Map<String, String> area = new LinkedHashMap<>();
            area.put("id", row.get("areaId"));
            area.put("name", row.get("name"));
            area.put("type", row.get("type"));
            found.add(area);
        }
        found.sort((a, b) -> Integer.compare(rank(a, country), rank(b, country)));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("term", term);
        answer.put("suggestions", found);
        call.json(200, answer, gson);
    }

    private static int rank(Map<String, String> area, String country) {
        return (area.get("name").endsWith(country) ? 0 : 2) + ("CITY".equals(area.get("type")) ? 0 : 1);
    }
}
