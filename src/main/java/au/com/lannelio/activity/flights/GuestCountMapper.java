package au.com.lannelio.activity.flights;

import au.com.lannelio.models.hotels.IRoomRequest;

import collections.Function;

/**
 * Mappers, one case per selector (compiler-merged lambdas; each part writes its own case).
 * 12: a hotel room request to its number of guests (adults, children and infants).
 */
public final class GuestCountMapper implements Function<Object, Integer> {
    public final int selector;

    public GuestCountMapper(int selector) {
        this.selector = selector;
    }

    @Override
    public Integer apply(Object item) {
        switch (selector) {
            case 12: {
                IRoomRequest room = (IRoomRequest) item;
                return room.getAdults() + room.getChildAndInfantAges().size();
            }
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }
}
