package handlers;

import au.com.lannelio.activity.packages.PackageHotelDetailFragment;
import au.com.lannelio.models.packages.PackagesApiV2;

import collections.Function;

/**
 * Pricing mappers, one case per selector (compiler-merged lambdas).
 */
public final class PricingMapper implements Function<Object, Object> {
    public final Object target;
    public final int selector;

    public PricingMapper(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public Object apply(Object item) {
        switch (selector) {
            case 4: // PackageHotelDetailFragment.bindHotel: an available room's package pricing (null where the search has none)
                PackageHotelDetailFragment fragment = (PackageHotelDetailFragment) target;
                return fragment.packageSearch.getPricingData(fragment.hotel.getHotelToken(), ((PackagesApiV2.Room) item).getRoomToken());
            default:
                throw new IllegalStateException("PricingMapper " + selector);
        }
    }
}
