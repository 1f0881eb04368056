package v4;

import au.com.lannelio.activity.hotels.HotelResultsActivity;
import au.com.lannelio.activity.hotels.HotelResultsMapFragment;

import com.google.maps.android.clustering.ClusterManager;

/**
 * Clicks on a map pin's info window, one case per selector (compiler-merged lambdas).
 */
public final class OfferCallback implements ClusterManager.OnClusterItemInfoWindowClickListener<HotelResultsMapFragment.HotelMarker> {
    public final Object host;
    public final int selector;

    public OfferCallback(Object host, int selector) {
        this.host = host;
        this.selector = selector;
    }

    @Override
    public void onClusterItemInfoWindowClick(HotelResultsMapFragment.HotelMarker marker) {
        switch (selector) {
            case 1: { // HotelResultsMapFragment.setupClusterManager: opens the hotel's details
                HotelResultsMapFragment fragment = (HotelResultsMapFragment) host;
                ((HotelResultsActivity) fragment.getActivity()).openHotelDetails(fragment, marker.hotel);
                break;
            }
        }
    }
}
