/*
 * A room predicate chosen by selector. Selector 1 tells whether a package room carries resort
 * fees, looking through the session's package searches for pricing keyed by the hotel's and room's
 * tokens. Any other selector throws.
 */
package au.com.lannelio.activity.flights;

import au.com.lannelio.application.AppSession;
import au.com.lannelio.models.ISearch;
import au.com.lannelio.models.packages.PackageSearch;
import au.com.lannelio.models.packages.PackagesApiV2;

import collections.Predicate;

import java.math.BigDecimal;

/**
 * Room predicates, one case per selector (compiler-merged lambdas).
 */
public final class AvailableRoomPredicate implements Predicate<Object> {
    public final Object owner;
    public final Object hotel;
    public final int selector;

    public AvailableRoomPredicate(Object owner, Object hotel, int selector) {
        this.owner = owner;
        this.hotel = hotel;
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 1: // PackageHotelDetailFragment room list: the room's package pricing carries mandatory (resort) fees
                String hotelToken = ((PackagesApiV2.Hotel) hotel).getHotelToken();
                String roomToken = ((PackagesApiV2.Room) item).getRoomToken();
                // The first package search holding pricing for this hotel and room decides. If
                // none holds any, the room counts as having no resort fees.
                for (ISearch search : AppSession.instance.packageSearches.searches) {
                    if (search instanceof PackageSearch) {
                        PackagesApiV2.PackagePricingData pricing = ((PackageSearch) search).getPricingData(hotelToken, roomToken);
                        if (pricing != null) {
                            // compareTo ignores scale, so 0.00 counts as no fee even though equals
                            // would differ from ZERO; null fees also count as none.
                            return pricing.getResortFees() != null && pricing.getResortFees().compareTo(BigDecimal.ZERO) != 0;
                        }
                    }
                }
                return false;
            default:
                throw new IllegalStateException("AvailableRoomPredicate " + selector);
        }
    }
}
