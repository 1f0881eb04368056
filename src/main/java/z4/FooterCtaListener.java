/*
 * Handles a tap on a flight footer call-to-action, with the selector choosing the behavior. Case 3
 * casts the stored target to the package flight list fragment and asks its results activity to
 * confirm the selection for that fragment's leg. Other selectors do nothing.
 */
package z4;

import android.widget.Toast;

import au.com.lannelio.activity.flights.FooterCtaHolder;
import au.com.lannelio.activity.packages.PackageFlightFirstResultsListFragment;
import l5.SearchException;

/**
 * Footer call-to-action taps, one case per selector (compiler-merged lambdas).
 */
public final class FooterCtaListener implements FooterCtaHolder.Listener {
    public final Object target;
    public final int selector;

    public FooterCtaListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onFareSelected(FooterCtaHolder holder) {
        switch (selector) {
            case 3: { // PackageFlightFirstResultsListFragment: the chosen flight and fare confirm this leg
                PackageFlightFirstResultsListFragment fragment = (PackageFlightFirstResultsListFragment) target;
                try {
                    fragment.getResultsActivity().confirmFlightSelection(fragment.legIndex);
                } catch (SearchException e) {
                    // A SearchException does not leave the tap handler: its message is shown as a
                    // short toast and the screen stays as it is.
                    Toast.makeText(fragment.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default:
                break;
        }
    }
}
