// Stand-in backend: the hotels' static content (config key server_hotelstatic), from data/hotels_hotels.csv and hotels_static.csv.
package backend.services;

import backend.Call;
import backend.Data;
import backend.Service;

import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GET server_hotelstatic/{hotelId}: the hotel's name, place, stars, type, facilities (its amenities)
 * and its address and check-in/out times, pictures (served by Images; the first is the main one),
 * description and policies ("\n" a new line); an unknown hotel is 404. The app formats the key's URL
 * with the hotel id, so the setting holds a %s.
 */
public class HotelStatic implements Service {
    @Override
    public String prefix() {
        return "/server_hotelstatic/";
    }

    @Override
    public Map<String, String> settings(String baseUrl) {
        return Map.of("server_hotelstatic", baseUrl + "/server_hotelstatic/%s");
    }

    @Override
    public void handle(Call call) throws IOException {
        String hotelId = call.rest().replaceAll("/+$", "");
        for (Map<String, String> hotel : Data.csv("hotels_hotels.csv")) {
            if (!hotel.get("hotelId").equals(hotelId)) continue;
            for (Map<String, String> place : Data.csv("hotels_static.csv")) {
                if (!place.get("hotelId").equals(hotelId)) continue;
                Map<String, Object> detail = new LinkedHashMap<>();
                detail.put("hotelId", hotelId);
                detail.put("name", hotel.get("name"));
                detail.put("address1", place.get("address1"));
                detail.put("postalCode", place.get("postalCode"));
                detail.put("city", hotel.get("city"));
                detail.put("stateProvince", place.get("stateProvince"));
                detail.put("country", place.get("country"));
                detail.put("checkInTime", place.get("checkInTime"));
                detail.put("checkOutTime", place.get("checkOutTime"));
                detail.put("propertyCategory", hotel.get("propertyType"));
                detail.put("starRating", Float.parseFloat(hotel.get("stars")));
                detail.put("latitude", Double.parseDouble(hotel.get("latitude")));
                detail.put("longitude", Double.parseDouble(hotel.get("longitude")));
                List<Map<String, String>> facilities = new ArrayList<>();
                for (String amenity : hotel.get("amenities").split("\\|")) facilities.add(Map.of("type", "Hotel", "name", amenity));
                detail.put("hotelFacilities", facilities);
                List<Map<String, Object>> images = new ArrayList<>();
                for (String url : place.get("images").split("\\|")) {
                    Map<String, Object> image = new LinkedHashMap<>();
                    image.put("url", url.replace("{base}", String.valueOf(System.getProperty("lannelio.server.base"))));
                    image.put("thumbnailUrl", image.get("url"));
                    image.put("caption", hotel.get("name"));
                    image.put("defaultImage", images.isEmpty());
                    images.add(image);
                }
                detail.put("images", images);
                detail.put("description", Map.of("text", place.get("description").replace("\\n", "\n")));
                detail.put("policy", Map.of("text", place.get("policy").replace("\\n", "\n")));
                detail.put("isActive", true);
                call.json(200, detail, new GsonBuilder().create());
                return;
            }
        }
        call.error(404, "Hotel not found");
    }
}
