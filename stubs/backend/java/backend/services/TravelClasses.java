// Stand-in backend: the autocomplete service's travel classes of a route (getAutocompleteUrl()), from data/flights_routes.csv.
package backend.services;

import backend.Call;
import backend.Data;
import backend.Service;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * GET {autocomplete_url}Api/AutoComplete/GetApplicableTravelClasses?from=AAA&to=BBB answers the
 * cabins (["Economy", "Premium Economy", "Business", "First"], in that order) that some flight from
 * AAA to BBB sells: a cabin column with a fare in flights_routes.csv. No flight, an empty list.
 */
public class TravelClasses implements Service {
    private static final String[][] CABINS = {{"economy", "Economy"}, {"premiumEconomy", "Premium Economy"},
            {"business", "Business"}, {"first", "First"}};
    private final Gson gson = new Gson();

    @Override
    public String prefix() {
        return "/autocomplete_url/Api/AutoComplete/GetApplicableTravelClasses";
    }

    @Override
    public void handle(Call call) throws IOException {
        call.json(200, classes(call.query("from"), call.query("to")), gson);
    }

    static List<String> classes(String from, String to) {
        List<String> classes = new ArrayList<>();
        for (String[] cabin : CABINS) {
            for (Map<String, String> route : Data.csv("flights_routes.csv")) {
                if (route.get("origin").equals(from) && route.get("destination").equals(to) && !route.get(cabin[0]).isEmpty()) {
                    classes.add(cabin[1]);
                    break;
                }
            }
        }
        return classes;
    }
}
