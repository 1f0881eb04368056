package au.com.lannelio.activity.flights;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * The airport picker's search field (case 0): typed text is searched once typing pauses, and the
 * field shows its right-hand (clear) icon only while it holds text.
 */
public class SearchTextWatcher implements TextWatcher {
    public final AirportSearchFragment fragment;
    public final Drawable[] drawables;
    public final int selector;

    public SearchTextWatcher(AirportSearchFragment fragment, Drawable[] drawables, int selector) {
        this.fragment = fragment;
        this.drawables = drawables;
        this.selector = selector;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (selector == 0) {
            fragment.searchField.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1],
                    s.length() > 0 ? drawables[2] : null, drawables[3]);
            fragment.filterHandler.schedule(s.toString(), fragment.searchDelayMs);
        }
    }
}
