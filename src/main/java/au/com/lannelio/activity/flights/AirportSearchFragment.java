/*
 * Lets the user search airports from a text field and pick one from a list, handing the choice to
 * the host activity through AirportSearchResultCallback. On creation it reads its arguments and
 * takes the passive provider's last known location. When a location exists it starts a background
 * task with it; otherwise it seeds the recent searches from the arguments. Text changes go to
 * SearchTextWatcher, and each finished filter pass calls onFilterComplete, which counts down
 * pendingFilterCount, sets searchState and tells the activity whether loading continues. A tap on
 * an Airport row hides the keyboard and reports that airport.
 */
package au.com.lannelio.activity.flights;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.TextView;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseActivity;
import au.com.lannelio.activity.ListOrExpandableListFragment;
import au.com.lannelio.models.flights.Airport;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import filters.AirportFilterTask;

import holders.SearchHeaderViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import util.ResourceUtils;

import tasks.FragmentAsyncTask;

import utils.DateZoneAndListUtils;

@Instrumented
public class AirportSearchFragment extends ListOrExpandableListFragment implements Filter.FilterListener {
    /**
     * Marker type for hosts; onAttach checks for the parent AirportSearchResultCallback, not for
     * this interface.
     */
    public interface AirportSelectionListener extends AirportSearchResultCallback {
    }

    public TextView searchField;
    public SearchHeaderViewHolder searchViewHolder;
    public List searchResults;
    /**
     * Read from the hideAirportWithCode argument in onCreate; null when the argument is absent.
     */
    public String hiddenAirportCode;
    /**
     * Filled from the recentSearches argument only when no last known location was found;
     * otherwise it stays null.
     */
    public ArrayList recentSearches;
    /**
     * Null when the passive provider has no fix or the SecurityException path was taken.
     */
    public Location lastKnownLocation;
    /**
     * Number of filter passes not yet finished; onFilterComplete decrements it and hasResults
     * reports whether it is still above zero.
     */
    public int pendingFilterCount;
    // 1 = showing results, 2 = filtering still pending, 3 = no results
    public int searchState = 1;
    public final int searchDelayMs = 750;
    public boolean localIcaoOnly;
    public final AtomicBoolean filterInProgress = new AtomicBoolean();
    public final AirportFilterTask filterHandler = new AirportFilterTask(this);

    @Override
    public final boolean isSearchEnabled() {
        return true;
    }

    /**
     * Reports outstanding filter passes, not list rows: a pendingFilterCount of 1 gives true, 0
     * gives false.
     */
    @Override
    public final boolean hasResults() {
        return pendingFilterCount > 0;
    }

