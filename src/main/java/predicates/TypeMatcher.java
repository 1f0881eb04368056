package predicates;

import collections.Predicate;
import search.AirlineEntry;

/**
 * Compiler-merged predicates, one case per selector.
 */
public class TypeMatcher implements Predicate<Object> {
    public final int selector;

    public TypeMatcher(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 5: // PriceDropSubscribeFragment done button: a chosen airline
                return ((AirlineEntry) item).selected;
            default:
                return false;
        }
    }
}
