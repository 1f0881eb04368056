package au.com.lannelio.activity.flights;

import android.content.Context;

/** The labels of a search's legs. */
public final class FlightLabels {
    private FlightLabels() {
    }

    public static String getLegLabel(Context context, boolean isMulti, int legIndex, String prefix) {
        return FareRowHolder.legLabel(context, isMulti, legIndex, prefix);
    }
}
