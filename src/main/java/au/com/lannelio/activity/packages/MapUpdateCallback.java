/*
 * Reapplies map state after the hotel detail's inline map changes size: gestures follow the
 * expanded flag, and the camera animates back to the hotel.
 */
package au.com.lannelio.activity.packages;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

/** The inline map after it grew or shrank: gestures only while expanded, the hotel centred again. */
public class MapUpdateCallback implements OnMapReadyCallback {
    private final PackageHotelDetailFragment fragment;
    private final boolean expanded;

    public MapUpdateCallback(PackageHotelDetailFragment fragment, boolean expanded) {
        this.fragment = fragment;
        this.expanded = expanded;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        map.getUiSettings().setAllGesturesEnabled(expanded);
        // A missing hotel or location only skips the camera move; the gesture setting above still
        // applies.
        LatLng location = fragment.hotel == null ? null : fragment.hotel.getLocation();
        if (location != null) {
            map.animateCamera(CameraUpdateFactory.newLatLng(location));
        }
    }
}
