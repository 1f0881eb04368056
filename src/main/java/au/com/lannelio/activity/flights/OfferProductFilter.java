package au.com.lannelio.activity.flights;

import offers.BundleOffer;

import collections.Predicate;

/** Tests of bundle offers, one case per selector. 0: FlightConfirmationFragment, the offers of one product. */
public final class OfferProductFilter implements Predicate<Object> {
    public final String product;
    public final int selector;

    public OfferProductFilter(String product, int selector) {
        this.product = product;
        this.selector = selector;
    }

    @Override
    public boolean apply(Object offer) {
        return selector == 0 && product.equals(((BundleOffer) offer).getProduct());
    }
}
