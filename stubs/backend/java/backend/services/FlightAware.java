// Stand-in backend: the flight-status service (FlightXML2 JSON), from data/flights_routes.csv, flights_status.csv, flights_airlines.csv, airports.csv.
package backend.services;

import backend.Call;
import backend.Data;
import backend.Service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * GET FlightInfoEx?ident=QF401|QFA401[&howMany] answers the flight's runs of yesterday, today and
 * tomorrow (or one run, ident "QF401@1739999999", a push's "QFA401@1739999999:0"), each from
 * flights_routes.csv; a run whose time has passed has its actual departure and arrival, moved by
 * the flight's delay in flights_status.csv. GET AirlineFlightSchedules?startDate&endDate&origin&
 * destination[&airline&flightno&howMany] lists the routes' runs between the two places (IATA or
 * ICAO codes) departing inside [startDate, endDate). GET AirlineFlightInfo?faFlightID answers the
 * gates, terminals, tail and codeshares of flights_status.csv. Times are epoch seconds; an
 * unknown flight answers {"error": ...} with status 200, as that service does.
 */
public class FlightAware implements Service {
    private final Gson gson = new GsonBuilder().create();

    @Override
    public String prefix() {
        return "/server_flightxml/";
    }

    @Override
    public void handle(Call call) throws IOException {
        String op = call.rest().replace("/", "");
        long now = Instant.now().getEpochSecond();
        switch (op) {
            case "FlightInfoEx": {
                String ident = String.valueOf(call.query("ident"));
                // This stub reads no offset argument, unlike FlightXML2's FlightInfoEx, which
                // takes one for paging. It builds at most three runs (tomorrow, today and
                // yesterday, in that order), so next_offset below is always -1.
                int howMany = call.query("howMany") == null ? 15 : Integer.parseInt(call.query("howMany"));
                List<Map<String, Object>> flights = new ArrayList<>();
                Long only = null;
                if (ident.contains("@")) {
                    String filed = ident.substring(ident.indexOf('@') + 1).replaceFirst("[-:].*", "");
                    only = filed.matches("\\d{1,18}") ? Long.parseLong(filed) : -1L;
                    ident = ident.substring(0, ident.indexOf('@'));
                }
                Map<String, String> route = route(ident);
                if (route != null) {
                    for (int day = 1; day >= -1 && flights.size() < howMany; day--) {
                        Map<String, Object> run = run(route, LocalDate.now(zone(route.get("origin"))).plusDays(day), now);
                        if (only == null || ((Number) run.get("filed_departuretime")).longValue() == only) flights.add(run);
                    }
                }
                if (flights.isEmpty()) {
                    call.json(200, Map.of("error", "NO_DATA unknown flight " + ident), gson);
                    return;
                }
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("next_offset", -1);
                result.put("flights", flights);
                call.json(200, Map.of("FlightInfoExResult", result), gson);
                return;
            }
            case "AirlineFlightSchedules": {
                long start = Long.parseLong(call.query("startDate")), end = Long.parseLong(call.query("endDate"));
                String origin = iata(call.query("origin")), destination = iata(call.query("destination"));
                // This stub reads no offset argument, unlike FlightXML2's AirlineFlightSchedules,
                // which pages with it. next_offset still points past the first howMany schedules,
                // but asking again with that offset returns the same first page.
                int howMany = call.query("howMany") == null ? 15 : Integer.parseInt(call.query("howMany"));
                List<Map<String, Object>> data = new ArrayList<>();
                for (Map<String, String> route : Data.csv("flights_routes.csv")) {
                    if (!route.get("origin").equals(origin) || !route.get("destination").equals(destination)) continue;
                    if (call.query("airline") != null && !call.query("airline").equals(route.get("carrier")) && !call.query("airline").equals(icao(route.get("carrier")))) continue;
                    if (call.query("flightno") != null && !call.query("flightno").equals(route.get("flightNumber"))) continue;
                    LocalDate first = Instant.ofEpochSecond(start).atZone(zone(origin)).toLocalDate();
                    for (LocalDate day = first; ; day = day.plusDays(1)) {
                        Map<String, Object> run = run(route, day, now);
                        long departs = ((Number) run.get("filed_departuretime")).longValue();
                        if (departs >= end) break;
                        if (departs < start) continue;
                        Map<String, Object> schedule = new LinkedHashMap<>();
                        schedule.put("ident", icao(route.get("carrier")) + route.get("flightNumber"));
                        schedule.put("actual_ident", "");
                        schedule.put("departuretime", departs);
                        schedule.put("arrivaltime", departs + Long.parseLong(route.get("minutes")) * 60);
                        schedule.put("origin", airportIcao(origin));
                        schedule.put("destination", airportIcao(destination));
                        schedule.put("aircrafttype", route.get("aircraft"));
                        schedule.put("meal_service", "");
                        data.add(schedule);
                    }
                }
                data.sort((a, b) -> Long.compare((Long) a.get("departuretime"), (Long) b.get("departuretime")));
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("next_offset", data.size() > howMany ? howMany : -1);
                result.put("data", data.subList(0, Math.min(howMany, data.size())));
                call.json(200, Map.of("AirlineFlightSchedulesResult", result), gson);
                return;
            }
            case "AirlineFlightInfo": {
                String id = String.valueOf(call.query("faFlightID"));
                String ident = id.contains("@") ? id.substring(0, id.indexOf('@')) : id;
                Map<String, String> route = route(ident);
                if (route == null) {
                    call.json(200, Map.of("error", "NO_DATA unknown flight " + id), gson);
                    return;
                }
                Map<String, String> status = status(route);
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("faFlightID", id);
                info.put("ident", icao(route.get("carrier")) + route.get("flightNumber"));
                info.put("codeshares", status == null || status.get("codeshares").isEmpty() ? List.of() : Arrays.asList(status.get("codeshares").split("\\|")));
                if (status != null) {
                    info.put("tailnumber", status.get("tailNumber"));
                    info.put("gate_orig", status.get("gateOrig"));
                    info.put("gate_dest", status.get("gateDest"));
                    info.put("terminal_orig", status.get("terminalOrig"));
                    info.put("terminal_dest", status.get("terminalDest"));
                    info.put("bag_claim", status.get("bagClaim"));
                }
                call.json(200, Map.of("AirlineFlightInfoResult", info), gson);
                return;
            }
            default:
                call.json(200, Map.of("error", "Unsupported operation " + op), gson);
        }
    }

