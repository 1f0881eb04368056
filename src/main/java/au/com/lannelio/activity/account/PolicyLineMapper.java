package au.com.lannelio.activity.account;

import au.com.lannelio.models.hotels.jsonapi.HotelDetailData;

import collections.Function;

/** Maps a list item to its text line, one case per selector (compiler-merged lambdas). */
public final class PolicyLineMapper implements Function<Object, String> {
    public final int selector;

    public PolicyLineMapper(int selector) {
        this.selector = selector;
    }

    @Override
    public String apply(Object item) {
        switch (selector) {
            case 16: // HotelTextRecyclerFragment policy tab: a policy facility's name
                return ((HotelDetailData.Facility) item).name;
            default:
                return String.valueOf(item);
        }
    }
}
