package au.com.lannelio.activity.flights;

import au.com.lannelio.models.hotels.IRoomRequest;

import collections.Function;

/**
 * Mappers, one case per selector (compiler-merged lambdas; each part writes its own case).
 * 5: a hotel's price breakdown to its entries (PriceBreakdownView).
 * 12: a hotel room request to its number of guests (adults, children and infants).
 * The result type is each call site's.
 */
@SuppressWarnings("unchecked")
public final class GuestCountMapper<R> implements Function<Object, R> {
    public final int selector;

    public GuestCountMapper(int selector) {
        this.selector = selector;
    }

    @Override
    public R apply(Object item) {
        switch (selector) {
            case 5:
                return (R) ((au.com.lannelio.easywsdl.bookingservicev4.HotelPriceBreakdownData) item).HotelBreakdowns;
            case 12: {
                IRoomRequest room = (IRoomRequest) item;
                return (R) Integer.valueOf(room.getAdults() + room.getChildAndInfantAges().size());
            }
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }
}
