package au.com.lannelio.activity.flights;

import android.view.View;

/**
 * Compiler-merged click lambdas of the results lists, one case per selector.
 */
public class FilterButtonListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public FilterButtonListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 1: { // FlightFirstResultsListFragment filter button: the leg's filter opens from the button
                FlightFirstResultsListFragment fragment = (FlightFirstResultsListFragment) target;
                ((ResultsActivityHost) fragment.getActivity()).showFlightFilter(fragment.legIndex, fragment.search.filter, view);
                break;
            }
            default:
                break;
        }
    }
}
