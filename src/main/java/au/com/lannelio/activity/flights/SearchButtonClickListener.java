package au.com.lannelio.activity.flights;

import android.view.View;

/** Clicks on the flight search form, one case per selector. 3: the form's search button. */
public class SearchButtonClickListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public SearchButtonClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        if (selector == 3) {
            ((FlightSearchRequestFragment) target).onSearchButtonClicked(view);
        }
    }
}
