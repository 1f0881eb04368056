// Stand-in backend: the flights date picker's per-day prices (config getFlightsJsonUrl() + calendar/), from data/flights_routes.csv.
package backend.services;

import backend.Call;
import backend.Data;
import backend.Service;

import com.google.gson.Gson;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GET calendar/OneWay?DepartureAirportCode=&DestinationAirportCode=&TravelClass=&DepartYear=&DepartMonth=
 * answers one MonthlyCalendarFare per day of that month: the cheapest adult fare of the route in
 * that cabin (flights_routes.csv flies every day), its priceBucket (0, 10, 20, 30 by where it
 * lies between the month's cheapest and dearest day), hasScheduledFlights (some flight of the
 * route, in any cabin); days before today have no price and no flights. GET calendar/Return with
 * the same query prices each departure day of the month as the cheapest way out plus the cheapest
 * way back; with DepartDay, that one departure day with each return day of the next 330 days
 * (returnDate). Dates are local wall-clock midnights ("yyyy-MM-dd'T'HH:mm:ss").
 */
public class FlightsCalendar implements Service {
    private final Gson gson = new Gson();

    @Override
    public String prefix() {
        return "/flights_json_url/calendar/";
    }

    @Override
    public void handle(Call call) throws IOException {
        String from = call.query("DepartureAirportCode"), to = call.query("DestinationAirportCode");
        String cabin = call.query("TravelClass") == null ? "Economy" : call.query("TravelClass");
        boolean oneWay = call.rest().startsWith("OneWay");
        if (from == null || to == null || call.query("DepartYear") == null || call.query("DepartMonth") == null
                || !(oneWay || call.rest().startsWith("Return"))) {
            call.error(400, "Route, year and month are needed");
            return;
        }
        LocalDate month = LocalDate.of(Integer.parseInt(call.query("DepartYear")), Integer.parseInt(call.query("DepartMonth")), 1);
        BigDecimal out = cheapest(from, to, cabin), back = oneWay ? BigDecimal.ZERO : cheapest(to, from, cabin);
        boolean scheduled = scheduled(from, to) && (oneWay || scheduled(to, from));
        BigDecimal price = out == null || back == null ? null : out.add(back);
        List<Map<String, Object>> fares = new ArrayList<>();
        if (call.query("DepartDay") != null) {
            LocalDate depart = month.withDayOfMonth(Integer.parseInt(call.query("DepartDay")));
            for (int i = 1; i <= 330; i++) {
                fares.add(fare(depart, depart.plusDays(i), price, scheduled));
            }
        } else {
            for (LocalDate day = month; day.getMonth() == month.getMonth(); day = day.plusDays(1)) {
                fares.add(fare(day, null, price, scheduled));
            }
        }
        bucket(fares);
        call.json(200, fares, gson);
    }

    private static Map<String, Object> fare(LocalDate depart, LocalDate back, BigDecimal price, boolean scheduled) {
        boolean past = depart.isBefore(LocalDate.now());
        Map<String, Object> fare = new LinkedHashMap<>();
        fare.put("departDate", depart + "T00:00:00");
        if (back != null) fare.put("returnDate", back + "T00:00:00");
        if (!past && price != null) fare.put("minPrice", price);
        fare.put("hasScheduledFlights", !past && scheduled);
        return fare;
    }

    /** 0 for the cheapest priced day up to 30 for the dearest, in thirds of the span between them. */
    private static void bucket(List<Map<String, Object>> fares) {
        BigDecimal min = null, max = null;
        for (Map<String, Object> fare : fares) {
            BigDecimal price = (BigDecimal) fare.get("minPrice");
            if (price == null) continue;
            min = min == null || price.compareTo(min) < 0 ? price : min;
            max = max == null || price.compareTo(max) > 0 ? price : max;
        }
        for (Map<String, Object> fare : fares) {
            BigDecimal price = (BigDecimal) fare.get("minPrice");
            if (price == null) continue;
            double span = max.subtract(min).doubleValue();
            fare.put("priceBucket", span == 0 ? 0 : 10 * (int) Math.min(3, Math.floor(3 * price.subtract(min).doubleValue() / span)));
        }
    }

    /** The route's cheapest adult fare in the cabin, or null when no flight of it sells that cabin. */
    private static BigDecimal cheapest(String from, String to, String cabin) {
        BigDecimal best = null;
        for (Map<String, String> route : Data.csv("flights_routes.csv")) {
            String fare = route.get(FlightsSearch.cabinColumn(cabin));
            if (!route.get("origin").equals(from) || !route.get("destination").equals(to) || fare == null || fare.isEmpty()) continue;
            BigDecimal price = new BigDecimal(fare);
            best = best == null || price.compareTo(best) < 0 ? price : best;
        }
        return best;
    }

    private static boolean scheduled(String from, String to) {
        return Data.csv("flights_routes.csv").stream().anyMatch(r -> r.get("origin").equals(from) && r.get("destination").equals(to));
    }
}
