package au.com.lannelio.activity.account;

import android.view.View;

import au.com.lannelio.activity.packages.PackageFlightFirstResultsListFragment;

/**
 * Filter button clicks, one case per selector (compiler-merged lambdas).
 */
public final class FilterButtonListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public FilterButtonListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 6: // PackageFlightFirstResultsListFragment: the leg's flight filter opens from the button
                PackageFlightFirstResultsListFragment fragment = (PackageFlightFirstResultsListFragment) target;
                fragment.getResultsActivity().showFilter(view, fragment.legIndex, true);
                break;
            default:
                break;
        }
    }
}
