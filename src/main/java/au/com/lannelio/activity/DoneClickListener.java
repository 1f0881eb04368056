package au.com.lannelio.activity;

import android.view.View;

import au.com.lannelio.application.AppSession;

/**
 * Click handlers of the home screen, one case per selector. 0: the cart button opens the cart.
 */
public final class DoneClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Object target;
    public final int selector;

    public final Object target;

    public DoneClickListener(MainActivity activity, int selector) {
        this.activity = activity;
        this.target = activity;
        this.selector = selector;
    }

    public DoneClickListener(Object target, int selector) {
        this.activity = target instanceof MainActivity ? (MainActivity) target : null;
        this.target = target;
        this.selector = selector;
        this.target = activity;
    }

    public DoneClickListener(Object target, int selector) {
        this.activity = null;
        this.selector = selector;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (selector == 0) {
            OpenCartListener.openCart(activity, AppSession.instance.cartId);
        } else if (selector == 5) { // FareFirstResultsListFragment filter button: the filter opens from the button
            au.com.lannelio.activity.flights.FareFirstResultsListFragment fragment = (au.com.lannelio.activity.flights.FareFirstResultsListFragment) target;
            ((au.com.lannelio.activity.flights.ResultsActivityHost) fragment.getActivity()).showFlightFilter(0, fragment.getCurrentResults(), view);
        }
        if (selector == 9) {
            // PersonDataFragment: the passport issue date row opens its picker
            ((au.com.lannelio.activity.flights.PersonDataFragment) target).onDateClicked(view);
        }
    }
}
