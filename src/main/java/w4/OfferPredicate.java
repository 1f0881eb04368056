package w4;

import collections.Predicate;

import offers.Offer;

/** Tests, one case per selector (compiler-merged lambdas). */
public final class OfferPredicate implements Predicate<Object> {
    public final int selector;

    public OfferPredicate(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 7: // VoucherCheckoutFragment.refreshItems: the eGift card offer open now
                return ((Offer) item).isActive();
            default:
                return false;
        }
    }
}
