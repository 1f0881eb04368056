package functions;

import util.StringUtils;

import collections.Predicate;

/**
 * Tests on text (compiler-merged lambdas, one case per selector).
 * 5: a passenger's seat designator that is empty (no seat asked for).
 */
public class StringPredicate implements Predicate<Object> {
    private final int selector;

    public StringPredicate(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        if (selector == 5) {
            return StringUtils.isEmpty((String) item);
        }
        throw new IllegalStateException("StringPredicate " + selector);
    }
}
