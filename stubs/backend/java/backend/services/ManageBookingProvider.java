// Stand-in backend: the manage-booking provider service (config key server_managebookingprovider), from data/flights_airlines.csv.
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
 * GET {server_managebookingprovider}api/AreProviderLinksSupported/?providers=A,B answers the listed
 * providers whose bookings can be managed through a link: the airlines of flights_airlines.csv
 * (by IATA code, any case). None of them, an empty list.
 */
public class ManageBookingProvider implements Service {
    private final Gson gson = new Gson();

    @Override
    public String prefix() {
        return "/server_managebookingprovider/api/AreProviderLinksSupported";
    }

    @Override
    public void handle(Call call) throws IOException {
        List<String> supported = new ArrayList<>();
        String providers = call.query("providers");
        for (String provider : providers == null ? new String[0] : providers.split(",")) {
            for (Map<String, String> airline : Data.csv("flights_airlines.csv")) {
                if (airline.get("iata").equalsIgnoreCase(provider.trim())) supported.add(provider.trim());
            }
        }
        call.json(200, supported, gson);
    }
}
