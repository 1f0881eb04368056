package au.com.lannelio.activity.flights;

import android.view.View;
import android.widget.Checkable;

/**
 * Check boxes of the passenger form, one case per selector (compiler-merged lambdas).
 */
public final class SaveTravellerCheckListener implements View.OnClickListener {
    private final PersonDataFragment fragment;
    private final int selector;

    public SaveTravellerCheckListener(PersonDataFragment fragment, int selector) {
        this.fragment = fragment;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        if (selector == 3) {
            // the traveller's details are saved to the customer's profile when ticked
            fragment.passengerData._saveToTravellerProfile = ((Checkable) view).isChecked();
        }
    }
}
