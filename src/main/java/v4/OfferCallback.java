/*
 * One callback serves three interfaces, and its selector picks the one that does work: 1 for a map
 * pin's info-window click, 4 for an observed value, 5 for an offers catalog. host and target hold
 * the same creating object, which each case casts to its own fragment. A call through an interface
 * whose case doesn't match the selector does nothing.
 */
package v4;

import androidx.lifecycle.Observer;

import au.com.lannelio.activity.hotels.HotelResultsActivity;
import au.com.lannelio.activity.hotels.HotelResultsMapFragment;
import au.com.lannelio.activity.packages.PackageSearchRequestFragment;

import com.google.maps.android.clustering.ClusterManager;

import config.PaymentFeeConfig;

/**
 * Map pin info-window clicks and observers, one case per selector (compiler-merged lambdas).
 */
public final class OfferCallback implements ClusterManager.OnClusterItemInfoWindowClickListener<HotelResultsMapFragment.HotelMarker>, Observer<Object>, offers.OfferCatalog.Callback {
    public final Object host;
    public final Object target;
    public final int selector;

    /**
     * Both fields get the same object, so a case may read either one.
     */
    public OfferCallback(Object host, int selector) {
        this.host = host;
        this.target = host;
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

    @Override
    public void onChanged(Object value) {
        switch (selector) {
            case 4: // PackageSearchRequestFragment: a new fee config refreshes the disclaimer
                ((PackageSearchRequestFragment) target).showDisclaimer((PaymentFeeConfig) value);
                break;
            default:
                break;
        }
    }

    @Override
    public void apply(offers.OfferCatalog catalog) {
        switch (selector) {
            case 5: { // VoucherEditFragment.onResume: the offers are in; the offer row shows the eGift card offer
                au.com.lannelio.activity.vouchers.VoucherEditFragment fragment = (au.com.lannelio.activity.vouchers.VoucherEditFragment) target;
                // The catalog can arrive after the fragment has left its activity, so the form is
                // bound only while the fragment is still added.
                if (fragment.isAdded()) {
                    fragment.bindVoucherForm();
                }
                break;
            }
            default:
                break;
        }
    }
}
