package au.com.lannelio.activity;

import com.google.android.gms.maps.CameraUpdateFactory;

/**
 * Map jobs run after layout, one case per selector. 0: fit the map to its markers where the map
 * is ready by then (else the map does it when it gets ready).
 */
public final class MapLayoutRunnable implements Runnable {
    public static final int PADDING_PX = 80;

    public final GMapFragment fragment;
    public final int selector;

    public MapLayoutRunnable(GMapFragment fragment, int selector) {
        this.fragment = fragment;
        this.selector = selector;
    }

    @Override
    public void run() {
        if (selector == 0 && fragment.getView() != null && fragment.map != null && fragment.boundsBuilder != null) {
            fragment.map.moveCamera(CameraUpdateFactory.newLatLngBounds(fragment.boundsBuilder.build(), PADDING_PX));
            fragment.boundsBuilder = null;
        }
    }
}
