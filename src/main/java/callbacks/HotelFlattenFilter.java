package callbacks;

import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.bookingservicev4.BookingResponseData;
import au.com.lannelio.models.cars.CarFilter;

import collections.Predicate;

/** Finds an item of a list (compiler-merged lambdas, one case per selector). */
public class HotelFlattenFilter implements Predicate<Object> {
    private final int selector;

    public HotelFlattenFilter(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 1: // BookingSuccessFragment: a car provider's booking that did not succeed
                BookingResponseData response = (BookingResponseData) item;
                return response != null && response.Provider == Enums.BookingProviders.CarTrawler
                        && response.BookingStatus != Enums.BookingResponseStatus.Success;
            case 0: // CarFilterFragment.buildItems: the pick-up type group
                return ((CarFilter.FilterGroup) item).getId() == CarFilter.GROUP_PICK_UP_TYPE;
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }
}
