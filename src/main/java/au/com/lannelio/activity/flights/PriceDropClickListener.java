package au.com.lannelio.activity.flights;

import android.view.View;

import au.com.lannelio.activity.BaseFragment;

/**
 * Compiler-merged click lambdas of the results lists' price-alert button, one case per selector.
 */
public class PriceDropClickListener implements View.OnClickListener {
    public final BaseFragment fragment;
    public final int selector;

    public PriceDropClickListener(BaseFragment fragment, int selector) {
        this.fragment = fragment;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 1: // FareFirstResultsListFragment price-alert button
            case 4: // FlightFirstResultsListFragment price-alert button: the alert is made or removed
                ((ResultsScreenCallbacks) fragment.getActivity()).showPriceDropSubscribe(fragment);
                break;
            default:
                break;
        }
    }
}
