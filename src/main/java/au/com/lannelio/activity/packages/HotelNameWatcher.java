/*
 * Copies the filter screen's hotel name text into the fragment's hotel filter after every edit.
 */
package au.com.lannelio.activity.packages;

import android.text.Editable;
import android.text.TextWatcher;

/** The hotel name typed in the filter becomes the hotel filter's name. */
public class HotelNameWatcher implements TextWatcher {
    private final PackageFilterFragment.FilterAdapter adapter;

    public HotelNameWatcher(PackageFilterFragment.FilterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the settled text is used, so the other two callbacks are empty; an emptied field
        // sets an empty name.
        adapter.getFragment().hotelFilter.setNameFilter(s.toString());
    }
}
