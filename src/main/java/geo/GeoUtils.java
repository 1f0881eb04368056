/*
 * Computes the great-circle distance between two map points with the haversine formula on a sphere
 * of the earth's mean radius, giving metres.
 */
package geo;

import com.google.android.gms.maps.model.LatLng;

/**
 * Distances on the earth's surface.
 */
public final class GeoUtils {
    private static final double EARTH_RADIUS_METRES = 6371008.8;

    private GeoUtils() {
    }

    /**
     * Great-circle distance between two points, in metres.
     */
    public static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Capping sqrt(h) at 1 keeps asin within its domain when rounding pushes h just above 1
        // for nearly opposite points.
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
