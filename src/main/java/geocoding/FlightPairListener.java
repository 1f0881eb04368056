package geocoding;

import android.location.Address;

import au.com.lannelio.activity.hotels.HotelSearchRequestFragment;

import java.util.ArrayList;

/**
 * Compiler-merged callbacks of the hotel search form, one case per selector.
 * 5: the addresses found for the current location are kept, and the location text shown again.
 */
public final class FlightPairListener {
    public final Object owner;
    public final int selector;

    public FlightPairListener(Object owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    public void apply(ArrayList<Address> addresses) {
        switch (selector) {
            case 5: {
                HotelSearchRequestFragment fragment = (HotelSearchRequestFragment) owner;
                fragment.geocodeAddresses = addresses;
                if (fragment.binder != null) {
                    fragment.updateLocationText();
                }
                break;
            }
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }
}
