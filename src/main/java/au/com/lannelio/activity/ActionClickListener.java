package au.com.lannelio.activity;

import android.view.View;

/**
 * Clicks on the session-expiry banner, one case per selector. 0: a tap on the banner shows or
 * hides it at once.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object controller;
    public final int selector;

    public ActionClickListener(Object controller, int selector) {
        this.controller = controller;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        if (selector == 0) {
            ((CountdownController) controller).handler.post(((CountdownController) controller).toggleTask);
        } else if (selector == 1) { // CarDetailFragment.CarHolder: the car's rental conditions
            carsupport.CarDetailActions.showConditions(view.getContext());
        }
    }
}
