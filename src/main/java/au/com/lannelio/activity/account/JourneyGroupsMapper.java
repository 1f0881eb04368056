/*
 * Maps a journey to its flight groups under selector 15. Any other selector throws
 * IllegalStateException, with the selector in the message.
 */
package au.com.lannelio.activity.account;

import au.com.lannelio.models.flights.jsonapi.Journey;

import collections.Function;

/**
 * Compiler-merged mapping lambdas, one case per selector.
 */
public final class JourneyGroupsMapper<F, T> implements Function<F, T> {
    private final int selector;

    public JourneyGroupsMapper(int selector) {
        this.selector = selector;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T apply(F item) {
        switch (selector) {
            case 15: // FareFirstFare.totalFlightCombinations: a journey's flight groups
                // The cast to T is unchecked, so a caller whose T differs from the groups' actual
                // type fails only when it uses the result.
                return (T) ((Journey) item).getFlightGroups();
            default:
                throw new IllegalStateException("JourneyGroupsMapper " + selector);
        }
    }
}
