package au.com.lannelio.activity.account;

import au.com.lannelio.models.hotels.IRoomRequest;

import collections.Function;

/**
 * Mappers, one case per selector (compiler-merged lambdas; each part writes its own case).
 * 10: one child age of a comma-separated list to its number.
 * 12: a package room request to its number of guests (adults, children and infants).
 */
public final class IndexedStringMapper implements Function<Object, Integer> {
    public final int selector;

    public IndexedStringMapper(int selector) {
        this.selector = selector;
    }

    @Override
    public Integer apply(Object item) {
        switch (selector) {
            case 10:
                return Integer.parseInt(((String) item).trim());
            case 12: {
                IRoomRequest room = (IRoomRequest) item;
                return room.getAdults() + room.getChildAndInfantAges().size();
            }
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }
}
