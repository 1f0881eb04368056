package au.com.lannelio.activity.flights;

import au.com.lannelio.models.hotels.IRoomRequest;

import collections.Function;

/**
 * Mappers, one case per selector (compiler-merged lambdas; each part writes its own case).
 * 5: a hotel's price breakdown to its entries (PriceBreakdownView).
 * 12: a hotel room request to its number of guests (adults, children and infants).
 */
public final class GuestCountMapper<F, T> implements Function<F, T> {
    public final int selector;

    public GuestCountMapper(int selector) {
        this.selector = selector;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T apply(F item) {
        return (T) value(item);
    }

    private Object value(Object item) {
        switch (selector) {
            case 4: // FlightFilterFragment airport options: by their code
                return ((FlightFilterFragment.AirportOption) item).code;
            case 5:
                return ((au.com.lannelio.easywsdl.bookingservicev4.HotelPriceBreakdownData) item).HotelBreakdowns;
            case 10: // FlightFilterFragment prices: a flight group's fares
                return ((au.com.lannelio.models.flights.jsonapi.FlightGroup) item).getFares();
            case 12: {
                IRoomRequest room = (IRoomRequest) item;
                return room.getAdults() + room.getChildAndInfantAges().size();
            }
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }
}
