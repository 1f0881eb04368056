/*
 * Tests items by a selector set at construction; selector 4 reads an airline entry's selected
 * flag. An unknown selector returns false and does not throw, so it matches nothing.
 */
package matchers;

import collections.Predicate;
import search.AirlineEntry;

/**
 * Compiler-merged predicates, one case per selector.
 */
public class FareMatcher implements Predicate<Object> {
    public final int selector;

    public FareMatcher(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 4: // PriceDropSubscribeFragment: a chosen airline
                return ((AirlineEntry) item).selected;
            default:
                return false;
        }
    }
}
