package v4;

import android.view.View;

import au.com.lannelio.activity.packages.PackageFlightFirstResultsListFragment;
import au.com.lannelio.models.flights.jsonapi.Fare;

/**
 * Fare row clicks, one case per selector (compiler-merged lambdas).
 */
public final class FareClickListener implements View.OnClickListener {
    public final int selector;
    public final Object target;
    public final Object fare;

    public FareClickListener(int selector, Object target, Object fare) {
        this.selector = selector;
        this.target = target;
        this.fare = fare;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 3: // PackageFlightFirstResultsListFragment fare list: the tapped fare becomes the leg's pending fare
                PackageFlightFirstResultsListFragment.FareListAdapter adapter = (PackageFlightFirstResultsListFragment.FareListAdapter) target;
                PackageFlightFirstResultsListFragment fragment = adapter.getFragment();
                fragment.getSelection().fareId = ((Fare) fare).getFareId();
                fragment.refreshSelection();
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
