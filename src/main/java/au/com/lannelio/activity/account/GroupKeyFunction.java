package au.com.lannelio.activity.account;

import au.com.lannelio.activity.flights.FlightFilterFragment;
import au.com.lannelio.easywsdl.bookingservicev4.ItemPriceBreakdownData;
import au.com.lannelio.models.hotels.IHotelSummary;
import au.com.lannelio.models.flights.jsonapi.Filter;

import collections.Function;

/**
 * Compiler-merged key and mapping lambdas, one case per selector.
 */
public final class GroupKeyFunction<F, T> implements Function<F, T> {
    private final int selector;

    public GroupKeyFunction(int selector) {
        this.selector = selector;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T apply(F item) {
        switch (selector) {
            case 7: // HotelResultsActivity.openHotelDetails: a hotel's token
                return (T) ((IHotelSummary) item).getHotelToken();
            case 5: // FlightFilterFragment carriers: sorted by name
                return (T) ((FlightFilterFragment.CarrierOption) item).name;
            case 6: // PriceBreakdownView: the hotel prices paid later, grouped by their label
                return (T) ((ItemPriceBreakdownData) item).PriceDescription;
            case 9: // Filter.getCabinClassesParsed: cabin item to travel class
                return (T) Filter.toTravelClass((Filter.CheckableItem) item);
            case 11: // PackageSearchRequest.RoomRequest.getChildAndInfantAges: one age of the comma list
                return (T) Integer.valueOf((String) item);
            default:
                throw new IllegalStateException("GroupKeyFunction " + selector);
        }
    }
}
