package predicates;

import collections.Predicate;

import util.StringUtils;

/**
 * Predicates, one case per selector (compiler-merged lambdas).
 */
public final class OfferPredicate implements Predicate<Object> {
    private final int selector;

    public OfferPredicate(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 7: // PackageHotelDetailFragment room row: a meals or inclusions line that has text
                return !StringUtils.isBlank((String) item);
            default:
                throw new IllegalStateException("OfferPredicate " + selector);
        }
    }
}
