/*
 * Shows the results of one stored flight search, loading them first when needed. onViewCreated
 * looks up the search by its app search id, gives it a filter, and starts a background web-service
 * task if there are no results and none is loading. That task reports back through Starting and
 * Completed. When results arrive, Completed applies the server's filter state and hands off to
 * FlightResultsActivity. An empty or not-found result instead shows a fixed three-row message
 * list. The host activity is cast to FlightMainFragment in several places, so it must be that
 * type.
 */
package au.com.lannelio.activity.flights;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import android.widget.Space;

import au.com.lannelio.R;
import au.com.lannelio.activity.ListOrExpandableListFragment;
import au.com.lannelio.activity.SignupRequestFilter;
import au.com.lannelio.activity.account.IndexedClickListener;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.application.ServiceErrors;
import au.com.lannelio.application.LannelioApplicationImpl;
import au.com.lannelio.config.AppConfig2;
import au.com.lannelio.easywsdl.Functions;
import au.com.lannelio.easywsdl.IServiceEvents;
import au.com.lannelio.easywsdl.OperationResult;
import au.com.lannelio.easywsdl.WsdlAsyncTask;
import au.com.lannelio.easywsdl.findflights.FindFlightsRequest;
import au.com.lannelio.models.flights.jsonapi.FlightsSearchResponseBase;
import au.com.lannelio.ui.views.CountdownTextView;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import adapters.ListAdapterBase;
import analytics.Analytics;
import collections.CollectionUtils;
import drawables.IconDrawable;
import drawables.ListBackgroundDrawable;
import flightsearch.FlightFilter;
import flightsearch.FlightSearch;
import icons.Glyphs;
import utils.Spans;
import util.StringUtils;
import binding.ViewBinder;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Implements IServiceEvents so the WsdlAsyncTask it launches can report the start and end of each
 * load back to this fragment.
 */
@Instrumented
public class FlightResultsListFragment extends ListOrExpandableListFragment implements IServiceEvents {
    /******************************************************************************
     * Search Parameters
     */
    public String appSearchId;
    /**
     * Read from the "legIndex" argument; index 0 is the only case where going back clears the
     * whole search from the store.
     */
    public int legIndex;

    /**
     * Looked up from the session's search store in onViewCreated and then shared with the host
     * through setSearch in onResume; it stays null until then, which is why onResume checks it.
     */
    public FlightSearch searchResult;
    /**
     * Forwarded unchanged as the "lastFilterUrl" extra when handing off to the results screen.
     */
    public String lastFilterUrl;
    /**
     * Set true only when neither the stored search nor the arguments supplied a filter, so a fresh
     * one was built from the request.
     */
    public boolean newFilterCreated;

    /******************************************************************************
     * Internal state
     */
    public static final int ZERO_INDEX = 0;
    /**
     * Raised by Starting and lowered by Completed; isLoading is true while it is positive, which
     * stops onViewCreated from launching a second load while one is in flight.
     */
    public int pendingStarts = 0;

