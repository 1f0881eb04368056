/*
 * Sets up the small map on the package hotel detail once it is ready. It puts one marker at the
 * hotel's location, with the special pin when the hotel has a special. It then centres the camera
 * there at zoom 15, turns gestures off, and makes a tap ask the fragment to expand the map.
 */
package au.com.lannelio.activity.packages;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import au.com.lannelio.R;

/** The package hotel's inline map: its pin, centred; a tap on the map expands it. */
public class HotelMapCallback implements OnMapReadyCallback {
    private final PackageHotelDetailFragment fragment;

    public HotelMapCallback(PackageHotelDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        LatLng location = fragment.hotel.getLocation();
        // A hotel without a location leaves the map untouched and without the tap handler.
        if (location == null) {
            return;
        }
        // Clearing first keeps a repeated ready callback from stacking markers.
        map.clear();
        map.addMarker(new MarkerOptions().position(location)
                .icon(BitmapDescriptorFactory.fromResource(fragment.hotel.getHasSpecial() ? R.drawable.map_pin_special : R.drawable.map_pin)));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 15f));
        map.getUiSettings().setAllGesturesEnabled(false);
        map.setOnMapClickListener(point -> fragment.setMapExpanded(true));
    }
}
