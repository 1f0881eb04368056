/*
 * Maps a travel class to its human-readable label when built with selector 3, and any other
 * selector makes apply throw IllegalStateException. The selector is fixed at construction, so it
 * decides the one mapping an instance performs.
 */
package functions;

import au.com.lannelio.easywsdl.Enums;

import collections.Function;

/**
 * Compiler-merged mapping lambdas, one case per selector.
 */
public final class CabinClassNameMapper<F, T> implements Function<F, T> {
    private final int selector;

    public CabinClassNameMapper(int selector) {
        this.selector = selector;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T apply(F item) {
        switch (selector) {
            case 3: // FareFirstResultsListFragment: a travel class's label
                // The cast to T is unchecked, so callers must expect a String.
                return (T) (((Enums.TravelClass) item).toStringHR());
            default:
                throw new IllegalStateException("CabinClassNameMapper " + selector);
        }
    }
}
