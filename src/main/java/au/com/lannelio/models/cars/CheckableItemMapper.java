package au.com.lannelio.models.cars;

import au.com.lannelio.R;
import au.com.lannelio.models.flights.AirlineLookupCache;
import au.com.lannelio.models.flights.AirlineLookupItem;
import au.com.lannelio.models.flights.jsonapi.Filter;

import collections.Function;
import reflection.ReflectionUtils;

/**
 * The key functions of the flight filter and lookup lists, one case per selector: airline sort
 * names (2, 3), filter item codes (4, 7, 8, 9, 10), stop counts (5, 6) and sort ids by name (11).
 */
public final class CheckableItemMapper<F, T> implements Function<F, T> {
    private final int selector;

    public CheckableItemMapper(int selector) {
        this.selector = selector;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T apply(F item) {
        return (T) value(item);
    }

    private Object value(Object item) {
        switch (selector) {
            case 2:
            case 3:
                return AirlineLookupCache.nameForSort((AirlineLookupItem) item);
            case 5:
            case 6:
                return Integer.parseInt(((Filter.CheckableItem) item).code);
            case 11:
                return ReflectionUtils.getIdByName(R.id.class, (String) item);
            default:
                return ((Filter.CheckableItem) item).code;
        }
    }
}
