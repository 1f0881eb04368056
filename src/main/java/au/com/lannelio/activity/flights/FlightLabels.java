package au.com.lannelio.activity.flights;

import android.content.Context;

/** Titles of the legs of a flight search. */
public final class FlightLabels {
    private FlightLabels() {
    }

    /**
     * The leg's title from the string "<key>_<leg>" (e.g. flight_silo_depdest_1 "Returning:"); a
     * multi-city search, or a leg without such a string, is "Flight <n>:".
     */
    public static String legTitle(Context context, boolean multiCity, int legIndex, String key) {
        int id = multiCity ? 0 : context.getResources().getIdentifier(key + "_" + legIndex, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : "Flight " + (legIndex + 1) + ":";
    }

    public static String getLegLabel(Context context, boolean isMulti, int legIndex, String prefix) {
        return FareRowHolder.legLabel(context, isMulti, legIndex, prefix);
    }
}
