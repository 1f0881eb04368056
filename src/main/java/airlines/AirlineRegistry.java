package airlines;

import android.content.Context;

import java.util.HashMap;

import au.com.lannelio.models.flights.AirlineLookupCache;
import au.com.lannelio.models.flights.AirlineLookupItem;

/** The airlines by IATA or ICAO code: the registry that AirlineLookupCache loads from R.raw.airlines. */
public final class AirlineRegistry {
    private AirlineRegistry() {
    }

    public static void initialize(Context context) {
        AirlineLookupCache.initialiseCsv(context);
    }

    /** every airline of the list, by its key (its code, else its name) */
    public static final HashMap<String, Airline> airlines = new HashMap<>();

    /** loads the list once and keeps each airline by its key */
    public static synchronized void load(Context context) {
        initialize(context);
        if (airlines.isEmpty()) {
            for (AirlineLookupItem item : AirlineLookupCache.list(false)) {
                airlines.put(AirlineLookupCache.nameForKey(item), new Airline(item));
            }
        }
    }

    public static void preload(Context context) {
        initialize(context);
    }

    public static Airline findByIata(String iataCode) {
        return wrap(AirlineLookupCache.getAirline(iataCode));
    }

    public static Airline findByIcao(String icaoCode) {
        return wrap(AirlineLookupCache.getAirlineByICAOCode(icaoCode));
    }

    public static Airline findByIcaoCode(String icaoCode) {
        return findByIcao(icaoCode);
    }

    public static Airline getByIcaoCode(String icaoCode) {
        return findByIcao(icaoCode);
    }

    private static Airline wrap(AirlineLookupItem item) {
        return item == null ? null : new Airline(item);
    }

    public static Airline findAirline(String iataCode) {
        return findByIata(iataCode);
    }
}
