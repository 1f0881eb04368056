package flightsearch;

import android.content.Context;

import airlines.Airline;
import airlines.AirlineRegistry;

/** The airline registry (AirlineRegistry) as the trip review calls it. */
public final class Airlines {
    private Airlines() {
    }

    /** the airline with the IATA code, or null */
    public static Airline find(String iataCode) {
        return AirlineRegistry.findAirline(iataCode);
    }

    public static void load(Context context) {
        AirlineRegistry.load(context);
    }
}
