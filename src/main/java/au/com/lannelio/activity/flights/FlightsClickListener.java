package au.com.lannelio.activity.flights;

import android.view.View;

import au.com.lannelio.activity.packages.PackageResultsActivity;

/**
 * Clicks, one case per selector (compiler-merged lambdas).
 */
public final class FlightsClickListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public FlightsClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 9: // PackageFlightResultsListFragment: the footer's filter button opens the flight filter
                ((PackageResultsActivity) view.getContext()).showFilter(view, 0, true);
                break;
            default:
                break;
        }
    }
}
