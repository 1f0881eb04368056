package flightsearch;

/** A flight search with a key of its current selections, to tell when they change (the trip review). */
public interface KeyedSearch {
    String getSelectionKey();
}