    /** One run of a route's first flight on a day: filed times, and actual ones where they have passed. */
    private Map<String, Object> run(Map<String, String> route, LocalDate day, long now) {
        ZonedDateTime departs = ZonedDateTime.of(day, LocalTime.parse(route.get("departs")), zone(route.get("origin")));
        String to = route.get("via").isEmpty() ? route.get("destination") : route.get("via");
        long minutes = Long.parseLong(route.get("minutes"));
        Map<String, String> status = status(route);
        long delay = status == null ? 0 : Long.parseLong(status.get("delayMinutes")) * 60;
        long filed = departs.toEpochSecond();
        long arrival = filed + minutes * 60 + delay;
        String ident = icao(route.get("carrier")) + route.get("flightNumber");
        Map<String, Object> flight = new LinkedHashMap<>();
        flight.put("faFlightID", ident + "@" + filed);
        flight.put("ident", ident);
        flight.put("aircrafttype", route.get("aircraft"));
        flight.put("filed_ete", String.format("%02d:%02d:00", minutes / 60, minutes % 60));
        // Here filed_time is always exactly one day (86400 seconds) before the filed departure. In
        // FlightXML2 it is the time the flight plan was filed.
        flight.put("filed_time", filed - 86400);
        flight.put("filed_departuretime", filed);
        flight.put("actualdeparturetime", now >= filed + delay ? filed + delay : 0);
        flight.put("estimatedarrivaltime", arrival);
        flight.put("actualarrivaltime", now >= arrival ? arrival : 0);
        flight.put("diverted", "");
        flight.put("origin", airportIcao(route.get("origin")));
        flight.put("destination", airportIcao(to));
        flight.put("originName", airport(route.get("origin")).get("name"));
        flight.put("originCity", airport(route.get("origin")).get("city"));
        flight.put("destinationName", airport(to).get("name"));
        flight.put("destinationCity", airport(to).get("city"));
        return flight;
    }

    /** The route whose carrier (IATA or ICAO) and number make the ident, e.g. QF401 or QFA401. */
    private static Map<String, String> route(String ident) {
        for (Map<String, String> route : Data.csv("flights_routes.csv")) {
            String number = route.get("flightNumber");
            if (ident.equalsIgnoreCase(route.get("carrier") + number) || ident.equalsIgnoreCase(icao(route.get("carrier")) + number)) return route;
        }
        return null;
    }

    private static Map<String, String> status(Map<String, String> route) {
        for (Map<String, String> row : Data.csv("flights_status.csv")) {
            if (row.get("carrier").equals(route.get("carrier")) && row.get("flightNumber").equals(route.get("flightNumber"))) return row;
        }
        return null;
    }

    private static String icao(String carrier) {
        for (Map<String, String> row : Data.csv("flights_airlines.csv")) {
            if (row.get("iata").equals(carrier)) return row.get("icao");
        }
        return carrier;
    }

    private static Map<String, String> airport(String code) {
        for (Map<String, String> row : Data.csv("airports.csv")) {
            if (row.get("code").equalsIgnoreCase(code) || row.get("icao").equalsIgnoreCase(code)) return row;
        }
        return Map.of("code", code, "icao", code, "name", code, "city", code, "timezone", "UTC");
    }

    private static String iata(String code) {
        return code == null ? null : airport(code).get("code");
    }

    private static String airportIcao(String code) {
        return airport(code).get("icao");
    }

    private static ZoneId zone(String code) {
        return ZoneId.of(airport(code).get("timezone"));
    }
}
