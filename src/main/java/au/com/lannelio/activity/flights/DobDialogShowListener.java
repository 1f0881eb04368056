package au.com.lannelio.activity.flights;

import au.com.lannelio.models.flights.jsonapi.FareFirstFare;
import au.com.lannelio.models.flights.jsonapi.Journey;

import collections.Predicate;

/**
 * Compiler-merged lambdas, one case per selector.
 */
public final class DobDialogShowListener<T> implements Predicate<T> {
    private final int selector;

    public DobDialogShowListener(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(T item) {
        switch (selector) {
            case 9: // FareFirstFare.hasFlightsForEachLeg: the journey has flight groups
                return FareFirstFare.hasFlightGroups((Journey) item);
            default:
                throw new IllegalStateException("DobDialogShowListener " + selector);
        }
    }
}
