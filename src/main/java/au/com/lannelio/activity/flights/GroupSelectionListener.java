package au.com.lannelio.activity.flights;

import android.view.View;

/** A chosen earlier leg was tapped in the list's header: back to that leg's list. */
public class GroupSelectionListener implements View.OnClickListener {
    public final FlightFirstResultsListFragment fragment;

    public GroupSelectionListener(FlightFirstResultsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getFragmentManager() != null) {
            fragment.getFragmentManager().popBackStack();
        }
    }
}
