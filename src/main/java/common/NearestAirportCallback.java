package common;

import android.content.Context;

/**
 * Receives the result of a background lookup, on the main thread.
 */
public interface NearestAirportCallback<T> {
    Context getContext();

    void done(T result);

    // The payment and fee callers hand their result through apply; it is the same answer.
    default void apply(T result) {
        done(result);
    }
}
