/*
 * Matches fares against the fare currently selected on a package flight results screen. The
 * selector tells how that screen is reached from the stored target: the fragment itself (3) or one
 * of its results adapters (4).
 */
package au.com.lannelio.activity.flights;

import au.com.lannelio.activity.packages.PackageFlightFirstResultsListFragment;
import au.com.lannelio.models.flights.jsonapi.Fare;

import collections.Predicate;

/**
 * Fare predicates, one case per selector (compiler-merged lambdas).
 */
public final class FareSelectionPredicate implements Predicate<Object> {
    public final Object target;
    public final int selector;

    public FareSelectionPredicate(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        PackageFlightFirstResultsListFragment fragment;
        switch (selector) {
            case 3: // PackageFlightFirstResultsListFragment.refreshSelection: the fare pending on the leg
                fragment = (PackageFlightFirstResultsListFragment) target;
                break;
            case 4: // PackageFlightFirstResultsListFragment.ResultsAdapter (footer row): the fare pending on the leg
                fragment = ((PackageFlightFirstResultsListFragment.ResultsAdapter) target).getFragment();
                break;
            // Any other selector fails on the first apply instead of returning false.
            default:
                throw new IllegalStateException("FareSelectionPredicate " + selector);
        }
        // Items must be Fare objects; a fare matches when its id equals the selection's fare id,
        // which is read afresh on each call.
        return ((Fare) item).getFareId() == fragment.getSelection().fareId;
    }
}
