package com.braintreepayments.api;

import java.util.ArrayList;

import collections.CollectionUtils;

/** The app's outlined list helpers used by the models (not a payment class). */
public final class Y_2 {
    private Y_2() {
    }

    /** The items that are instances of type. */
    public static <T> ArrayList<T> g0(Class<T> type, Iterable<?> items) {
        return CollectionUtils.filterByType(items, type);
    }

    @SafeVarargs
    public static <T> ArrayList<T> t0(T... items) {
        return CollectionUtils.asList(items);
    }
}
