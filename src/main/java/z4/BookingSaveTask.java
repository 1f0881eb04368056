package z4;

import au.com.lannelio.models.hotels.IHotelSummary;

import collections.Predicate;

/** Matches a hotel by its token, one case per selector (compiler-merged lambdas). */
public final class BookingSaveTask implements Predicate<IHotelSummary> {
    public final String token;
    public final int selector;

    public BookingSaveTask(String token, int selector) {
        this.token = token;
        this.selector = selector;
    }

    @Override
    public boolean apply(IHotelSummary hotel) {
        switch (selector) {
            case 0: // HotelTextRecyclerFragment.onCreate: the package search's hotel with the token
                return hotel != null && token.equals(hotel.getHotelToken());
            default:
                return false;
        }
    }
}
