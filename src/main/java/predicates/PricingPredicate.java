package predicates;

import au.com.lannelio.models.packages.PackagesApiV2;

import collections.Predicate;

/**
 * Predicates, one case per selector (compiler-merged lambdas).
 */
public final class PricingPredicate implements Predicate<Object> {
    private final int selector;

    public PricingPredicate(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 9: // PackageHotelDetailFragment.bindHotel: a room that has a package price
                return item != null && ((PackagesApiV2.PackagePricingData) item).getPackagePrice() != null;
            default:
                throw new IllegalStateException("PricingPredicate " + selector);
        }
    }
}