    /******************************************************************************
     * Public interface
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passing both a comparator and a filter is rejected outright; any sort order must travel
        // inside the filter.
        if (getArguments().containsKey("flightComparator")
                && getArguments().containsKey("flightFilter")) {
            throw new InvalidParameterException("Trying to provide a comparator and filter to FlightResultsList. "
                    + "Set the comparator on the filter instead");
        }

        // Retaining the instance keeps searchResult and pendingStarts across configuration
        // changes, so a load that finishes after a rotation reports to the same object and is not
        // started again.
        setRetainInstance(true);

        appSearchId = getArguments().getString("lannelio.appSearchID");
        legIndex = getArguments().getInt("legIndex");

        if (savedInstanceState == null) {
            getArguments();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View result = getActivity().getLayoutInflater().inflate(R.layout.fragment_flight_results_list, container, false);

        ViewBinder binder = new ViewBinder(result);

        //setup loading elements
        binder.find(R.id.internalLoading);
        // The binder acts on the view chosen by the last find call, so each find must come before
        // the text or image call meant for it.
        binder.text(getLoadingText());
        binder.find(R.id.logo_splash);
        binder.image(AppContext.getConfig().getDrawableResource(AppConfig2.DrawableResourceIds.logo_splash));
        binder.find(R.id.price_drop_info_overlay_loading);
        ImageView overlay = (ImageView) binder.view;
        // The price-drop overlay is shown during loading only when the host has the countdown
        // enabled.
        boolean countdownEnabled = ((FlightMainFragment) getActivity()).isCountdownEnabled();
        int overlayVisibility = countdownEnabled ? View.VISIBLE : View.GONE;
        overlay.setVisibility(overlayVisibility);

        return result;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        if (shouldSkipViewSetup())
            return;

        // The search must already be in the session store under appSearchId; it is cast to
        // FlightSearch.
        searchResult = (FlightSearch) AppSession.instance.searchStore.getSearchByAppSearchID(appSearchId);

        FlightFilter filter = searchResult.filter;
        // Filter precedence is the search's own filter first, then the "flightFilter" argument,
        // then a new filter built from the request; the chosen one is stored back on the search so
        // later views reuse it.
        if (filter == null) {
            filter = (FlightFilter) getArguments().getSerializable("flightFilter");
            if (filter != null) {
                // An argument filter built for a different trip shape is re-synced, e.g. a filter
                // with legCount 1 on a 2-leg search gets legCount 2 and then onLegCountChanged.
                if (filter.legCount != searchResult.getLegCount()) {
                    filter.legCount = searchResult.getLegCount();
                    filter.onLegCountChanged();
                }
            } else {
                filter = new FlightFilter(searchResult.request);
                newFilterCreated = true;
            }
            searchResult.filter = filter;
        }

        // A load starts only when there are no results and none is pending, so recreating the view
        // mid-load does not double the request.
        if (searchResult.results == null && !isLoading()) {
            // If the search already has a results URL, the results are fetched from it instead of
            // running the search again.
            if (searchResult.getResultsUrl() != null) {
                FlightSearch results = searchResult;
                FindFlightsRequest findFlightsRequest = results.request;
                String url = results.getResultsUrl();
                FlightResultsUrlFunc loadFunc = new FlightResultsUrlFunc(this, findFlightsRequest, url, filter);
                // The task gets this fragment as its event sink and runs on the app's background
                // executor through the instrumentation wrapper.
                AsyncTaskInstrumentation.executeOnExecutor(new WsdlAsyncTask(this, (Functions.IFunc) loadFunc),
                        AppContext.app.executors.background, new Void[0]);
            } else {
                FindFlightsRequest findFlightsRequest = searchResult.request;
                FlightSearchFunc searchFunc = new FlightSearchFunc(this, findFlightsRequest, filter);
                AsyncTaskInstrumentation.executeOnExecutor(new WsdlAsyncTask(this, (Functions.IFunc) searchFunc),
                        AppContext.app.executors.background, new Void[0]);
            }
        }

        getActiveListView().setDivider(getResources().getDrawable(R.drawable.list_divider_card));
    }

    @Override
    public void onDestroyView() {
        // getView can be null here if no view was ever created, so the cleanup is skipped in that
        // case.
        if (getView() != null) {
            View listRoot = getView().findViewById(R.id.listRootContainer);
            // Release the background's reference before the view goes away
            if (listRoot != null && listRoot.getBackground() instanceof ListBackgroundDrawable) {
                ListBackgroundDrawable background = (ListBackgroundDrawable) listRoot.getBackground();
                if (background.listener != null) {
                    background.listener = null;
                }
            }
        }
        super.onDestroyView();
    }

    @Override
    public CharSequence getLoadingText() {
        return getString(R.string.loading_flights);
    }

    @Override
    public void showError(String errorText) {
        // An empty error text keeps the bpg container visible, while a real message hides it along
        // with the loading overlay.
        super.showError(errorText);

        if (StringUtils.isNullOrEmpty(errorText)) {
            getView().findViewById(R.id.bpg_container).setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.bpg_container).setVisibility(View.GONE);
            getView().findViewById(R.id.price_drop_info_overlay_loading).setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onBackNavigation() {
        // Only the first-leg list removes the search from the store, so backing out of a later leg
        // keeps the shared search; it returns true in every case.
        if (legIndex == ZERO_INDEX) {
            AppSession.instance.searchStore.clearSearch(searchResult.searchId);
        }
        return true;
    }

    @Override
    public void onItemClick(ListView listView, int position) {
        final Object item = listView.getItemAtPosition(position);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((FlightMainFragment) getActivity()).setSearch(searchResult);

        // A leg is selected only once results exist, because selectLeg works on the loaded
        // results.
        if (searchResult != null && searchResult.results != null) {
            searchResult.selectLeg(legIndex);
        }

        // The view exists by onResume, which updateCountdown relies on to find its countdown text.
        updateCountdown(((FlightMainFragment) getActivity()).getCountdownEndDate());
        getHostActivity().onListResumed();
    }

    /******************************************************************************
     * IServiceEvents
     */
    @Override
    public void Starting() {
        pendingStarts++;
    }

