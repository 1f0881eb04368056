/*
 * Copies the field's text after each edit into the outer fragment's filter as the hotel-name
 * filter.
 */
package au.com.lannelio.activity.hotels;

import android.text.Editable;
import android.text.TextWatcher;

/** The hotel-name filter follows what is typed. */
public final class HotelNameWatcher implements TextWatcher {
    public final HotelFilterFragment.FilterAdapter adapter;

    public HotelNameWatcher(HotelFilterFragment.FilterAdapter adapter) {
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
        // An empty field passes null rather than an empty string. Clearing the box therefore sets
        // the name filter to null.
        adapter.outer().filter.setFilterName(s.length() == 0 ? null : s.toString());
    }
}
