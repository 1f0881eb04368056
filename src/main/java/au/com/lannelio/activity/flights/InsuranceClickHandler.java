package au.com.lannelio.activity.flights;

import android.view.View;

/**
 * The insurance offer's taps, one case per selector. 2: FlightConfirmationFragment's insurance
 * card, "yes" (or "view details"): insurance is chosen and the card shows all its benefits.
 */
public final class InsuranceClickHandler implements View.OnClickListener {
    public final Object holder;
    public final int selector;

    public InsuranceClickHandler(Object holder, int selector) {
        this.holder = holder;
        this.selector = selector;
    }

    @Override
    public void onClick(View v) {
        if (selector != 2) {
            return;
        }
        FlightConfirmationFragment fragment = FlightConfirmationFragment.class.cast(
                ValidationWarningHandler.activityOf(v.getContext()).getSupportFragmentManager().findFragmentByTag("FlightConfirmationFragment"));
        if (fragment != null) {
            fragment.insuranceSelected = true;
            fragment.refreshView();
        }
    }
}
