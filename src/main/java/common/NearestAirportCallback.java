package common;

import android.content.Context;

/**
 * Receives the result of a background lookup, on the main thread.
 */
public interface NearestAirportCallback<T> {
    Context getContext();

    void done(T result);
}
