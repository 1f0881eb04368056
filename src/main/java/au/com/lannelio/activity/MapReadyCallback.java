/*
 * Runs once the map is ready. It stores the map on the fragment, then adds each marker option and
 * the polyline while putting their points into one bounds builder. It then places the camera: a
 * saved position wins. Otherwise the bounds are handed to the fragment and applied now if the view
 * is already laid out, or later by MapLayoutRunnable.
 */
package au.com.lannelio.activity;

import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

/**
 * Fills the map once it is ready: the markers and the line of the arguments, and the camera as it
 * was saved ("wj.latLng", "wj.zoom"); without a saved camera the map is fitted to the markers
 * after layout.
 */
public final class MapReadyCallback implements OnMapReadyCallback {
    public final GMapFragment fragment;
    public final ArrayList<MarkerOptions> markerOpts;
    /**
     * Filled here with the created Marker objects, so it must not be null; the caller holds the
     * same list.
     */
    public final ArrayList<Marker> markers;
    public final PolylineOptions polyline;
    public final Bundle state;

    public MapReadyCallback(GMapFragment fragment, ArrayList<MarkerOptions> markerOpts, ArrayList<Marker> markers, PolylineOptions polyline, Bundle state) {
        this.fragment = fragment;
        this.markerOpts = markerOpts;
        this.markers = markers;
        this.polyline = polyline;
        this.state = state;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Set first because MapLayoutRunnable needs fragment.map to move the camera.
        fragment.map = map;
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        if (markerOpts != null) {
            for (MarkerOptions options : markerOpts) {
                markers.add(map.addMarker(options));
                bounds.include(options.getPosition());
            }
        }
        if (polyline != null) {
            map.addPolyline(polyline);
            for (LatLng point : polyline.getPoints()) {
                bounds.include(point);
            }
        }
        // Without a state bundle or a saved position, the camera is left to the fit below.
        LatLng saved = state == null ? null : state.getParcelable("wj.latLng");
        if (saved != null) {
            // getFloat returns 0 when wj.zoom is missing.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(saved, state.getFloat("wj.zoom")));
        } else if (!markers.isEmpty() || polyline != null) {
            fragment.boundsBuilder = bounds;
            // newLatLngBounds needs a measured map view; a width of 0 means layout is not done
            // yet, so the builder stays on the fragment for a later MapLayoutRunnable run.
            if (fragment.getView() != null && fragment.getView().getWidth() > 0) {
                new MapLayoutRunnable(fragment, 0).run();
            }
        }
    }
}
