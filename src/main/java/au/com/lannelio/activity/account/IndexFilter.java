package au.com.lannelio.activity.account;

import au.com.lannelio.models.hotels.jsonapi.HotelSearchApi.IFilterData;

import collections.Predicate;

/** Item tests, one case per selector (compiler-merged lambdas). */
public final class IndexFilter implements Predicate<Object> {
    public final int selector;

    public IndexFilter(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 4: // HotelFilterFragment neighbourhoods sorted A-Z: the ones with a name
                String name = ((IFilterData) item).getName();
                return name != null && name.trim().length() > 0;
            default:
                return false;
        }
    }
}
