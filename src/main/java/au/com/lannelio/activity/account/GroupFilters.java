package au.com.lannelio.activity.account;

import au.com.lannelio.easywsdl.bookingservicev4.FlightGroupData;

import collections.Predicate;

/** Compiler-merged tests, one case per selector. */
public final class GroupFilters implements Predicate {
    private final int selector;

    public GroupFilters(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 9: // FlightConfirmationFragment.refreshView: a quoted flight group chosen in the app (it has a selection token)
                return ((FlightGroupData) item).ClientSelectionToken != null;
            default:
                throw new IllegalStateException("GroupFilters " + selector);
        }
    }
}
