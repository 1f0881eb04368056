package au.com.lannelio.activity.account;

import au.com.lannelio.easywsdl.bookingservicev4.ItemPriceBreakdownData;

import collections.Function;

import java.util.Comparator;

/**
 * Keys and orders (compiler-merged lambdas; each part writes its own case); the key type is each
 * call site's.
 * 6: a price entry to its label (PriceBreakdownView groups the hotel prices paid later by it).
 */
@SuppressWarnings("unchecked")
public final class GroupKeyFunction<R> implements Function<Object, R>, Comparator<Object> {
    public final int selector;

    public GroupKeyFunction(int selector) {
        this.selector = selector;
    }

    @Override
    public R apply(Object item) {
        if (selector == 6) {
            return (R) ((ItemPriceBreakdownData) item).PriceDescription;
        }
        throw new IllegalStateException("selector " + selector);
    }

    @Override
    public int compare(Object a, Object b) {
        throw new IllegalStateException("selector " + selector);
    }
}
