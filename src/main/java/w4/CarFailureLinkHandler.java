package w4;

import android.view.View;

import au.com.lannelio.activity.packages.PackageFlightFirstResultsListFragment;

/**
 * Clicks, one case per selector (compiler-merged lambdas).
 */
public final class CarFailureLinkHandler implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public CarFailureLinkHandler(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 6: // PackageFlightFirstResultsListFragment: an earlier leg's summary goes back to that leg's choice
                PackageFlightFirstResultsListFragment fragment = (PackageFlightFirstResultsListFragment) target;
                fragment.getParentFragmentManager().popBackStack();
                break;
            default:
                break;
        }
    }
}
