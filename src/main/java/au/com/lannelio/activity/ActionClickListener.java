package au.com.lannelio.activity;

import android.view.View;

/**
 * Clicks on the session-expiry banner, one case per selector. 0: a tap on the banner shows or
 * hides it at once.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final CountdownController controller;
    public final int selector;
    public final Object target;

    public ActionClickListener(CountdownController controller, int selector) {
        this.controller = controller;
        this.selector = selector;
        this.target = controller;
    }

    public ActionClickListener(Object target, int selector) {
        this.controller = null;
        this.selector = selector;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (selector == 0) {
            controller.handler.post(controller.toggleTask);
        } else if (selector == 4) { // FlightSearchRequestFragment multi-stop footer: the frequent flyer picker
            ((au.com.lannelio.activity.flights.FlightSearchRequestFragment) target).onFrequentFlyerPickerClicked(view);
        }
    }
}
