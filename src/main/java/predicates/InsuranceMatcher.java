package predicates;

import au.com.lannelio.models.ISearch;

import collections.Predicate;

/** Compiler-merged tests, one case per selector. */
public final class InsuranceMatcher implements Predicate {
    private final int selector;

    public InsuranceMatcher(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 2: // FlightConfirmationActivity.trackScreenView: a hotel search with its room chosen
                return ((ISearch) item).isSelectionsComplete();
            default:
                throw new IllegalStateException("InsuranceMatcher " + selector);
        }
    }
}
