package au.com.lannelio.activity.flights;

import android.view.View;

/**
 * The fields of a saved HSBC card are read-only: focus is given back as soon as one takes it.
 */
public final class HsbcLockedFocusListener implements View.OnFocusChangeListener {
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            view.clearFocus();
        }
    }
}
