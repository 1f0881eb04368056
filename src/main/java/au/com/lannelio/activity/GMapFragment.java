/*
 * Shows a Google map built from its arguments: marker options under "wj.markerOpts" and an
 * optional polyline under "wj.lineOpts". Setup is handed to MapReadyCallback once the map is
 * ready. The camera target and zoom are saved under "wj.latLng" and "wj.zoom" while a map is held.
 */
package au.com.lannelio.activity;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

public class GMapFragment extends com.google.android.gms.maps.SupportMapFragment {
    public static final int DEFAULT_VALUE = 0;

    public GoogleMap map;
    public com.google.android.gms.maps.model.LatLngBounds.Builder boundsBuilder;

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getArguments();

        ArrayList<MarkerOptions> markerOpts = extras.getParcelableArrayList("wj.markerOpts");
        PolylineOptions polyLines = extras.getParcelable("wj.lineOpts");
        final ArrayList<Marker> markerList = new ArrayList<Marker>();

        // On recreation the saved state, which holds the camera keys, goes to the callback. On
        // first creation the arguments are used instead.
        final Bundle restoreState = savedInstanceState == null ? extras : savedInstanceState;
        this.getMapAsync(new MapReadyCallback(this, markerOpts, markerList, polyLines, restoreState));
    }

    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the map here makes onSaveInstanceState skip camera saving once the view is
        // gone.
        this.map = null;
    }

    public final void onResume() {
        super.onResume();
    }

    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (this.map != null) {
            CameraPosition pos = this.map.getCameraPosition();
            bundle.putParcelable("wj.latLng", pos.target);
            bundle.putFloat("wj.zoom", pos.zoom);
        }

    }

    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.post(new MapLayoutRunnable(this, 0));
    }
}
