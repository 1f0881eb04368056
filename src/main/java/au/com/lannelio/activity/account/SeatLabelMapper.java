package au.com.lannelio.activity.account;

import au.com.lannelio.easywsdl.bookingservicev4.Seat;

import collections.Function;

/** Compiler-merged mapping lambdas, one case per selector. */
public final class SeatLabelMapper implements Function<Object, String> {
    private final int selector;

    public SeatLabelMapper(int selector) {
        this.selector = selector;
    }

    @Override
    public String apply(Object item) {
        switch (selector) {
            case 7: // SeatSelectionFragment: a seat to its row's number
                return String.valueOf(((Seat) item).RowNumber);
            default:
                throw new IllegalStateException("SeatLabelMapper " + selector);
        }
    }
}