    @Override
    public boolean isLoading() {
        return pendingStarts > 0;
    }

    @Override
    public void Completed(OperationResult result) {
        // The count is lowered before the activity check, so it stays balanced even when the
        // result is dropped below.
        pendingStarts--;

        // With no activity the fragment is detached, and the result is discarded without any UI
        // change.
        if (getActivity() == null) {
            Log.e("FlightResultsListFragme", "Activity gone for flight search");
            return;
        }

        // A 404 is not shown as an error; it falls through to the "no results" list.
        boolean isNotFound = result.Exception != null
                && ServiceErrors.getStatusCode(result.Exception) == 404;

        FlightsSearchResponseBase foundResults = null;
        // Only a response of this type copies its search data and links onto the stored search,
        // and emptyResults is checked only after that.
        if (result.Result instanceof FlightsSearchResponseBase) {
            foundResults = (FlightsSearchResponseBase) result.Result;
            searchResult.setSearchData(foundResults.getSearchData());
            searchResult.links = foundResults.getLinks();
        }

        Analytics.ScreenViewBuilder trackPageView = new Analytics.ScreenViewBuilder();
        trackPageView.setScreen(getActivity(), this, null, "FlightResults");
        trackPageView.addSearch(searchResult);

        if (foundResults != null) {
            if (!searchResult.emptyResults()) {
                FlightSearch baseFilterStates = searchResult;

                FlightFilter filter = baseFilterStates.filter;
                int preFilterResetFlags = 0;

                // The filter is seeded from one of two sources: the filter links in the response,
                // or the server's filter object.
                if (baseFilterStates.usesFilterLinks()) {
                    FlightSearch baseSearch = searchResult;

                    if (filter.filterLinks != null) {
                        if (baseSearch.usesFilterLinks()) {
                            // When filter links are used, a "best" sort is switched to price.
                            if (filter.sortOrder == R.id.sort_by_best) {
                                filter.sortOrder = R.id.sort_by_price;
                            }

                            // Stops are reset only when leg 0 has no stop limit (-1) and no stops
                            // selected; airlines are reset when leg 0 has none selected.
                            boolean langResetDirects = filter.maxStops[0] == -1 && filter.selectedStops[0].size() == 0;
                            if (langResetDirects) {
                                filter.resetStops(baseSearch);
                            }

                            boolean langResetAirlines = filter.selectedAirlines[0].size() == 0;
                            if (langResetAirlines) {
                                filter.resetAirlines(baseSearch);
                            }
                        }
                        // Each apply call returns flags that are OR-ed together and passed on as
                        // "lastFilterResetFlags".
                        preFilterResetFlags |= filter.applyFilterLinks(filter.filterLinks);
                    }
                } else {
                    preFilterResetFlags |= filter.applyServerFilter(searchResult.results.getFilter());

                    // The server filter is applied once overall and then again for leg 0.
                    preFilterResetFlags |= filter.applyServerLegFilter(searchResult.results.getFilter(), 0);
                }

                Intent showFlightResults = new Intent(getActivity(), FlightResultsActivity.class);
                // Copies this activity's extras, then removes any filter and comparator so they
                // are not carried over; the filter now lives on the stored search.
                showFlightResults.putExtras(getActivity().getIntent().getExtras());
                showFlightResults.putExtra("isFlightResults", true);
                showFlightResults.putExtra("lastFilterUrl", lastFilterUrl);
                showFlightResults.putExtra("lastFilterResetFlags", preFilterResetFlags);
                LannelioApplicationImpl app = AppContext.app;
                showFlightResults.removeExtra("flightFilter");
                showFlightResults.removeExtra("flightComparator");

                startActivity(showFlightResults);
                // Finishing here removes this loading screen from the back stack once the results
                // screen starts.
                getActivity().finish();

                Analytics.trackEvent("flights_search", trackPageView.eventData);

                // Returning here skips the empty-list display below.
                return;
            } else {
                if (!StringUtils.isEmptyList(foundResults.getErrors())) {
                    StringUtils.join(", ",
                            CollectionUtils.map(foundResults.getErrors(), new SignupRequestFilter(9)), false);
                }
            }
        } else if (result.Exception != null && !isNotFound) {
            // Any exception other than a 404 shows a readable message and stops.
            String errorMessage = AppContext.app.errorMessages.fromResult(result);
            showError(errorMessage);
            return;
        }

        // No results
        Analytics.trackScreen("NoFlightFound", trackPageView.screenData);

        View p = getView().findViewById(R.id.bpg_container);
        p.setVisibility(View.GONE);

        // The list is replaced with the fixed three-row adapter, and the host is told content is
        // showing.
        showAdapter(new ResultsAdapter());
        getHostActivity().onListContentShown();
    }

