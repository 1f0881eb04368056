/*
 * Maps a travel class to its readable label when the selector is 8. Any other selector makes apply
 * throw IllegalStateException.
 */
package handlers;

import au.com.lannelio.easywsdl.Enums;

import collections.Function;

/**
 * Compiler-merged mapping lambdas, one case per selector.
 */
public final class CabinClassLabeler<F, T> implements Function<F, T> {
    private final int selector;

    public CabinClassLabeler(int selector) {
        this.selector = selector;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T apply(F item) {
        switch (selector) {
            case 8: // FlightFirstResultsListFragment: a travel class's label
                // The cast to T is unchecked, so callers must expect a String.
                return (T) ((Enums.TravelClass) item).toStringHR();
            default:
                throw new IllegalStateException("CabinClassLabeler " + selector);
        }
    }
}
