package au.com.lannelio.activity.flights;

import android.view.View;

/** Clicks on the flight search form, one case per selector. 2: the single-leg header's travel class button. */
public class TravelClassClickListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public TravelClassClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        if (selector == 2) {
            ((FlightSearchRequestFragment) target).onTravelClassClicked(view);
        }
    }
}