    /**
     * Shows whole minutes left and a progress fraction of a 30-minute window; it needs the view,
     * and hides the text when there is no end date or it has passed. For example, 750000 ms left
     * gives "%.0f" of 12.5, which is "13", and a fraction of 750000/1800000, about 0.417.
     */
    public final void updateCountdown(Date endDate) {
        View v = getView();
        ViewGroup bpgCont = v.findViewById(R.id.bpg_container);
        CountdownTextView cdt = bpgCont.findViewById(R.id.bpg_countdown_text);

        if (endDate == null) {
            cdt.setVisibility(View.GONE);
        } else {
            long millisLeft = endDate.getTime() - System.currentTimeMillis();
            cdt.setVisibility(millisLeft > 0 ? View.VISIBLE : View.GONE);
            if (millisLeft > 0) {
                double inMins = millisLeft;
                LannelioApplicationImpl app = AppContext.app;
                cdt.setText(String.format("%.0f", inMins / 60000));
                // Fraction of a 30 minute window
                float fraction = (float) ((double) (millisLeft) / (double) (30 * 60 * 1000));
                cdt.setProgress(fraction);
            }
        }
    }

    /*****************************************************************************
     * Helpers
     */
    public final class ResultsAdapter extends ListAdapterBase<Object> {
        /**
         * Holds three fixed keys ("space", "noFlightsFound", "suggestions"), and createItemView
         * picks each row's view by its key.
         */
        public ArrayList items;
        /** the fixed rows' count, and the list position of the first */
        public int itemCount;
        public int offset;

        public FlightResultsListFragment getFragment() {
            return FlightResultsListFragment.this;
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        public ResultsAdapter() {
            super(2, 1, 0);
            items = CollectionUtils.listOf(new String[]{"space", "noFlightsFound", "suggestions"});
            itemCount = items.size();
            offset = 0;
            headerCount = offset;   // no rows before the fixed ones
        }

        @Override
        public List<Object> getItems() {
            return items;
        }

        @Override
        public View createItemView(ViewGroup parent, int position) {
            // With an offset of 0, the position indexes items directly; an unknown key yields a
            // null view.
            String item = (String) items.get(position);
            switch (item) {
                case "space":
                    // An empty spacer row with the height of the flight city header.
                    Space space = new Space(parent.getContext(), null);
                    space.setLayoutParams(new AbsListView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            FlightResultsListFragment.this.getResources()
                                    .getDimensionPixelSize(R.dimen.flight_city_header_height)));
                    return space;
                case "noFlightsFound":
                    View cell = LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.cell_domestic_message, parent, false);
                    // An empty-results icon, 20 in size and tinted with the body text colour,
                    // placed in the cell's image1.
                    IconDrawable img = IconDrawable.create(
                            FlightResultsListFragment.this.getContext(),
                            Glyphs.EMPTY_RESULTS,
                            20,
                            R.color.pl_body_text_2);
                    TextView tv = cell.findViewById(R.id.text1);
                    Spans.SpanTextBuilder sb = new Spans.SpanTextBuilder();
                    LannelioApplicationImpl app = AppContext.app;
                    sb.append(Html.fromHtml(FlightResultsListFragment.this.getString(R.string.flight_empty_results_html)));
                    tv.setText(sb);
                    cell.setOnClickListener(new IndexedClickListener(this, 2));
                    ((ImageView) cell.findViewById(R.id.image1)).setImageDrawable(img);
                    return cell;
                case "suggestions":
                    View c = View.inflate(parent.getContext(), R.layout.cell_empty_semitransparent, null);
                    String htmlText = FlightResultsListFragment.this.getString(R.string.flight_empty_results_suggestions);
                    // Html.fromHtml(String) is deprecated from API 24, so newer devices go through
                    // HtmlApi24 instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        ((TextView) c.findViewById(R.id.text1))
                                .setText(HtmlApi24.fromHtml(htmlText));
                    } else {
                        ((TextView) c.findViewById(R.id.text1))
                                .setText(Html.fromHtml(htmlText));
                    }

                    return c;
                default:
                    return null;
            }
        }

        @Override
        public List<Object> getSections() {
            // This list has no sections, headers or footers, so these return empty values.
            return Collections.emptyList();
        }

        @Override
        public boolean usesSections() {
            return false;
        }

        @Override
        public View getFooterView(ViewGroup v, int p) {
            return null;
        }

        @Override
        public View getHeaderView(int p, View convertView, ViewGroup parent) {
            return null;
        }
    }
}
