package au.com.lannelio.activity.flights;

import android.view.View;

/** Clicks on the flight search form, one case per selector. 2: the multi-stop footer's search button. */
public class FlightSearchFooterClickListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public FlightSearchFooterClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        if (selector == 2) {
            ((FlightSearchRequestFragment) target).onSearchButtonClicked(view);
        }
    }
}
