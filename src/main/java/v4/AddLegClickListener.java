package v4;

import android.view.View;

import au.com.lannelio.activity.flights.FlightSearchRequestFragment;

/** Clicks on the multi-stop form, one case per selector. 1: the add-a-flight button adds a leg. */
public class AddLegClickListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public AddLegClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        if (selector == 1) {
            ((FlightSearchRequestFragment) target).onAddRemoveLegClicked(view);
        }
    }
}
