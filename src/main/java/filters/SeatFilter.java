package filters;

import au.com.lannelio.easywsdl.bookingservicev4.Seat;

import collections.Predicate;

/**
 * Tests on seats (compiler-merged lambdas, one case per selector).
 * 5: a seat placed on the grid (it has a position and a size).
 */
public class SeatFilter implements Predicate<Object> {
    private final int selector;

    public SeatFilter(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        if (selector == 5) {
            Seat seat = (Seat) item;
            return seat.X != null && seat.Y != null && seat.Width != null && seat.Height != null;
        }
        throw new IllegalStateException("SeatFilter " + selector);
    }
}
