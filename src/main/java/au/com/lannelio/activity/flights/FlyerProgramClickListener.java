package au.com.lannelio.activity.flights;

import android.view.View;

/** Clicks on the flight search form, one case per selector. 2: the multi-stop footer's travellers button. */
public class FlyerProgramClickListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public FlyerProgramClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        if (selector == 2) {
            ((FlightSearchRequestFragment) target).onPassengersClicked(view);
        }
        if (selector == 3) {
            // PersonDataFragment: the infant checked-baggage info
            new android.app.AlertDialog.Builder(view.getContext())
                    .setMessage(au.com.lannelio.R.string.baggage_options_no_infant)
                    .setPositiveButton(au.com.lannelio.R.string.ok, null)
                    .show();
        }
    }
}
