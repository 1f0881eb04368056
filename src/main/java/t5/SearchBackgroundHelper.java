package t5;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.Locale;

import util.ViewUtils;

/**
 * The picture behind a search's results: the destination's own (drawable "bg_<type>_<airport>")
 * when the app has one, else the search kind's ("bg_<type>"), where type is one of SEARCH_TYPES.
 */
public final class SearchBackgroundHelper {
    public static final String[] SEARCH_TYPES = ViewUtils.SEARCH_TYPES;
    private static final String KEY_CODE = "searchBackground.airportCode", KEY_TYPE = "searchBackground.typeId";

    private SearchBackgroundHelper() {
    }

    /** Which picture: the destination airport (may be null) and the search kind's index. */
    public static class LocationHolder {
        public final String airportCode;
        public final int typeId;

        public LocationHolder(String airportCode, int typeId) {
            this.airportCode = airportCode;
            this.typeId = typeId;
        }

        /** The holder saved in the bundle, or null when it holds none. */
        public static LocationHolder fromBundle(Bundle b) {
            return b == null || !b.containsKey(KEY_TYPE) ? null : new LocationHolder(b.getString(KEY_CODE), b.getInt(KEY_TYPE));
        }

        public void writeTo(Bundle b) {
            b.putString(KEY_CODE, airportCode);
            b.putInt(KEY_TYPE, typeId);
        }

        public void saveTo(Bundle b) {
            writeTo(b);
        }

        public void writeToBundle(Bundle b) {
            writeTo(b);
        }
    }

    public static class BackgroundLocation extends LocationHolder {
        public BackgroundLocation(String airportCode, int typeId) {
            super(airportCode, typeId);
        }

        public static BackgroundLocation fromBundle(Bundle b) {
            LocationHolder h = LocationHolder.fromBundle(b);
            return h == null ? null : new BackgroundLocation(h.airportCode, h.typeId);
        }
    }

    public static LocationHolder forAirport(int typeId, String airportCode) {
        return new LocationHolder(airportCode, typeId);
    }

    public static BackgroundLocation fromAirportCode(int typeId, String airportCode) {
        return new BackgroundLocation(airportCode, typeId);
    }

    public static LocationHolder create(int typeId, String airportCode) {
        return forAirport(typeId, airportCode);
    }

    /** The drawable for the holder, or 0 when the app has neither picture. */
    public static int drawableFor(Context context, LocationHolder h) {
        if (h == null || h.typeId < 0 || h.typeId >= SEARCH_TYPES.length) return 0;
        String base = "bg_" + SEARCH_TYPES[h.typeId];
        int id = 0;
        if (h.airportCode != null) {
            id = context.getResources().getIdentifier(base + "_" + h.airportCode.toLowerCase(Locale.ROOT), "drawable", context.getPackageName());
        }
        return id != 0 ? id : context.getResources().getIdentifier(base, "drawable", context.getPackageName());
    }

    /** Shows the holder's picture behind view; leaves the view as it is when there is none. */
    public static void apply(Context context, View view, LocationHolder h) {
        if (view == null) return;
        int id = drawableFor(context, h);
        if (id != 0) view.setBackgroundResource(id);
    }

    public static void applyBackground(Context context, View view, LocationHolder h) {
        apply(context, view, h);
    }
}
