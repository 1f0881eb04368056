package itinerary;

import java.util.ArrayList;

import lists.ListUtils;

/** The items of an itinerary of one kind (flight groups, hotel rooms, cars, insurance...). */
public final class ItineraryItems {
    private ItineraryItems() {
    }

    public static <T> ArrayList<T> select(Class<T> type, Iterable<?> items) {
        return ListUtils.ofType(type, items);
    }
}
