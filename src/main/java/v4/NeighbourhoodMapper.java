package v4;

import au.com.lannelio.activity.hotels.HotelFilterFragment;
import au.com.lannelio.models.hotels.jsonapi.HotelSearchApi;

import collections.Function;

/** Maps neighbourhoods to rows, one case per selector (compiler-merged lambdas). */
public final class NeighbourhoodMapper implements Function<Object, Object> {
    public final Object target;
    public final int selector;

    public NeighbourhoodMapper(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public Object apply(Object item) {
        switch (selector) {
            case 2: { // HotelFilterFragment neighbourhood section: a neighbourhood as an option row with its hotel count
                HotelFilterFragment fragment = ((HotelFilterFragment.FilterAdapter) target).outer();
                HotelSearchApi.HotelNeighbourhood neighbourhood = (HotelSearchApi.HotelNeighbourhood) item;
                HotelFilterFragment.StringFilterItem row = fragment.new StringFilterItem(neighbourhood.getName(), null);
                row.count = neighbourhood.getTotal();
                return row;
            }
            default:
                return null;
        }
    }
}
