package au.com.lannelio.activity.flights;

import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * A frequent flyer number field: on leaving it the number goes to every flight of its program
 * (the row's tag holds the program's field bindings).
 */
public final class FrequentFlyerFocusListener implements View.OnFocusChangeListener {
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            View row = view;
            while (row != null && !(row.getTag() instanceof List)) {
                row = row.getParent() instanceof View ? (View) row.getParent() : null;
            }
            if (row != null) {
                PersonDataFragment.applyFrequentFlyer(((TextView) view).getText().toString().trim(), (List) row.getTag());
            }
        }
    }
}
