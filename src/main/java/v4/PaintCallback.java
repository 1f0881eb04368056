package v4;

import android.view.View;

import au.com.lannelio.activity.flights.FlightGroupCells;
import au.com.lannelio.activity.packages.PackageFlightFirstResultsListFragment;
import au.com.lannelio.models.flights.jsonapi.FlightGroup;

/**
 * Flight group row taps, one case per selector (compiler-merged lambdas).
 */
public final class PaintCallback implements FlightGroupCells.GroupRowCell.Listener {
    public final Object target;
    public final int selector;

    public PaintCallback(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onGroupClicked(View view, FlightGroup group) {
        switch (selector) {
            case 1: // PackageFlightFirstResultsListFragment.ResultsAdapter: a row opens its group's fares (null closes the open one)
                ((PackageFlightFirstResultsListFragment.ResultsAdapter) target).getFragment().selectFlightGroup(view, group);
                break;
            default:
                break;
        }
    }
}
