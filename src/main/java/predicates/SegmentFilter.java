package predicates;

import au.com.lannelio.models.ISearch;

import collections.Predicate;

/** Compiler-merged tests, one case per selector. */
public final class SegmentFilter implements Predicate {
    private final int selector;

    public SegmentFilter(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 2: // FlightConfirmationActivity.onCreate: a flight search with all its legs chosen
                return ((ISearch) item).isSelectionsComplete();
            default:
                throw new IllegalStateException("SegmentFilter " + selector);
        }
    }
}
