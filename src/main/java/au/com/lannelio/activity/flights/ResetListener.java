package au.com.lannelio.activity.flights;

import android.view.View;

/**
 * Compiler-merged click lambdas, one case per selector.
 */
public class ResetListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public ResetListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 3: { // FlightFilterFragment reset: every choice goes and the results follow
                FlightFilterFragment fragment = (FlightFilterFragment) target;
                fragment.filter.resetFilters();
                fragment.refreshFilters();
                fragment.dispatchFilter();
                break;
            }
            default:
                break;
        }
    }
}
