/*
 * Opens the fare rules screen when the fare rules link in a results row is tapped. It passes the
 * search window id, the app search id and the fare selections built from the adapter's fragment.
 */
package au.com.lannelio.activity.flights;

import android.content.Intent;
import android.view.View;

import au.com.lannelio.ui.CustomTabUrlSpan;

/** The fare rules link of an open fare: the fare rules screen opens on the chosen flights. */
public class FareRulesClickListener implements CustomTabUrlSpan.UrlClickListener {
    public final FareFirstResultsListFragment.FlightGroupAdapter adapter;

    public FareRulesClickListener(FareFirstResultsListFragment.FlightGroupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onUrlClick(View view, String url) {
        FareFirstResultsListFragment fragment = adapter.getFragment();
        Intent intent = new Intent(view.getContext(), FareRulesActivity.class);
        intent.putExtra("lannelio.appSearchWindowID", fragment.search.searchWindowId);
        intent.putExtra("lannelio.appSearchID", fragment.search.appSearchId);
        // The selections are built at tap time from the fragment's current selection and search,
        // so they match what is chosen when the link is followed.
        intent.putExtra("flightFareSelections", FareFirstResultsListFragment.FareSelection.buildSelections(fragment.selection, fragment.search));
        view.getContext().startActivity(intent);
    }
}
