package au.com.lannelio.activity.flights;

import android.view.View;

/**
 * The fields of a saved card are read-only: focus is given back as soon as one takes it.
 */
public final class CardLockedFocusListener implements View.OnFocusChangeListener {
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            view.clearFocus();
        }
    }
}
