package v4;

import au.com.lannelio.models.hotels.HotelFilter;
import au.com.lannelio.models.hotels.jsonapi.HotelSummaryData;

import collections.Predicate;

/** Hotel tests of a filter, one case per selector (compiler-merged lambdas). */
public final class FilterPredicate implements Predicate<HotelSummaryData> {
    public final HotelFilter filter;
    public final int selector;

    public FilterPredicate(HotelFilter filter, int selector) {
        this.filter = filter;
        this.selector = selector;
    }

    @Override
    public boolean apply(HotelSummaryData hotel) {
        switch (selector) {
            case 1: // HotelResultsActivity.getVisibleHotels: hotels within the filter's distance of the searched place
                return filter.filterDistance(hotel);
            default:
                return false;
        }
    }
}
