package grouping;

import java.util.ArrayList;
import java.util.List;

/**
 * The itinerary items of one hotel, collected under the hotel's key.
 */
public class HotelItemGroup<T> {
    public final String key;
    public final List<T> items = new ArrayList<>();

    public HotelItemGroup(String key) {
        this.key = key;
    }

    public void add(T item) {
        items.add(item);
    }
}