    /**
     * Checks the host at attach time, so the cast in onListItemClick cannot throw
     * ClassCastException later.
     */
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof AirportSearchResultCallback)) {
            throw new RuntimeException("Activity must implement AirportSearchResultCallback");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing localICAO key reads as false, and a missing hideAirportWithCode key reads as
        // null.
        localIcaoOnly = getArguments().getBoolean("localICAO");
        hiddenAirportCode = getArguments().getString("hideAirportWithCode");

        try {
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(
                    Context.LOCATION_SERVICE);
            // The passive provider returns a fix that other requests already produced and starts
            // no location request of its own. Without location permission the SecurityException is
            // swallowed and lastKnownLocation stays null, which sends control to the
            // recent-searches branch.
            lastKnownLocation = locationManager.getLastKnownLocation("passive");
        } catch (SecurityException e) {
        }
        // A known location takes priority: it is handed to the task on the shared thread pool, and
        // the recentSearches argument is then never read.
        if (lastKnownLocation != null) {
            FragmentAsyncTask currentLocationQuery = new FragmentAsyncTask(this, 2);
            AsyncTaskInstrumentation.executeOnExecutor(currentLocationQuery, AsyncTask.THREAD_POOL_EXECUTOR,
                    new Location[]{lastKnownLocation});
        } else if (getArguments() != null && getArguments().containsKey("recentSearches")) {
            ArrayList recentSearchesFromArguments = getArguments()
                    .getParcelableArrayList("recentSearches");
            // Copied into a new list, so later changes to recentSearches do not alter the list
            // held in the arguments Bundle.
            recentSearches = new ArrayList<>(recentSearchesFromArguments);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = getActivity().getLayoutInflater().inflate(2131493203, container, false);
        searchViewHolder = new SearchHeaderViewHolder(v);
        searchField = v.findViewById(R.id.airportSearchField);
        // Slots follow the left, top, right, bottom order of
        // setCompoundDrawablesWithIntrinsicBounds. Only entries with a nonzero id in mipmapImages
        // get a wrapped, tinted drawable; the others stay null.
        Drawable[] drawables = new Drawable[4];
        int[] mipmapImages = {2131230800, 0, 2131230791, 0};

        for(int i = 0; i < 4; ++i) {
            if (mipmapImages[i] != 0) {
                Drawable img = DateZoneAndListUtils.wrapDrawable(ResourceUtils.getDrawable(this.getContext(), mipmapImages[i]));
                img.setTint(this.getResources().getColor(2131100609));
                drawables[i] = img;
            }
        }

        // The right slot is passed as null even though drawables[2] was built; the whole array,
        // including drawables[2], is handed to SearchTextWatcher.
        searchField.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], null, drawables[3]);
        searchField.addTextChangedListener(new SearchTextWatcher(this, drawables, 0));
        setAdapter(new AirportListAdapter(this));
        return v;
    }

    /**
     * Clearing the holder marks the view as gone, so onFilterComplete ignores results that arrive
     * after the view is destroyed.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.searchViewHolder = null;
    }

    /**
     * Example: with pendingFilterCount 2 and count 5, searchState becomes 1, the counter drops to
     * 1 and hasResults() is true. searchState is then overwritten to 2 and the activity is told
     * that loading continues. A following pass with count 0 sets 3, drops the counter to 0 and
     * leaves searchState at 3.
     */
    @Override
    public final void onFilterComplete(int count) {
        if (searchViewHolder != null) {
            searchState = count == 0 ? 3 : 1;
            pendingFilterCount--;
            boolean hasResults = hasResults();
            if (hasResults) {
                searchState = 2;
            }

            BaseActivity homeActivity = (BaseActivity) getActivity();
            if (homeActivity != null) {
                homeActivity.onFragmentLoadingChanged(this, hasResults);
            }

            updateListState();
            listView.onFilterComplete(count);
        }

    }

    /**
     * The title resource name is the depDest argument appended to airport_search_title_, so a
     * missing argument gives the suffix null. A result of 0 means no such string exists, and the
     * current title stays.
     */
    @Override
    public final void onResume() {
        super.onResume();
        String depDestKey = this.getArguments().getString("depDest");
        int resourceId = ResourceUtils.getResourceId(R.string.class, "airport_search_title_" + depDestKey);
        if (resourceId != 0) {
            BaseActivity parentActivity = (BaseActivity) this.getActivity();
            parentActivity.setTitle(resourceId);
        }
    }

    /**
     * Runs after onCreateView, so listView and searchField are already set. Focus is requested
     * first so the implicit keyboard request has a focused field to attach to.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        updateListState();
        listView.setOnScrollListener(new ResultsScrollListener(this, 0));

        searchField.requestFocus();
        InputMethodManager imm =
                (InputMethodManager) searchField.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchField, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Focus is cleared and the keyboard hidden before the airport is reported to the host, which
     * onAttach has checked implements AirportSearchResultCallback.
     */
    @Override
    public final void onListItemClick(ListView l, int position) {
        Object item = l.getItemAtPosition(position);
        // Rows that are not Airport are ignored.
        if (item instanceof Airport) {
            Airport airport = (Airport) item;
            searchField.clearFocus();
            InputMethodManager imm =
                    (InputMethodManager) searchField.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
            ((AirportSearchResultCallback) getActivity()).onAirportSelected(this, airport);
        }
    }
}
