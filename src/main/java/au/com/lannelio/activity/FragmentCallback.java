/*
 * A cluster click listener for the hotel results map that dispatches on a selector. Selector 2
 * moves the camera so that every hotel in the clicked cluster fits on screen. Any other selector
 * returns false, which leaves the click to the clustering library's default handling.
 */
package au.com.lannelio.activity;

import au.com.lannelio.activity.hotels.HotelResultsMapFragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;

import util.ViewUtils;

/**
 * Cluster clicks on a results map, one case per selector (the compiler-merged lambdas of the
 * screens that build it).
 */
public final class FragmentCallback implements ClusterManager.OnClusterClickListener<HotelResultsMapFragment.HotelMarker> {
    public final Object host;
    public final int selector;

    public FragmentCallback(Object host, int selector) {
        this.host = host;
        this.selector = selector;
    }

    @Override
    public boolean onClusterClick(Cluster<HotelResultsMapFragment.HotelMarker> cluster) {
        switch (selector) {
            case 2: { // HotelResultsMapFragment.setupClusterManager: zoom in on the cluster's hotels
                HotelResultsMapFragment fragment = (HotelResultsMapFragment) host;
                LatLngBounds.Builder builder = LatLngBounds.builder();
                // The bounds grow to take in each marker's position, and build() needs at least
                // one point to have been included.
                for (HotelResultsMapFragment.HotelMarker marker : cluster.getItems()) {
                    builder.include(marker.getPosition());
                }
                // A 15 dp padding, converted to pixels, keeps the outermost markers clear of the
                // map's edge.
                fragment.googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), ViewUtils.dpToPx(15)));
                // Returning true consumes the click, so the library's default cluster action does
                // not also run.
                return true;
            }
            default:
                return false;
        }
    }
}
