// Stand-in backend: the hotels JSON API (config key hotels_json_url), from data/hotels_hotels.csv.
package backend.services;

import backend.Call;
import backend.Data;
import backend.Service;
import backend.SoapCall;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * POST searchservice takes the search request (areaId or hotelId, or location {latitude,
 * longitude, radius} in km; checkInDate/checkOutDate "yyyy-MM-dd'T'HH:mm:ss"; rooms
 * [{numberOfAdults, childAges}]), keeps it and answers {_links, data: {sessionId, searchId}}.
 * GET searchservice/{id}/hotels answers the hotels that match it: in the area, the one hotel, or
 * within the radius, with enough rooms, each priced for the stay (rate per night per room, +25% per
 * adult over two and +10% per child in a room, times nights), then the query's filters
 * (nameFilter, ratingFilter and travellerRatingFilter as whole stars, priceFilter "min,max",
 * propertyTypeFilter, neighbourhoodFilter, amenityFilter, reservationOptionsFilter; lists are
 * comma-separated) and sortBy (price, name, stars or rating, distance).
 * GET searchservice/{id}/filtersummary counts the matching hotels per star, type, amenity,
 * reservation option, review score and city (neighbourhood, with its lowest price).
 * An unknown search id is 404.
 * POST availabilityservice/v2/groupedavailability takes a search request for one hotelId and
 * answers its room types (data/hotels_rooms.csv, by the hotel's property type, with its picture), each rate priced
 * for the stay like the search (rate times the room type's factor, plus the meal per guest per
 * night), cheapest first; free cancellation until two days before check-in where the hotel is
 * refundable and that day is not past; pay now, and pay at the hotel too where the hotel collects;
 * the request's filters (roomAmenityFilter: meal basis or inclusion; hotelCollectFilter) keep the
 * rates that have them. 404 when the hotel has no rooms for the request.
 * POST shoppingcartservice takes {hotels: [{searchId, roomToken}]}: each an availability's rate,
 * else 400; answers {data: {quoteId}}, a BookingServiceV4 quote of the rooms at their price for the
 * stay, one item per room the availability asked for (added to the request's quoteId's kept quote, if any), which the app's QuoteBooking then sends by its id.
 */
public class Hotels implements Service {
    /** the reservation options, named as the filter shows them and sends them back (reservationOptionsFilter) */
    static final String FREE_CANCELLATION = "Free cancellation";
    static final String PAY_AT_HOTEL = "Pay at hotel";
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, JsonObject> searches = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> availabilities = new ConcurrentHashMap<>();

    @Override
    public String prefix() {
        return "/hotels_json_url/";
    }

    @Override
    public void handle(Call call) throws IOException {
        String[] path = call.rest().replaceAll("^/+|/+$", "").split("/");
        if (path.length == 1 && "searchservice".equals(path[0]) && "POST".equals(call.method())) {
            JsonObject request = gson.fromJson(call.body(), JsonObject.class);
            if (request == null || str(request, "checkInDate") == null || str(request, "checkOutDate") == null) {
                call.error(400, "checkInDate and checkOutDate are required");
                return;
            }
            String searchId = UUID.randomUUID().toString();
            searches.put(searchId, request);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("sessionId", str(request, "sessionId") != null ? str(request, "sessionId") : searchId);
            data.put("searchId", searchId);
            call.json(200, Map.of("_links", Map.of("query", link("searchservice/" + searchId + "/hotels")), "data", data), gson);
            return;
        }
        if ("availabilityservice/v2/groupedavailability".equals(String.join("/", path)) && "POST".equals(call.method())) {
            JsonObject request = gson.fromJson(call.body(), JsonObject.class);
            Map<String, Object> availability = request == null || str(request, "hotelId") == null || str(request, "checkInDate") == null
                    || str(request, "checkOutDate") == null ? null : availability(request, UUID.randomUUID().toString());
            if (availability == null) {
                call.error(404, "No rooms available");
                return;
            }
            availabilities.put((String) availability.get("searchId"), request);
            call.json(200, Map.of("_links", Map.of("book", link("shoppingcartservice")), "data", availability), gson);
            return;
        }
        if ("shoppingcartservice".equals(String.join("/", path)) && "POST".equals(call.method())) {
            JsonObject cart = gson.fromJson(call.body(), JsonObject.class);
            JsonArray hotels = cart != null && cart.has("hotels") && cart.get("hotels").isJsonArray() ? cart.getAsJsonArray("hotels") : new JsonArray();
            // one itinerary item per room the availability asked for (the rate's token stands for them all), each at its own
            // room's price, the last at what the rate's price leaves
            List<Map<String, BigDecimal>> rooms = new ArrayList<>();
            List<Map<String, String>> items = new ArrayList<>();
            for (JsonElement hotel : hotels) {
                String searchId = str(hotel.getAsJsonObject(), "searchId");
                String roomToken = str(hotel.getAsJsonObject(), "roomToken");
                JsonObject request = searchId == null ? null : availabilities.get(searchId);
                Map<String, Object> rate = request == null ? null : rates(availability(request, searchId)).get(roomToken);
                if (rate == null) {
                    call.error(400, "Room not available");
                    return;
                }
                BigDecimal left = BigDecimal.valueOf((Double) rate.get("displayPrice"));
                JsonArray asked = request.getAsJsonArray("rooms");
                for (int i = 0; i < asked.size(); i++) {
                    JsonObject one = request.deepCopy();
                    JsonArray room = new JsonArray();
                    room.add(asked.get(i));
                    one.add("rooms", room);
                    BigDecimal price = i == asked.size() - 1 ? left : BigDecimal.valueOf((Double) rates(availability(one, searchId)).get(roomToken).get("displayPrice"));
                    left = left.subtract(price);
                    rooms.add(Map.of(roomToken, price));
                    items.add(Map.of(roomToken, roomItem(request, rate)));
                }
            }
            if (rooms.isEmpty()) {
                call.error(400, "No hotel selected");
                return;
            }
            String quoteId = str(cart, "quoteId");
            for (int i = 0; i < rooms.size(); i++) quoteId = BookingServiceV4.cartQuote(quoteId, rooms.get(i), items.get(i), "Hotel");
            call.json(200, Map.of("data", Map.of("quoteId", quoteId)), gson);
            return;
        }
        if (path.length == 3 && "searchservice".equals(path[0]) && "GET".equals(call.method())) {
            JsonObject request = searches.get(path[1]);
            if (request == null) {
                call.error(404, "Search not found");
                return;
            }
            List<Map<String, Object>> hotels = match(request);
            if ("filtersummary".equals(path[2])) {
                call.json(200, summary(hotels), gson);
            } else if ("hotels".equals(path[2])) {
                hotels = filter(hotels, call);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("sessionId", str(request, "sessionId"));
                data.put("searchId", path[1]);
                data.put("checkInDate", str(request, "checkInDate"));
                data.put("checkOutDate", str(request, "checkOutDate"));
                data.put("currencyCode", "AUD");
                data.put("total", hotels.size());
                data.put("hasMemberDeal", false);
                data.put("hasBundleDeal", false);
                data.put("hotels", hotels);
                call.json(200, Map.of("_links", Map.of("filterSummary", link("searchservice/" + path[1] + "/filtersummary")), "data", data), gson);
            } else {
                call.error(404, "Not found");
            }
            return;
        }
        call.error(404, "Not found");
    }

    /** a booked rate's itinerary item elements: the hotel, its address, the stay from check-in to check-out time, the room type */
    @SuppressWarnings("unchecked")
    static String roomItem(JsonObject request, Map<String, Object> rate) {
        String hotelId = str(request, "hotelId");
        Map<String, String> hotel = Data.csv("hotels_hotels.csv").stream().filter(r -> r.get("hotelId").equals(hotelId)).findFirst().get();
        Map<String, String> place = Data.csv("hotels_static.csv").stream().filter(r -> r.get("hotelId").equals(hotelId)).findFirst().get();
        return SoapCall.val("HotelId", hotelId) + SoapCall.val("ServiceProviderName", hotel.get("name"))
                + SoapCall.el("ServiceProviderAddress", SoapCall.val("City", hotel.get("city")), SoapCall.val("PostCode", place.get("postalCode")),
                        SoapCall.val("StateCode", place.get("stateProvince")), SoapCall.val("Street", place.get("address1")))
                + SoapCall.val("StartTime", str(request, "checkInDate").substring(0, 10) + "T" + place.get("checkInTime") + ":00")
                + SoapCall.val("EndTime", str(request, "checkOutDate").substring(0, 10) + "T" + place.get("checkOutTime") + ":00")
                + SoapCall.val("RoomType", rate.get("roomName"))
                + SoapCall.val("CancellationPoliciesAsString", ((Map<String, Object>) rate.get("cancellationPolicy")).get("cancellationPolicyDisplay"));
    }

    /** the hotels of the request's area, hotel or circle that have the rooms, priced for the stay */
    static List<Map<String, Object>> match(JsonObject request) {
        long nights = ChronoUnit.DAYS.between(LocalDate.parse(str(request, "checkInDate").substring(0, 10)),
                LocalDate.parse(str(request, "checkOutDate").substring(0, 10)));
        JsonArray rooms = request.has("rooms") && request.get("rooms").isJsonArray() ? request.getAsJsonArray("rooms") : new JsonArray();
        String areaId = str(request, "areaId");
        String hotelId = str(request, "hotelId");
        JsonObject location = request.has("location") && request.get("location").isJsonObject() ? request.getAsJsonObject("location") : null;
        boolean byCoordinates = "coordinates".equals(str(request, "requestMode")) && location != null;
        List<Map<String, Object>> found = new ArrayList<>();
        if (nights < 1 || rooms.isEmpty()) return found;
        for (Map<String, String> row : Data.csv("hotels_hotels.csv")) {
            double lat = Double.parseDouble(row.get("latitude"));
            double lng = Double.parseDouble(row.get("longitude"));
            Double distance = location == null ? null : km(location.get("latitude").getAsDouble(), location.get("longitude").getAsDouble(), lat, lng);
            boolean inSearch = hotelId != null ? hotelId.equals(row.get("hotelId"))
                    : byCoordinates ? distance <= Math.max(1, location.get("radius").getAsInt())
                    : areaId != null && Arrays.asList(row.get("areaIds").split("\\|")).contains(areaId);
            if (!inSearch || rooms.size() > Integer.parseInt(row.get("rooms"))) continue;
            double total = stay(rooms, nights, Double.parseDouble(row.get("ratePerNight")), 0);
            boolean refundable = Boolean.parseBoolean(row.get("refundable"));
            Map<String, Object> leadRoom = new LinkedHashMap<>();
            leadRoom.put("roomToken", row.get("hotelId") + "-R1");
            leadRoom.put("roomName", leadRoomName(row.get("propertyType")));
            leadRoom.put("payableNow", total);
            leadRoom.put("payableAtHotel", 0.0);
            leadRoom.put("fullRate", total);
            leadRoom.put("discount", 0.0);
            leadRoom.put("inclusions", "");
            leadRoom.put("nonRefundable", !refundable);
            Map<String, Object> hotel = new LinkedHashMap<>();
            hotel.put("hotelId", row.get("hotelId"));
            hotel.put("name", row.get("name"));
            hotel.put("city", row.get("city"));
            hotel.put("location", row.get("city"));
            hotel.put("latitude", lat);
            hotel.put("longitude", lng);
            hotel.put("rating", Float.parseFloat(row.get("stars")));
            hotel.put("amenities", Arrays.asList(row.get("amenities").split("\\|")));
            hotel.put("propertyType", row.get("propertyType"));
            hotel.put("hasRefundableRooms", refundable);
            hotel.put("hasHotelCollect", Boolean.parseBoolean(row.get("hotelCollect")));
            hotel.put("numberOfRoomTypes", 1);
            hotel.put("reviewAverageScore", Float.parseFloat(row.get("reviewScore")));
            hotel.put("reviewNumberOfReviews", Integer.parseInt(row.get("reviews")));
            hotel.put("leadRoom", leadRoom);
            hotel.put("_links", Map.of("details", link("hotels/" + row.get("hotelId"))));
            if (distance != null) hotel.put("distance", Math.round(distance * 10) / 10.0);
            found.add(hotel);
        }
        return found;
    }

    /** the name of the property type's cheapest room type (hotels_rooms.csv), whose rate the lead room's is */
    static String leadRoomName(String propertyType) {
        return Data.csv("hotels_rooms.csv").stream().filter(r -> r.get("propertyType").equals(propertyType))
                .min(Comparator.comparing((Map<String, String> r) -> Double.parseDouble(r.get("rateFactor")))
                        .thenComparing(r -> Double.parseDouble(r.get("mealPerGuest"))))
                .map(r -> r.get("roomTypeName")).orElse(null);
    }

    /** a picture address of the data, on the stand-in ("{base}" is its base) */
    private static String picture(String url) {
        return url.replace("{base}", String.valueOf(System.getProperty("lannelio.server.base")));
    }

    /**
     * The stay's price for the rooms: per room a night, the rate (+25% per adult over two, +10% per
     * child) plus the meal per guest; times nights, to the cent.
     */
    static double stay(JsonArray rooms, long nights, double rate, double mealPerGuest) {
        double perNight = 0;
        for (JsonElement room : rooms) {
            JsonObject r = room.getAsJsonObject();
            int adults = r.get("numberOfAdults").getAsInt();
            int children = r.has("childAges") && r.get("childAges").isJsonArray() ? r.getAsJsonArray("childAges").size() : 0;
            perNight += rate * (1 + 0.25 * Math.max(0, adults - 2) + 0.10 * children) + mealPerGuest * (adults + children);
        }
        return Math.round(perNight * nights * 100) / 100.0;
    }

    /** The room types of the request's hotel with their rates for the stay, or null when it has none. */
    static Map<String, Object> availability(JsonObject request, String searchId) {
        List<Map<String, Object>> hotels = match(request);
        if (hotels.isEmpty()) return null;
        Map<String, String> hotel = null;
        for (Map<String, String> row : Data.csv("hotels_hotels.csv")) {
            if (row.get("hotelId").equals(str(request, "hotelId"))) hotel = row;
        }
        LocalDate checkIn = LocalDate.parse(str(request, "checkInDate").substring(0, 10));
        long nights = ChronoUnit.DAYS.between(checkIn, LocalDate.parse(str(request, "checkOutDate").substring(0, 10)));
        JsonArray rooms = request.getAsJsonArray("rooms");
        LocalDate freeUntil = checkIn.minusDays(2);
        boolean refundable = Boolean.parseBoolean(hotel.get("refundable")) && !freeUntil.isBefore(LocalDate.now());
        boolean hotelCollect = Boolean.parseBoolean(hotel.get("hotelCollect"));
        JsonObject filters = request.has("filters") && request.get("filters").isJsonObject() ? request.getAsJsonObject("filters") : new JsonObject();
        List<String> wanted = new ArrayList<>();
        if (filters.has("roomAmenityFilter")) filters.getAsJsonArray("roomAmenityFilter").forEach(f -> wanted.add(f.getAsString()));
        boolean collectOnly = filters.has("hotelCollectFilter") && filters.get("hotelCollectFilter").getAsBoolean();
        Map<String, Map<String, Object>> types = new LinkedHashMap<>();
        Map<String, Integer> amenities = new TreeMap<>();
        int seq = 0;
        for (Map<String, String> row : Data.csv("hotels_rooms.csv")) {
            if (!row.get("propertyType").equals(hotel.get("propertyType"))) continue;
            seq++;
            List<String> has = new ArrayList<>(Arrays.asList(row.get("inclusions").split(",\\s*")));
            if (!"Room Only".equals(row.get("mealBasis"))) has.add(row.get("mealBasis"));
            has.forEach(a -> amenities.merge(a, 1, Integer::sum));
            if (!has.containsAll(wanted) || collectOnly && !hotelCollect) continue;
            double price = stay(rooms, nights, Double.parseDouble(hotel.get("ratePerNight")) * Double.parseDouble(row.get("rateFactor")),
                    Double.parseDouble(row.get("mealPerGuest")));
            String roomToken = hotel.get("hotelId") + "-" + row.get("roomTypeId") + "-" + seq;
            Map<String, Object> policy = new LinkedHashMap<>();
            policy.put("cancellationType", refundable ? "FREE" : "NONREFUNDABLE");
            String until = freeUntil.format(java.time.format.DateTimeFormatter.ofPattern("EEE d MMM yyyy", java.util.Locale.ENGLISH));
            policy.put("firstCancellationWindowDate", refundable ? until : null);
            policy.put("cancellationPolicyDisplay", refundable ? "Free cancellation until " + until : "Non-refundable");
            Map<String, Object> room = new LinkedHashMap<>();
            room.put("roomToken", String.valueOf(seq));
            room.put("roomTypeId", row.get("roomTypeId"));
            room.put("roomName", row.get("roomTypeName"));
            room.put("mealBasis", row.get("mealBasis"));
            room.put("inclusions", row.get("inclusions"));
            room.put("numberOfRooms", rooms.size());
            room.put("displayPrice", price);
            room.put("fullRate", price);
            room.put("payableNow", price);
            room.put("payableAtHotel", 0.0);
            room.put("mandatoryFee", 0.0);
            room.put("cancellationPolicy", policy);
            Map<String, Object> payNow = new LinkedHashMap<>();
            payNow.put("roomToken", roomToken);
            payNow.put("roomName", row.get("roomTypeName"));
            payNow.put("payableNow", price);
            payNow.put("displayPrice", price);
            payNow.put("cancellationPolicy", policy);
            Map<String, Object> rates = new LinkedHashMap<>();
            rates.put("wamCollect", payNow);
            if (hotelCollect) {
                Map<String, Object> atHotel = new LinkedHashMap<>(payNow);
                atHotel.put("roomToken", roomToken + "-H");
                atHotel.put("payableNow", 0.0);
                atHotel.put("payAtHotel", price);
                atHotel.put("hotelCollectAmount", price);
                atHotel.put("hotelBillingTotal", price);
                atHotel.put("hotelBillingCurrency", "AUD");
                rates.put("hotelCollect", atHotel);
            }
            Map<String, Object> type = types.computeIfAbsent(row.get("roomTypeId"), id -> {
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("roomTypeName", row.get("roomTypeName"));
                t.put("roomSize", row.get("roomSize"));
                t.put("bedChoices", row.get("bedChoices").split("\\|"));
                t.put("roomImages", List.of(Map.of("high", link(picture(row.get("roomImages"))), "low", link(picture(row.get("roomImages"))))));
                t.put("rooms", new ArrayList<Map<String, Object>>());
                t.put("hasFreeCancellation", refundable);
                t.put("minDisplayPrice", price);
                t.put("minFullRate", price);
                t.put("minPayableNow", price);
                t.put("minMandatoryFee", 0.0);
                t.put("ratesCollectDetails", new LinkedHashMap<String, Object>());
                return t;
            });
            @SuppressWarnings("unchecked") List<Map<String, Object>> typeRooms = (List<Map<String, Object>>) type.get("rooms");
            typeRooms.add(room);
            @SuppressWarnings("unchecked") Map<String, Object> typeRates = (Map<String, Object>) type.get("ratesCollectDetails");
            typeRates.put(String.valueOf(seq), rates);
            for (String min : new String[]{"minDisplayPrice", "minFullRate", "minPayableNow"}) type.put(min, Math.min((Double) type.get(min), price));
        }
        if (amenities.isEmpty()) return null;
        List<Map<String, Object>> roomTypes = new ArrayList<>(types.values());
        roomTypes.sort(Comparator.comparing(t -> (Double) t.get("minDisplayPrice")));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sessionId", str(request, "sessionId"));
        data.put("searchId", searchId);
        data.put("hotelId", hotel.get("hotelId"));
        data.put("reviewAverageScore", Float.parseFloat(hotel.get("reviewScore")));
        data.put("reviewNumberOfReviews", Integer.parseInt(hotel.get("reviews")));
        data.put("filterSummary", Map.of("roomAmenities", totals(amenities, "name"), "hasHotelCollect", hotelCollect));
        data.put("roomTypes", roomTypes);
        return data;
    }

    /** an availability's rates, to pay now or at the hotel, by their room token */
    @SuppressWarnings("unchecked")
    static Map<String, Map<String, Object>> rates(Map<String, Object> availability) {
        Map<String, Map<String, Object>> found = new LinkedHashMap<>();
        for (Map<String, Object> type : availability == null ? List.<Map<String, Object>>of() : (List<Map<String, Object>>) availability.get("roomTypes")) {
            for (Object rates : ((Map<String, Object>) type.get("ratesCollectDetails")).values()) {
                for (Object rate : ((Map<String, Object>) rates).values()) found.put((String) ((Map<String, Object>) rate).get("roomToken"), (Map<String, Object>) rate);
            }
        }
        return found;
    }

    static List<Map<String, Object>> filter(List<Map<String, Object>> hotels, Call call) {
        List<Map<String, Object>> kept = new ArrayList<>();
        String name = call.query("nameFilter");
        String ratings = call.query("ratingFilter");
        String price = call.query("priceFilter");
        for (Map<String, Object> hotel : hotels) {
            if (name != null && !((String) hotel.get("name")).toLowerCase().contains(name.toLowerCase())) continue;
            if (ratings != null && !Arrays.asList(ratings.split(",")).contains(String.valueOf((int) Math.floor((Float) hotel.get("rating"))))) continue;
            if (price != null && price.contains(",")) {
                double p = price(hotel);
                String[] bounds = price.split(",");
                if (p < Double.parseDouble(bounds[0]) || p > Double.parseDouble(bounds[1])) continue;
            }
            if (!within(call.query("travellerRatingFilter"), String.valueOf((int) Math.floor((Float) hotel.get("reviewAverageScore"))))
                    || !within(call.query("propertyTypeFilter"), (String) hotel.get("propertyType"))
                    || !within(call.query("neighbourhoodFilter"), (String) hotel.get("city"))) continue;
            List<?> amenities = (List<?>) hotel.get("amenities");
            if (call.query("amenityFilter") != null && !amenities.containsAll(Arrays.asList(call.query("amenityFilter").split(",")))) continue;
            String options = call.query("reservationOptionsFilter");
            if (options != null && (options.contains(FREE_CANCELLATION) && !(Boolean) hotel.get("hasRefundableRooms")
                    || options.contains(PAY_AT_HOTEL) && !(Boolean) hotel.get("hasHotelCollect"))) continue;
            kept.add(hotel);
        }
        String sortBy = call.query("sortBy") == null ? "" : call.query("sortBy").toLowerCase();
        Comparator<Map<String, Object>> order = sortBy.startsWith("name") ? Comparator.comparing(h -> (String) h.get("name"))
                : sortBy.startsWith("star") || sortBy.startsWith("rating") ? Comparator.comparing((Map<String, Object> h) -> (Float) h.get("rating")).reversed()
                : sortBy.startsWith("distance") ? Comparator.comparing(h -> (Double) h.getOrDefault("distance", 0.0))
                : Comparator.comparing(Hotels::price);
        kept.sort(order);
        return kept;
    }

    /** no list, or the value is one of the list's (comma-separated) */
    private static boolean within(String list, String value) {
        return list == null || Arrays.asList(list.split(",")).contains(value);
    }

    static Map<String, Object> summary(List<Map<String, Object>> hotels) {
        Map<String, Integer> stars = new TreeMap<>();
        Map<String, Integer> types = new TreeMap<>();
        Map<String, Integer> amenities = new TreeMap<>();
        Map<String, Integer> options = new TreeMap<>();
        Map<String, Integer> reviews = new TreeMap<>();
        Map<String, Integer> cities = new TreeMap<>();
        Map<String, Double> cityMin = new TreeMap<>();
        double min = hotels.isEmpty() ? 0 : Double.MAX_VALUE;
        double max = 0;
        for (Map<String, Object> hotel : hotels) {
            stars.merge(String.valueOf((int) Math.floor((Float) hotel.get("rating"))), 1, Integer::sum);
            types.merge((String) hotel.get("propertyType"), 1, Integer::sum);
            for (Object amenity : (List<?>) hotel.get("amenities")) amenities.merge((String) amenity, 1, Integer::sum);
            if ((Boolean) hotel.get("hasRefundableRooms")) options.merge(FREE_CANCELLATION, 1, Integer::sum);
            if ((Boolean) hotel.get("hasHotelCollect")) options.merge(PAY_AT_HOTEL, 1, Integer::sum);
            reviews.merge(String.valueOf((int) Math.floor((Float) hotel.get("reviewAverageScore"))), 1, Integer::sum);
            cities.merge((String) hotel.get("city"), 1, Integer::sum);
            cityMin.merge((String) hotel.get("city"), price(hotel), Math::min);
            min = Math.min(min, price(hotel));
            max = Math.max(max, price(hotel));
        }
        Map<String, Object> summary = new LinkedHashMap<>();
        summary.put("hotels", hotels.size());
        summary.put("hotelsPriceRange", Map.of("minPrice", min, "maxPrice", max));
        summary.put("hotelStarRatingTotals", totals(stars, "star"));
        summary.put("hotelPropertyTypes", totals(types, "propertyType"));
        summary.put("hotelAmenities", totals(amenities, "name"));
        summary.put("hotelReservationOptions", totals(options, "reservationOption"));
        summary.put("hotelTravellerRatings", totals(reviews, "rating"));
        List<Map<String, Object>> neighbourhoods = totals(cities, "neighbourhood");
        for (Map<String, Object> n : neighbourhoods) n.put("minPrice", cityMin.get(n.get("neighbourhood")));
        summary.put("hotelNeighbourhoods", neighbourhoods);
        return summary;
    }

    private static List<Map<String, Object>> totals(Map<String, Integer> counts, String nameField) {
        List<Map<String, Object>> list = new ArrayList<>();
        counts.forEach((name, total) -> list.add(new LinkedHashMap<>(Map.of(nameField, name, "total", total))));
        return list;
    }

    @SuppressWarnings("unchecked")
    private static double price(Map<String, Object> hotel) {
        return (Double) ((Map<String, Object>) hotel.get("leadRoom")).get("payableNow");
    }

    private static Map<String, String> link(String path) {
        return Map.of("href", path);
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
