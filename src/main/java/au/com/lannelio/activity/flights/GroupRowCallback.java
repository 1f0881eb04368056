package au.com.lannelio.activity.flights;

import android.view.View;

import au.com.lannelio.models.flights.jsonapi.FlightGroup;

/** A flight group row was tapped: the list chooses the group (null lets the chosen one go). */
public class GroupRowCallback implements FlightGroupCells.GroupRowCell.Listener {
    public final FlightFirstResultsListFragment fragment;

    public GroupRowCallback(FlightFirstResultsListFragment.ResultsAdapter adapter) {
        this.fragment = adapter.getFragment();
    }

    @Override
    public void onGroupClicked(View view, FlightGroup group) {
        fragment.onFlightGroupSelected(view, group);
    }
}
