package au.com.lannelio.activity.flights;

import android.view.View;

/** Clicks on the flight search form, one case per selector. 3: the single-leg header's travellers button. */
public class PassengerClickListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public PassengerClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        if (selector == 3) {
            ((FlightSearchRequestFragment) target).onPassengersClicked(view);
        }
    }
}
