/*
 * Builds a fare list adapter for one flight group, taking the owning fragment from the results
 * adapter it was given, whether that is the package adapter or the flight one.
 */
package au.com.lannelio.activity.flights;

import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.activity.packages.PackageFlightFirstResultsListFragment;
import au.com.lannelio.models.flights.jsonapi.FlightGroup;

/** Makes the fare list of a chosen flight group for the list's fare cell. */
public class FareListCallback {
    public final Object owner;

    public FareListCallback(Object owner) {
        this.owner = owner;
    }

    public RecyclerView.Adapter<?> createAdapter(FlightGroup group) {
        // The package case is checked first; any other owner is cast to the flight results
        // adapter, so an owner of neither type fails there with a ClassCastException.
        if (owner instanceof PackageFlightFirstResultsListFragment.ResultsAdapter) {
            return ((PackageFlightFirstResultsListFragment.ResultsAdapter) owner).getFragment().new FareListAdapter(group);
        }
        FlightFirstResultsListFragment fragment = ((FlightFirstResultsListFragment.ResultsAdapter) owner).getFragment();
        return fragment.new FareListAdapter(group);
    }
}
