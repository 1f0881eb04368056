package au.com.lannelio.activity.account;

import au.com.lannelio.models.hotels.IHotelSummary;

import collections.Function;

/** Maps an item to its key, one case per selector (compiler-merged lambdas). */
public final class GroupKeyFunction implements Function<Object, String> {
    public final int selector;

    public GroupKeyFunction(int selector) {
        this.selector = selector;
    }

    @Override
    public String apply(Object item) {
        switch (selector) {
            case 7: // HotelResultsActivity.openHotelDetails: a hotel's token
                return ((IHotelSummary) item).getHotelToken();
            default:
                return String.valueOf(item);
        }
    }
}
