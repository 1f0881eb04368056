/*
 * Hands the packages autocomplete response to the same ResultsAdapter through setSearchResult. The
 * fragment's requestFailed is updated on both success and error. A null recyclerView means the
 * list's view is gone, and the result is then dropped.
 */
package au.com.lannelio.activity.hotels;

import android.util.Log;

import au.com.lannelio.models.hotels.LocationAutocompleteResponse;

import net.servicestack.client.AsyncResult;

/**
 * The destination list's type-ahead answer: shown while the list is still on screen, else a
 * failure row.
 */
public final class PackagesAutocompleteCallback extends AsyncResult<LocationAutocompleteResponse> {
    public final LocationSearchFragment2 fragment;

    public PackagesAutocompleteCallback(LocationSearchFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(LocationAutocompleteResponse response) {
        if (fragment.recyclerView != null) {
            // The flag is cleared before the adapter is updated, so anything read during that
            // update already sees the success.
            fragment.requestFailed.set(false);
            ((LocationSearchFragment2.ResultsAdapter) fragment.recyclerView.getAdapter()).setSearchResult(response);
        }
    }

    @Override
    public void error(Exception ex) {
        // The failure is logged even when the view is gone.
        Log.e("LocationSearchFragment2", "Autocomplete failed", ex);
        if (fragment.recyclerView != null) {
            // An error reaches the adapter as a null response, with requestFailed = true marking
            // it as a failure rather than an empty answer.
            fragment.requestFailed.set(true);
            ((LocationSearchFragment2.ResultsAdapter) fragment.recyclerView.getAdapter()).setSearchResult(null);
        }
    }
}
