package handlers;

import au.com.lannelio.easywsdl.bookingservicev4.HotelItineraryItemData;

import collections.Function;

/** Grouping keys (compiler-merged lambdas, one case per selector). */
public class HotelGroupKey implements Function {
    private final int selector;

    public HotelGroupKey(int selector) {
        this.selector = selector;
    }

    @Override
    public Object apply(Object item) {
        switch (selector) {
            case 3: // FlightConfirmationFragment.refreshView: rooms of one hotel stay (hotel, check-in, check-out)
                HotelItineraryItemData room = (HotelItineraryItemData) item;
                return room.HotelId + "|" + room.StartTime + "|" + room.EndTime;
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }
}
