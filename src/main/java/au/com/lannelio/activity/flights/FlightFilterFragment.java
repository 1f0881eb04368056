/*
 * Shows a scrollable list of expandable filter sections for a flight search (sort order, baggage,
 * flexibility, airports, price, stops, flight times, cabin and airlines) and edits a serializable
 * FlightFilter in place. onCreate picks the filter from saved state, then from the arguments, then
 * builds a new one from the search request. onResume runs the build methods, which derive option
 * lists and range bounds from the search's flight groups or the server-side Filter, then creates
 * or refreshes the FilterAdapter. The adapter flattens everything into one mixed item list whose
 * option objects read and write the fragment's filter directly. applyFilters stores the tab state
 * and hands the filter to the host activity.
 */
package au.com.lannelio.activity.flights;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.SegmentClickListener;
import au.com.lannelio.activity.SortKeyFunction;
import au.com.lannelio.activity.account.GroupKeyFunction;
import au.com.lannelio.activity.account.IndexedStringMapper;
import au.com.lannelio.adapter.DividerItemDecoration;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.config.AppConfig2;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.models.flights.AirportLookup;
import au.com.lannelio.models.flights.AirportLookupItem;
import au.com.lannelio.models.flights.jsonapi.BaseFlightGroup;
import au.com.lannelio.models.flights.jsonapi.Filter;
import au.com.lannelio.models.flights.jsonapi.Flight;
import au.com.lannelio.models.flights.jsonapi.IFare;
import au.com.lannelio.models.flights.jsonapi.SearchData;
import au.com.lannelio.ui.animation.AnimationUtils;

import binder.FormBinder;
import binding.ViewBinder;

import collections.CollectionUtils;

import com.appyvet.materialrangebar.RangeBar;

import dates.DateUtils;

import drawables.IconDrawable;

import glyphs.Glyphs;

import hashing.HashUtils;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

import lists.ListUtils;

import recycler.BaseAdapter2;
import recycler.BaseViewHolder;

import search.CompactSortOptions;
import flightsearch.FlightFilter;
import au.com.lannelio.models.flights.IRequestLeg;
import flightsearch.FlightSearch;
import search.FullSortOptions;

import util.CountMap;
import a6.DurationFormatter;
import util.ObjectUtils;
import util.RangePair;
import util.ResourceLabels;
import util.StringUtils;
import query.ViewQuery;
import util.ViewUtils;

import v4.AdultStudentMapper;
import v4.ArrivalPredicate;
import v4.DeparturePredicate;

public class FlightFilterFragment extends BaseFragment {

    /**
     * Blank final that the static initializer below sets to 0, so it is not a compile-time
     * constant.
     */
    public static final int DEFAULT_VALUE;

    /**
     * True only on a first creation whose arguments carry revealSettings; onCreateView clears it
     * once the reveal starts, so the animation plays at most once.
     */
    public boolean shouldReveal;
    /**
     * Set when the reveal animation starts; while it is true, onResume skips showToolbarTitle.
     */
    public boolean revealing;
    /**
     * Per-leg counts of departure airport codes, indexed by leg; null until buildAirportOptions
     * first runs, and the key sets become the airport rows.
     */
    public CountMap<String>[] departureAirports;
    /**
     * Shared mutable filter state; every option class below reads and writes it, and it is what
     * applyFilters and dispatchFilter hand to the host.
     */
    public FlightFilter filter;
    /**
     * Leg whose data the price, stops and non-combined views use; a -1 argument (combined mode) is
     * stored as 0 so it can index per-leg arrays.
     */
    public int legIndex;
    public String appSearchId;
    public CountMap<String>[] arrivalAirports;
    /**
     * CarrierOption objects, cleared and refilled by buildCarrierOptions and read by rebuildItems
     * and AllCarriersOption.
     */
    public ArrayList carriers;
    /**
     * StopsOption objects for the current leg, refilled by buildStopItems and added as-is to the
     * stops section.
     */
    public ArrayList stopItems;
    public RecyclerView recyclerView;
    /**
     * Mixed set of section view ids (expanded sections) and String hash codes of "leg_i_tab_j"
     * keys (selected time tabs); it is the same object as filter.expandedTabs when taken from the
     * filter.
     */
    public HashSet<Integer> expandedIds;
    /**
     * When non-zero, rebuildItems shows only this section, expanded, and drops every other section
     * header.
     */
    public int singleExpandedId;
    /**
     * Selected time tab per leg, sized to the leg count: 0 shows durations, 1 departure times, 2
     * arrival times.
     */
    public int[] selectedTabs;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Resolves a display label for a sort id. In combined mode the best, price and duration ids
     * map to their own strings; every other id, and every id in non-combined mode, goes through
     * ResourceLabels.getLabel, and a missing resource yields "-". Example: combined with
     * sort_by_price returns the silo_sort_by_price string, while non-combined with the same id
     * returns the ResourceLabels label.
     */
    public static String sortLabel(Context context, boolean combined, int id) {
        if (combined) {
            switch (id) {
                case R.id.sort_by_best:
                    return context.getString(R.string.sort_by_best);
                case R.id.sort_by_price:
                    return context.getString(R.string.silo_sort_by_price);
                case R.id.sort_by_duration:
                    return context.getString(R.string.silo_sort_by_duration);
                default: {
                    // A NotFoundException is swallowed here, so control falls through to the "-"
                    // return below.
                    try { return ResourceLabels.getLabel(id); } catch (Resources.NotFoundException exr) {}
                }
                return "-";
            }
        } else {
            try { return ResourceLabels.getLabel(id); } catch (Resources.NotFoundException exr) {}
            return "-";
        }
    }

    /**
     * Requires fragment arguments; reads the search id, leg index, single-section id and reveal
     * settings from them before any view exists.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        appSearchId = getArguments().getString("lannelio.appSearchID");
        int legIndex = getArguments().getInt("legIndex");
        singleExpandedId = getArguments().getInt("singleExpandedId");
        // A restore after a configuration change has a saved state bundle, so the reveal is not
        // replayed then.
        shouldReveal = savedInstanceState == null && getArguments().containsKey("revealSettings");

        // Used only when the search id is not found in the session store; otherwise the search's
        // own leg count wins.
        int legCount = 2; // fallback value
        FlightSearch search = (FlightSearch) AppSession.session.searchStore.getSearchByAppSearchID(appSearchId);
        if (search != null)
            legCount = search.getLegCount();

        // Filter source priority: saved instance state first, then the arguments, then a fresh
        // filter built from the search request.
        if (savedInstanceState != null)
            filter = (FlightFilter) savedInstanceState.getSerializable("flightFilter");

        if (filter == null) {
            filter = (FlightFilter) getArguments().getSerializable("flightFilter");
        }
        if (filter == null) {
            // A new filter is combined when the legIndex argument is -1, and grouped when the
            // search has flight groups.
            filter = new FlightFilter(search.request);
            filter.combined = legIndex == -1;
            filter.grouped = search.hasGroups();
        }
        // Maps the combined marker -1 to leg 0, so every later array access by legIndex stays in
        // range.
        this.legIndex = legIndex == -1 ? 0 : legIndex;

        // A restored or passed-in filter built for another leg count is resized and its bounds
        // rebuilt; for example, a one-leg filter reused for a two-leg search gets legCount 2.
        if (filter.legCount != legCount) {
            filter.legCount = legCount;
            filter.rebuildBounds();
        }
        // Aliases the filter's set rather than copying it, so expanding a section also changes
        // filter.expandedTabs; when this is null, rebuildItems creates default expansions later.
        expandedIds = filter.expandedTabs;
        // selectedTabs and the loop below both use the search's leg count, because filter.legCount
        // was just set to it.
        selectedTabs = new int[legCount];
        carriers = new ArrayList<>();
        stopItems = new ArrayList<>();

        // Restore the selected tab of each leg from the hashed tab keys
        if (expandedIds != null) {
            // For each leg, the first of tabs 0, 1 and 2 whose hashed key is in the set becomes
            // the selected tab; with no match the leg keeps tab 0 (durations). saveTabSelection
            // writes exactly one key per leg, so at most one matches.
            for (int i = 0; i < filter.legCount; i++)
                for (int tabId : ListUtils.of(0, 1, 2)) {
                    // Locale.US keeps the digits in the key stable whatever the device locale is,
                    // so the hash written on save matches the one read here.
                    int identifier = String.format(Locale.US, "leg_%d_tab_%d", i, tabId).hashCode();
                    if (expandedIds.contains(identifier)) {
                        selectedTabs[i] = tabId;
                        break;
                    }
                }
        }
    }

    /**
     * Applies the current filter and dismisses the view as a side effect of being asked; it
     * returns false in every case.
     */
    @Override public boolean isSearchable() {
        applyFilters();
        return false;
    }

    /**
     * Reports false in every case.
     */
    @Override public boolean isReady() {
        return false;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through the activity's LayoutInflater rather than the one passed in, without
        // attaching to the container.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_silo_flight_filter, container, false);

        // The binder works on whatever view select() last picked, so each select call below sets
        // the target for the following onClick or setVisibility.
        ViewBinder<FormBinder> binder = new FormBinder(view);

        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));

        // Divider in body-text colour; the adapter implements DividerFilter, so it can decide per
        // row whether a divider is drawn.
        Drawable drawable = ViewUtils.createDivider(getResources().getColor(R.color.pl_body_text_2), 1, 4);
        DividerItemDecoration decoration = new DividerItemDecoration(drawable);
        recyclerView.addItemDecoration(decoration);

        // Reset button
        binder.select(R.id.btn_reset);
        binder.onClick(new ResetListener(this, 3));

        // Done button
        binder.select(R.id.btn_done);
        // The Done handler is created with code 2 and the Reset handler with code 3; the listener
        // classes pick their action by that code.
        binder.onClick(new FragmentClickListener(this, 2));

        // Hide Done button
        binder.setVisibility(getBaseActivity().isFilterActive() ? View.GONE : View.VISIBLE);

        // Start Reveal animation
        AnimationUtils.RevealAnimationSetting revealSettings = (AnimationUtils.RevealAnimationSetting) getArguments().getParcelable("revealSettings");
        // Runs only on a fresh creation that was asked to reveal; clearing shouldReveal and
        // setting revealing before the animation starts keeps onResume from titling the toolbar
        // while the circle is still growing.
        if (savedInstanceState == null && shouldReveal) {
            shouldReveal = false;
            revealing = true;
            Context context = getContext();
            // RevealEndCallback is invoked when the reveal finishes and receives code 2 and this
            // fragment.
            AnimationUtils.startReveal(getResources().getColor(R.color.theme_highlight), context, view, new RevealEndCallback(this, 2), revealSettings);
        }
        return view;
    }

    @Override public void onResume() {
        super.onResume();

        System.currentTimeMillis();

        // Stops before any build method runs when hasNoSearchResults() reports true, so the option
        // builders never see an empty search.
        if (hasNoSearchResults()) return;

        // While the reveal is still running, the title is left for later.
        if (!revealing)
            showToolbarTitle();

        // The builders must run before updateAdapter, because rebuildItems reads carriers,
        // stopItems, the airport maps and the filter bounds that they fill; the range builders
        // only fill bounds that are still null.
        buildCarrierOptions();
        buildAirportOptions();
        buildStopItems();
        buildTimeRanges();
        buildPriceRanges();
        buildDurationRanges();
        updateAdapter();

        System.currentTimeMillis();
    }

    public final void showToolbarTitle() {
        // The filter is already open, so the activity is not reopened and the title is not set
        // again.
        if (getBaseActivity().isFilterActive()) return;

        // Paired with closeFilter in onPause and applyFilters.
        getBaseActivity().openFilter();
        ViewUtils.SpanTextBuilder sb = new ViewUtils.SpanTextBuilder();
        // Uses the title passed in the arguments, or the default filter button text when none was
        // given, coloured with the highlight colour.
        String title = getArguments().getString("GenericDetailActivity.Title", getString(R.string.flight_silo_filter_button));
        sb.append(title, new ForegroundColorSpan(getResources().getColor(R.color.theme_highlight)));
        getBaseActivity().getToolbar().setTitle(sb);
        getBaseActivity().getToolbar().setSubtitle(null);
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Clearing rebuilds bounds and option lists through refreshFilters, then pushes the result
        // to the host without the final-apply flag.
        if (item.getItemId() == R.id.menu_clear_filter) {
            refreshFilters();
            dispatchFilter();
        }
        // Returning false lets the activity and other fragments see the same menu event.
        return false; // don't consume
    }

    @Override public void onPause() {
        super.onPause();

        // Closes the filter state on the activity whenever the fragment leaves the foreground,
        // matching openFilter in showToolbarTitle.
        getBaseActivity().closeFilter();
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Tab keys must be written into expandedIds before it is stored on the filter, or a
        // restore would reselect stale tabs.
        saveTabSelection();
        filter.expandedTabs = expandedIds;

        outState.putSerializable("flightFilter", filter);
    }

    /**
     * Encodes selectedTabs into expandedIds: for each leg, the key of the selected tab is added
     * and the other two are removed. Example: selectedTabs[1] = 2 adds the hash of "leg_1_tab_2"
     * and removes "leg_1_tab_0" and "leg_1_tab_1". Does nothing when expandedIds is null.
     */
    public final void saveTabSelection() {
        if (expandedIds != null) {
            // Walks filter.legCount legs; selectedTabs was sized to the same count in onCreate.
            for (int i = 0; i < filter.legCount; i++) {
                for (int tabId : ListUtils.of(0, 1, 2)) {
                    int identifier = String.format(Locale.US, "leg_%d_tab_%d", i, tabId).hashCode();
                    if (selectedTabs[i] == tabId)
                        expandedIds.add(identifier);
                    else
                        expandedIds.remove(identifier); // this ensures that only one item per leg is selected
                }
            }
        }
    }

    public final void applyFilters() {
        // Same tab encoding as onSaveInstanceState, so the host receives a filter whose
        // expandedTabs already holds the current tabs.
        saveTabSelection();
        filter.expandedTabs = expandedIds;

        // Reveal settings decide the exit: with them the view shrinks back toward the origin
        // before dismissing; without them DismissCallback dismisses at once.
        AnimationUtils.RevealAnimationSetting revealSettings = (AnimationUtils.RevealAnimationSetting) getArguments().getParcelable("revealSettings");
        DismissCallback callback = new DismissCallback(this);

        ((FilterHost) getActivity()).applyFilter(filter, true);
        // The host gets the filter with the true flag before the closing animation starts, so
        // results can update while the view disappears.
        getBaseActivity().closeFilter();

        // Conceal the filter view, then dismiss; or just dismiss
        if (revealSettings != null) {
            // getView() is the view made in onCreateView; the same highlight colour as the opening
            // reveal is used for the reverse animation.
            Context context = getContext();
            View view = getView();
            AnimationUtils.revealView(getResources().getColor(R.color.theme_highlight), context, view, callback, revealSettings);
        } else
            callback.dismiss();
    }

    //region filter control
    public final void dispatchFilter() {
        // A detached fragment has no activity, so the call is skipped then; the false flag sets it
        // apart from the final apply in applyFilters.
        if (getActivity() != null)
            ((FilterHost) getActivity()).applyFilter(filter, false);
    }

    public final void refreshFilters() {
        System.currentTimeMillis();

        // After rebuildBounds, the build methods below only recompute the bounds that are null.
        filter.rebuildBounds();

        // Only ungrouped searches take their values from the server-side Filter, applied once
        // overall and once for the current leg.
        if (!getSearch().hasGroups()) {
            filter.applyFilter(getFilter());
            filter.applyLegFilter(getFilter(), legIndex);
        }

        // Same build order as onResume, followed by an adapter refresh.
        buildCarrierOptions();
        buildAirportOptions();
        buildStopItems();
        buildTimeRanges();
        buildPriceRanges();
        buildDurationRanges();

        updateAdapter();
        System.currentTimeMillis();
    }

    public final void updateAdapter() {
        // The first call creates the adapter, whose constructor builds the items; later calls
        // rebuild in place so stable ids can match existing rows.
        if (recyclerView.getAdapter() != null)
            ((FilterAdapter) recyclerView.getAdapter()).rebuildItems();
        else
            recyclerView.setAdapter(new FilterAdapter());
    }
    //endregion

    //region data model
    public final FlightSearch getSearch() {
        // Looks the search up in the session store on every call; it can be null, which
        // rebuildItems checks.
        return (FlightSearch) AppSession.session.searchStore.getSearchByAppSearchID(appSearchId);
    }

    /**
     * Returns the server-side Filter of the combined data in combined mode, otherwise that of the
     * current leg's data, and null when that search data is absent.
     */
    public final Filter getFilter() {
        Filter result = null;
        if (filter.combined) {
            SearchData data = getSearch().getCombinedData();
            result = data != null ? data.getFilter() : null;
        } else {
            SearchData data = getSearch().getSearchDataForLeg(legIndex);
            result = data != null ? data.getFilter() : null;
        }
        return result;
    }
    //endregion

    public final void buildStopItems() {
        // Builds the stop-count rows from the leg-0 set of available stops, for the current leg;
        // grouped searches first initialise the stop selection when that set is empty.
        FlightFilter filter = this.filter;
        FlightSearch search = getSearch();
        stopItems.clear();

        CountMap<Integer> stopCounts = new CountMap<>();

        // Only index 0 of availableStops is consulted, and StopsOption also reads and writes index
        // 0 for every leg.
        boolean haveValues = filter.availableStops[0].size() != 0;
        if (!haveValues && search.hasGroups()) {
            filter.initStopSelection(search);
        }

        // Counts how many groups on the current leg have each number of stops.
        if (search.hasGroups()) {
            for (BaseFlightGroup group : search.getGroups(legIndex)) {
                stopCounts.add(group.getNumberOfStops());
            }
        }

        List<StopsOption> items = new ArrayList<>();

        // One row per available stop count; with grouped data the count for that stop value is
        // passed to describeStops.
        for (Integer i : filter.availableStops[0]) {
            StopsOption option = new StopsOption();
            option.stops = i;
            option.legIndex = legIndex;
            if (search.hasGroups()) {
                StringUtils.describeStops(stopCounts.get(i));
            }
            items.add(option);
        }
        // A single stop value is shown but disabled, so the only choice cannot be unticked.
        if (items.size() == 1)
            items.get(0).enabled = false;
        // Rows are sorted with SortKeyFunction(7) before replacing the old list contents.
        stopItems.addAll(CollectionUtils.sort(items, new SortKeyFunction(7)));
    }

    public final void buildAirportOptions() {
        FlightFilter filter = this.filter;
        FlightSearch search = getSearch();

        // The airport maps are built once per fragment instance; later calls, such as from
        // refreshFilters, leave existing maps untouched.
        boolean unset = departureAirports == null;
        if (unset) {
            departureAirports = new CountMap[filter.legCount];
            arrivalAirports = new CountMap[filter.legCount];
        }
        for (int i = 0; i < filter.legCount; i++) {
            // True when the leg's departure count is still the -1 marker, which leads to the
            // selection being filled with every airport below.
            boolean haveValues = filter.departureCounts[i] == -1;
            if (unset) {
                departureAirports[i] = new CountMap<>();
                arrivalAirports[i] = new CountMap<>();
                // Sources in order of preference: grouped flight data, then the server Filter's
                // per-leg airport steps, then the codes already held in the filter.
                if (search.hasGroups()) {
                    for (BaseFlightGroup group : search.getGroups(i)) {
                        // A group departs from its first flight's start point and arrives at its
                        // last flight's end point; repeated codes raise the count instead of
                        // adding another key.
                        departureAirports[i].add(group.getFlights().get(0).getStartPoint());
                        arrivalAirports[i].add(CollectionUtils.last(group.getFlights()).getEndPoint());
                    }
                } else if (search.searchData.getFilter() != null && search.searchData.getFilter().airports != null) {
                    // Step i is taken as the data for leg i, so the list needs at least legCount
                    // entries.
                    List<Filter.Step> steps = search.searchData.getFilter().getDepartureArrivalAirports();

                    Filter.Step step = steps.get(i);
                    for (Filter.CheckableItem airport : step.departure) {
                        departureAirports[i].add(airport.code);
                    }
                    for (Filter.CheckableItem airport : step.arrival) {
                        arrivalAirports[i].add(airport.code);
                    }
                } else {
                    // Falls back to the codes the filter itself holds for this leg.
                    for (String string : filter.departureAirportCodes[i]) {
                        departureAirports[i].add(string);
                    }
                    for (String string : filter.arrivalAirportCodes[i]) {
                        arrivalAirports[i].add(string);
                    }
                }
                // With the -1 marker, the leg's selected codes are replaced by every airport in
                // its groups, so each airport row starts ticked.
                if (haveValues && filter.departureCounts[i] == -1) {

                    // TreeSet sorts and removes duplicates; for example, groups departing SYD, SYD
                    // and MEL give [MEL, SYD] and a departure count of 2.
                    TreeSet departures = new TreeSet();
                    TreeSet arrivals = new TreeSet();

                    for (BaseFlightGroup group : search.getGroups(i)) {
                        departures.add(group.getFlights().get(0).getStartPoint());
                        arrivals.add(group.getFlights().get(group.getFlights().size() - 1).getEndPoint());
                    }

                    // remove all first in order
                    filter.departureAirportCodes[i].clear();
                    filter.departureAirportCodes[i].addAll(departures);

                    // remove all first in order
                    filter.arrivalAirportCodes[i].clear();
                    filter.arrivalAirportCodes[i].addAll(arrivals);

                    // The real counts replace the -1 marker, so a later pass does not refill the
                    // selection.
                    filter.departureCounts[i] = departures.size();
                    filter.arrivalCounts[i] = arrivals.size();

                    if (filter.departureCounts[i] == -1) {
                        filter.departureAirportCodes[i].clear();
                        filter.arrivalAirportCodes[i].clear();
                    }
                }
            }
        }
    }

    public final void buildCarrierOptions() {
        // Builds the airline rows: grouped searches use the distinct plating carriers of all legs,
        // each with a price subtext, and others use the server Filter's carrier list in its given
        // order.
        FlightFilter filter = this.filter;
        FlightSearch search = getSearch();
        carriers.clear();

        if (search.hasGroups()) {
            // remember so that we can reset it later
            boolean allSelected = filter.carrierCounts[0] == -1 && filter.selectedCarriers[0].size() == 0;

            // allSelected is captured before anything changes: it is true when the carrier count
            // is -1 and nothing is selected yet.
            TreeSet codes = new TreeSet<>();
            // TreeSet orders and removes duplicates through CarrierOption.compareTo, which
            // compares names, so two codes sharing a name keep only the first one seen.
            for (int leg = 0; leg < search.getLegCount(); leg++) {
                for (BaseFlightGroup group : search.getGroups(leg)) {
                    codes.add(new CarrierOption(group.getPlatingCarrier().getCode(), group.getPlatingCarrier().getName()));
                }
            }
            carriers.addAll(codes);
            for (Object obj : carriers) {
                CarrierOption option = (CarrierOption) obj;
                // Sums the combined fares matched to this carrier by FareCarrierMatcher and mapped
                // by AdultStudentMapper(4); a null or zero sum leaves subText unset.
                Double sum2 = CollectionUtils.sum(CollectionUtils.filter(search.getCombinedData().getFares(), new FareCarrierMatcher(option, 1)), new AdultStudentMapper(4));
                if (!StringUtils.isNullOrZero(sum2))
                    option.subText = getString(R.string.silo_filtering_x_flights_format, StringUtils.formatPrice(true, sum2));
            }
            // Restores the all-carriers selection that existed before the options were rebuilt.
            if (allSelected)
                filter.initCarriers(search); // reselect all carriers
        } else {
            // Ungrouped searches read carriers from the server Filter, so that Filter must be
            // present.
            for (Filter.CheckableItem airline : search.searchData.getFilter().carriers) {
                carriers.add(new CarrierOption(airline.code, airline.name));
            }
        }

        // A lone carrier is shown but disabled so it cannot be deselected.
        if (carriers.size() == 1)
            ((CarrierOption) carriers.get(0)).enabled = false;
    }

    public final void buildTimeRanges() {
        FlightFilter filter = this.filter;
        FlightSearch search = getSearch();
        // Time bounds come only from grouped flight data; ungrouped searches leave them null.
        if (!search.hasGroups()) return;

        Date startDt;
        Date endDt;

        for (int i = 0; i < filter.legCount; i++) {

            // Only legs whose bounds are still null are computed, so bounds survive repeated
            // builds until rebuildBounds clears them.
            if (filter.departureBounds[i] == null) {
                // Seeds all four extremes with the first group, so the leg needs at least one
                // group.
                BaseFlightGroup earliestDepartureGroup = search.getGroups(i).get(0);
                BaseFlightGroup latestDepartureGroup = earliestDepartureGroup;
                BaseFlightGroup earliestArrivalGroup = latestDepartureGroup;
                BaseFlightGroup latestArrivalGroup = earliestArrivalGroup;

                // One pass finds the earliest and latest first-flight departure and the earliest
                // and latest last-flight arrival among the leg's groups.
                for (BaseFlightGroup group : search.getGroups(i)) {
                    if (group.getFlights().get(0).getDeparture().getTime().before(earliestDepartureGroup.getFlights().get(0).getDeparture().getTime())) {
                        earliestDepartureGroup = group;
                    }
                    if (group.getFlights().get(0).getDeparture().getTime().after(latestDepartureGroup.getFlights().get(0).getDeparture().getTime())) {
                        latestDepartureGroup = group;
                    }
                    if (group.getFlights().get(group.getFlights().size() - 1).getArrival().getTime().before(earliestArrivalGroup.getFlights().get(earliestArrivalGroup.getFlights().size() - 1).getArrival().getTime())) {
                        earliestArrivalGroup = group;
                    }
                    if (group.getFlights().get(group.getFlights().size() - 1).getArrival().getTime().after(latestArrivalGroup.getFlights().get(latestArrivalGroup.getFlights().size() - 1).getArrival().getTime())) {
                        latestArrivalGroup = group;
                    }
                }

                // Round the earliest time down and the latest time up to the half hour
                Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
                // Minutes are read in UTC. Rounding down to the half hour: 06:17 becomes 06:00 and
                // 06:45 becomes 06:30, while 06:00 and 06:30 stay as they are.
                cal.setTime(earliestDepartureGroup.getFlights().get(0).getDeparture().getTime());
                int minutes = cal.get(Calendar.MINUTE);
                if (minutes > 0 && minutes < 30) {
                    cal.set(Calendar.MINUTE, 0);
                } else if (minutes > 30) {
                    cal.set(Calendar.MINUTE, 30);
                }
                startDt = cal.getTime();
                cal.setTime(latestDepartureGroup.getFlights().get(0).getDeparture().getTime());
                // The latest departure is rounded up to the half hour, so the range covers every
                // flight.
                DateUtils.roundUpToHalfHour(cal);
                endDt = cal.getTime();

                // New departure bounds replace any earlier ones for this leg.
                RangePair<Date> newRange = new RangePair<>(startDt, endDt);
                filter.departureBounds[i] = newRange;

                // If there is a departure selection outside the departure range,
                // keep only the parts of it that fall inside the new range.
                if (filter.departureSelections[i] != null && !(newRange.contains(filter.departureSelections[i].start) && newRange.contains(filter.departureSelections[i].end))) {
                    // A selection end outside the new bounds is replaced by that bound. Example:
                    // bounds 06:00–22:30 with selection 05:00–08:00 become 06:00–08:00.
                    startDt = newRange.contains(filter.departureSelections[i].start) ? filter.departureSelections[i].start : startDt;
                    endDt = newRange.contains(filter.departureSelections[i].end) ? filter.departureSelections[i].end : endDt;
                    newRange = new RangePair<>(startDt, endDt);
                    filter.departureSelections[i] = newRange;
                }

                // Arrival bounds use the same rounding as departures, taken from each group's last
                // flight.
                cal.setTime(earliestArrivalGroup.getFlights().get(earliestArrivalGroup.getFlights().size() - 1).getArrival().getTime());
                minutes = cal.get(Calendar.MINUTE);
                if (minutes > 0 && minutes < 30) {
                    cal.set(Calendar.MINUTE, 0);
                } else if (minutes > 30) {
                    cal.set(Calendar.MINUTE, 30);
                }
                startDt = cal.getTime();
                cal.setTime(latestArrivalGroup.getFlights().get(latestArrivalGroup.getFlights().size() - 1).getArrival().getTime());
                DateUtils.roundUpToHalfHour(cal);
                endDt = cal.getTime();
                filter.arrivalBounds[i] = new RangePair<>(startDt, endDt);
            }
        }
    }

    public final void buildDurationRanges() {
        FlightFilter filter = this.filter;
        // Thirty minutes, used as the upper bound when a leg has no positive durations.
        long defaultDuration = 1800000L;
        long min;
        long max;
        FlightSearch search = getSearch();
        if (!search.hasGroups()) return;

        for (int i = 0; i < filter.legCount; i++) {

            if (filter.durationBounds[i] == null) {
                // Sentinels: min starts at Long.MAX_VALUE and max at -1, so a leg with no usable
                // duration can be detected below.
                min = Long.MAX_VALUE;
                max = -1;
                for (BaseFlightGroup group : search.getGroups(i)) {
                    long duration = group.getTripDurationTimeSpan().millis;
                    // Zero or negative trip durations are ignored when finding the extremes.
                    if (duration > 0) {
                        if (duration > max)
                            max = duration;
                        if (duration < min)
                            min = duration;
                    }
                }
                // No positive durations give bounds of 0 to 30 minutes.
                if (min == Long.MAX_VALUE || max == -1) {
                    min = 0;
                    max = defaultDuration;
                }
                {
                    // Round the minimum down and the maximum up to 30 minutes
                    int minutes = (int) (min / DateUtils.MINUTE_IN_MILLIS);
                    // Truncates to whole minutes, then rounds down to a multiple of 30; for
                    // example, 95.5 minutes becomes 95 and then 90.
                    minutes = minutes - (minutes % 30);
                    long minDur = minutes * DateUtils.MINUTE_IN_MILLIS;

                    minutes = (int) (max / DateUtils.MINUTE_IN_MILLIS);
                    // Rounds up to a multiple of 30 minutes; for example, 301 minutes has a
                    // remainder of 1, so 29 are added to give 330.
                    int odd = minutes % 30;
                    if (odd > 0) minutes += (30 - odd);
                    long maxDur = minutes * DateUtils.MINUTE_IN_MILLIS;
                    filter.durationBounds[i] = new RangePair<>(minDur, maxDur);
                }
            }
        }
    }

    public final void buildPriceRanges() {

        FlightFilter filter = this.filter;
        FlightSearch search = getSearch();
        if (!search.hasGroups()) return;

        double min;
        double max;
        for (int i = 0; i < filter.legCount; i++) { // for each leg

            // Only null bounds are computed; the range is the lowest and highest total fare price
            // for the leg.
            if (filter.priceBounds[i] == null) {
                min = Double.MAX_VALUE;
                max = 0;

                // Silo searches use the combined fares for every leg; others flatten the leg's
                // flight groups into fares through GuestCountMapper(10).
                List<? extends IFare> wrapper = search.isSilo() ?
                        search.getCombinedData().getFares() :
                        ObjectUtils.flatten(search.getSearchDataForLeg(i).getFlightGroups(), new GuestCountMapper(10));

                for (IFare wrapper2 : wrapper) {
                    if (wrapper2.getAmount().getTotalPrice().doubleValue() < min) {
                        min = wrapper2.getAmount().getTotalPrice().doubleValue();
                    }
                    if (wrapper2.getAmount().getTotalPrice().doubleValue() > max) {
                        max = wrapper2.getAmount().getTotalPrice().doubleValue();
                    }
                }
                // An empty fare list leaves min at Double.MAX_VALUE and max at 0; onBindViewHolder
                // then finds fewer than 2 ticks and disables the bar.
                filter.priceBounds[i] = new RangePair<>(min, max);
            }
        }
    }

    //region ui
    public interface FilterOption extends Checkable {
        /**
         * Adds a secondary text line and an enabled flag to Checkable; onBindViewHolder reads both
         * for every option row.
         */
        String getSubText();

        boolean isEnabled();
    }

    /**
     * Marker for the slider rows; getItemViewType sends every RangeItem to the range bar layout,
     * and onBindViewHolder tells them apart by concrete class.
     */
    public interface RangeItem<T extends Comparable<? super T>> {

    }

    /**
     * Slider for one leg's combined time window, used in package mode: the selection comes from
     * combinedTimeSelections and, when that is null, from the filter's default time range for the
     * leg.
     */
    public final class TimeRangeItem implements RangeItem<Date> {
        public int leg;
        public long spanMillis;

        public TimeRangeItem(int leg, long spanMillis) {
            this.leg = leg;
            this.spanMillis = spanMillis;
        }

        /**
         * Falls back to the default range, so the slider shows full width until a selection
         * exists.
         */
        public RangePair<Date> getSelectedRange() {
            RangePair<Date> range = filter.combinedTimeSelections[leg];
            if (range == null) range = getDefaultRange();
            return range;
        }

        public RangePair<Date> getDefaultRange() {
            return filter.defaultTimeRange(leg);
        }

        /**
         * Serves as the adapter's stable item id, so it depends only on the class and the leg,
         * never on the selection.
         */
        @Override public int hashCode() {
            int result = TimeRangeItem.class.hashCode();
            result = 31 * result + leg;
            return result;
        }
    }

    /**
     * Slider for one leg's departure (outbound true, tab 1) or arrival (outbound false, tab 2)
     * times, bounded by the filter's departure or arrival bounds.
     */
    public final class LegTimeRangeItem implements RangeItem<Date> {
        public int leg;
        public boolean outbound;

        public LegTimeRangeItem(int leg, boolean outbound) {
            this.leg = leg;
            this.outbound = outbound;
        }

        /**
         * The id ignores outbound; a leg shows only one time slider at a time, so the departure
         * and arrival items never appear together.
         */
        @Override public int hashCode() {
            int result = LegTimeRangeItem.class.hashCode();
            result = 31 * result + leg;
            return result;
        }
    }

    /**
     * Price slider for one leg, bounded by filter.priceBounds.
     */
    public final class PriceRangeItem implements RangeItem<Double> {
        public int leg;

        public PriceRangeItem(int leg) {
            this.leg = leg;
        }

        /**
         * Id depends on the class and the leg only, so the row keeps its identity across rebuilds.
         */
        @Override public int hashCode() {
            int result = PriceRangeItem.class.hashCode();
            result = 31 * result + leg;
            return result;
        }
    }

    /**
     * Trip-duration slider for one leg, bounded by filter.durationBounds; tab 0 of the time
     * section shows it.
     */
    public final class DurationRangeItem implements RangeItem<Long> {
        public final int leg;

        public DurationRangeItem(int leg) {
            this.leg = leg;
        }

        /**
         * Id depends on the class and the leg only.
         */
        @Override public int hashCode() {
            int result = DurationRangeItem.class.hashCode();
            result = 31 * result + leg;
            return result;
        }
    }

    /**
     * Airline row. Only index 0 of the carrier arrays is used, so one carrier selection applies to
     * all legs; equality and hash go by code, ordering goes by name.
     */
    public final class CarrierOption implements Comparable, FilterOption {
        public String subText;
        public boolean enabled = true;
        public String code;
        public String name;

        public CarrierOption(String code, String name) {
            this.code = code;
            this.name = name;
        }

        /**
         * A carrier count of -1 makes every carrier appear ticked, whatever the selected set
         * holds.
         */
        @Override public boolean isChecked() {
            return filter.carrierCounts[0] == -1 || filter.selectedCarriers[0].contains(code);
        }

        /**
         * Adds or removes the code in the selected set; while the count is -1, isChecked reports
         * true, so toggle calls this with false.
         */
        @Override public void setChecked(boolean checked) {
            if (checked)
                filter.selectedCarriers[0].add(code);
            else
                filter.selectedCarriers[0].remove(code);
        }

        @Override public void toggle() {
            setChecked(!isChecked());
        }

        @Override public String getSubText() {
            return subText;
        }

        /**
         * Orders by display name, which is also what the TreeSet in buildCarrierOptions uses to
         * order and remove duplicates.
         */
        @Override public int compareTo(Object another) {
            CarrierOption that = (CarrierOption) another;
            return name.compareTo(that.name);
        }

        /**
         * Equality by code only, so two options with the same code but different names are equal.
         */
        @Override public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof CarrierOption)) return false;
            CarrierOption that = (CarrierOption) o;
            return code.equals(that.code);
        }

        @Override public int hashCode() {
            int result = CarrierOption.class.hashCode();
            result = 31 * result + code.hashCode();
            return result;
        }

        @Override public String toString() {
            return name;
        }

        @Override public boolean isEnabled() {
            return enabled;
        }
    }

    /**
     * One airport row for a leg and direction; its ticked state is whether the code is in that
     * leg's selected departure or arrival codes.
     */
    public final class AirportOption implements FilterOption {
        public AirportLookupItem airportInfo;
        public boolean enabled = true;
        public int leg;
        public String code;
        public boolean departure;
        public String subText;

        public AirportOption(int leg, String code, boolean departure) {
            this.leg = leg;
            this.code = code;
            this.departure = departure;
            this.subText = null;
        }

        /**
         * Returns the filter's own set, so the setChecked calls below change the filter directly.
         */
        public TreeSet getSelectedAirports() {
            return departure ? filter.departureAirportCodes[leg] : filter.arrivalAirportCodes[leg];
        }

        @Override public int hashCode() {
            int result = AirportOption.class.hashCode() * 31;
            // Mixes the code, the direction flag and the leg, so departure and arrival rows for
            // the same airport on the same leg get different ids.
            result = (HashUtils.combine(code, result, 31) + (departure ? 1 : 0)) * 31 + leg;
            return result;
        }

        @Override public boolean isChecked() {
            return getSelectedAirports().contains(code);
        }

        @Override public void setChecked(boolean checked) {
            if (checked)
                getSelectedAirports().add(code);
            else
                getSelectedAirports().remove(code);
        }

        @Override public void toggle() {
            setChecked(!isChecked());
        }

        @Override public String toString() {
            // The lookup runs on first display and is cached on the option; the label reads
            // "airport name (code)".
            if (airportInfo == null) {
                airportInfo = AirportLookup.findAirport(code, true);
            }
            return String.format("%s (%s)", airportInfo.getAirport(), airportInfo.getTsaAirportCode());
        }

        @Override public String getSubText() {
            return subText;
        }

        @Override public boolean isEnabled() {
            return enabled;
        }
    }

    /**
     * Sort-order row. The comparator's hashCode serves as the sort key: it is stored in
     * filter.sortKey on selection, compared with the hash of the comparator looked up for the
     * current key, and passed to ResourceLabels when there is no label.
     */
    public final class SortOption implements FilterOption {
        public Comparator comparator;
        public String label;

        public SortOption(Comparator comparator, String label) {
            this.comparator = comparator;
            this.label = label;
        }

        @Override public boolean isChecked() {
            // Compact options are used in combined mode and full options otherwise, matching the
            // lists that rebuildItems builds.
            return ObjectUtils.hash(filter.combined ? CompactSortOptions.forKey(filter.sortKey) : FullSortOptions.forKey(filter.sortKey)) == comparator.hashCode();
        }

        /**
         * Only selecting writes the key; unselecting does nothing, so one sort order always stays
         * set.
         */
        @Override public void setChecked(boolean checked) {
            if (checked) {
                filter.sortKey = comparator.hashCode();
            }
        }

        @Override public void toggle() {
            setChecked(!isChecked());
        }

        @Override public String getSubText() {
            return null;
        }

        /**
         * Id from the comparator's hash, so each sort choice has a fixed row id.
         */
        @Override public int hashCode() {
            return 31 * 33 + comparator.hashCode();
        }

        /**
         * Rows built with a null label get their text from ResourceLabels using the comparator's
         * hash as the id.
         */
        @Override public String toString() {
            if (label != null)
                return label;
            else
                return ResourceLabels.getLabel(comparator.hashCode());
        }

        /**
         * The current sort row is disabled, which keeps it from being unticked; the other rows
         * stay enabled.
         */
        @Override public boolean isEnabled() {
            return !isChecked(); // prevent de-selection of the current sort order
        }
    }

    /**
     * Boolean filter row keyed by a view id: the checked-baggage id maps to the baggage flag and
     * the flexible-fares id to the flexibility flag, and any other id reads false and ignores
     * writes.
     */
    public final class FlagOption implements FilterOption {
        public int filterId;
        public String subText;

        public FlagOption(int filterId, String subText) {
            this.filterId = filterId;
            this.subText = subText;
        }

        @Override public boolean isChecked() {
            switch (filterId) {
                case R.id.filter_checked_baggage:
                    return filter.isCheckedBaggage();
                case R.id.filter_flexible_fares:
                    return filter.isFlexibleFares();
                default:
                    return false;
            }
        }

        /**
         * Ids other than the two handled cases leave the filter unchanged.
         */
        @Override public void setChecked(boolean checked) {
            switch (filterId) {
                case R.id.filter_checked_baggage:
                    filter.setCheckedBaggage(checked);
                    break;
                case R.id.filter_flexible_fares:
                    filter.setFlexibleFares(checked);
                    break;
            }
        }

        @Override public void toggle() {
            setChecked(!isChecked());
        }

        @Override public String getSubText() {
            return subText;
        }

        @Override public int hashCode() {
            return FlagOption.class.hashCode() * 31 + filterId;
        }

        @Override public String toString() {
            return ResourceLabels.getLabel(filterId);
        }

        @Override public boolean isEnabled() {
            return true;
        }
    }

    /**
     * Cabin row using the leg-0 cabin selection; a locked row ignores setChecked and is shown
     * disabled.
     */
    public final class CabinOption implements FilterOption {
        public String name;
        public String code;
        public boolean locked;

        public CabinOption(String name, String code, boolean locked) {
            this.name = name;
            this.code = code;
            this.locked = locked;
        }

        @Override public boolean isChecked() {
            return filter.selectedCabins[0].contains(code);
        }

        /**
         * The locked check comes first, so a locked cabin keeps its current state whatever is
         * requested.
         */
        @Override public void setChecked(boolean checked) {
            if (locked) return;
            if (checked)
                filter.selectedCabins[0].add(code);
            else
                filter.selectedCabins[0].remove(code);
        }

        @Override public void toggle() {
            setChecked(!isChecked());
        }

        @Override public String getSubText() {
            return null;
        }

        @Override public int hashCode() {
            int result = CabinOption.class.hashCode();
            result = 31 * result + code.hashCode();
            return result;
        }

        @Override public String toString() {
            return name;
        }

        /**
         * rebuildItems locks the first cabin, so that row is shown disabled.
         */
        @Override public boolean isEnabled() {
            return !locked;
        }
    }

    /**
     * Row for one stop count; the legIndex field only feeds the hash, since the selection lives in
     * index 0 of the stop sets.
     */
    public final class StopsOption implements FilterOption {
        public int stops;
        public int legIndex;
        public boolean enabled = true;

        /**
         * When no stop values are known, every row reads as ticked.
         */
        @Override public boolean isChecked() {
            return filter.availableStops[0].size() == 0 || filter.selectedStops[0].contains(stops);
        }

        @Override public void setChecked(boolean checked) {
            if (checked)
                filter.selectedStops[0].add(stops);
            else
                filter.selectedStops[0].remove(stops);
        }

        @Override public void toggle() {
            setChecked(!isChecked());
        }

        @Override public String getSubText() {
            return null;
        }

        /**
         * Includes the leg, so rows for the same stop count on different legs get different ids.
         */
        @Override public int hashCode() {
            int result = StopsOption.class.hashCode();
            result = 31 * result + stops;
            result = 31 * result + legIndex;
            return result;
        }

        /**
         * Zero uses its own string; otherwise the count is formatted with an empty suffix for 1
         * and the plural suffix string for larger counts, for example 2 uses simple_plural.
         */
        @Override public String toString() {
            if (stops == 0)
                return getString(R.string.flight_silo_stops_0);
            else
                return getString(R.string.flight_filter_stops_format, stops, stops == 1 ? "" : getString(R.string.simple_plural));
        }

        @Override public boolean isEnabled() {
            return enabled;
        }
    }

    /**
     * Section header whose checked state means expanded, stored as its view id in the fragment's
     * expandedIds; onBindViewHolder shows a checked or unchecked glyph for it.
     */
    public final class ExpanderItem implements FilterOption {
        public Drawable icon;
        public int id;
        public String label;

        public ExpanderItem(int id) {
            this.id = id;
            // Labels from ResourceLabels have every "By " removed, so a header reading "By Price"
            // shows as "Price".
            this.label = ResourceLabels.getLabel(id).replace("By ", "");
        }

        public ExpanderItem(int id, String label) {
            this.id = id;
            this.label = label;
        }

        /**
         * Reads the fragment's current set; rebuildItems makes sure the set is non-null before any
         * header is created.
         */
        @Override public boolean isChecked() {
            return expandedIds.contains(id);
        }

        @Override public void setChecked(boolean checked) {
            if (checked)
                expandedIds.add(id);
            else
                expandedIds.remove(id);
        }

        @Override public void toggle() {
            setChecked(!isChecked());
        }

        /**
         * Only the sort header has a subtitle: the label of the sort order currently in the
         * filter.
         */
        @Override public String getSubText() {
            if (id == R.id.flight_filter_sort_order) {
                Object option = filter.combined ? CompactSortOptions.forKey(filter.sortKey) : FullSortOptions.forKey(filter.sortKey);
                if (option != null)
                    return sortLabel(getContext(), filter.combined, option.hashCode());
            }
            return null;
        }

        /**
         * Fixed constants plus the section id give each header a stable row id.
         */
        @Override public int hashCode() {
            int result = ExpanderItem.class.hashCode();
            result = 31 * result + 2131493027;
            result = 31 * result + id;
            return result;
        }

        @Override public boolean isEnabled() {
            return true;
        }
    }

    /**
     * Per-leg heading with the tab switcher for the time section; layoutRes doubles as the view
     * type, so package mode gets a different layout.
     */
    public final class LegHeaderItem {
        public int selectedTab;
        public int leg;
        public String title;
        /**
         * The default layout; rebuildItems swaps in the package layout when the filter is a
         * package.
         */
        public int layoutRes = R.layout.cell_silo_filter_header_time_tabs;

        /**
         * The title must be set before the id is taken; the selected tab is left out, so switching
         * tabs keeps the row identity.
         */
        @Override public int hashCode() {
            int result = LegHeaderItem.class.hashCode();
            result = 31 * result + layoutRes;
            result = 31 * result + leg;
            result = 31 * result;
            result = 31 * result + title.hashCode();
            return result;
        }
    }

    /**
     * Plain label row, such as a leg title or a departure or arrival heading in the airports
     * section.
     */
    public final class TextItem {
        public CharSequence text;

        public TextItem(CharSequence text) {
            this.text = text;
        }

        /**
         * Id from the text content, so a rebuilt label with the same text keeps its row.
         */
        @Override public int hashCode() {
            int result = TextItem.class.hashCode();
            result = 31 * result + 2131493016;
            result = 31 * result;
            result = 31 * result + text.toString().hashCode();
            return result;
        }
    }

    /**
     * Toggles every airline at once; it reads as ticked when the count is -1 or when the number
     * selected equals the carrier count, for example 5 of 5.
     */
    public final class AllCarriersOption implements FilterOption {
        @Override public boolean isChecked() {
            return filter.carrierCounts[0] == -1 || filter.carrierCounts[0] == filter.selectedCarriers[0].size();
        }

        /**
         * Selecting ticks each carrier row; deselecting empties the selected set, then the list is
         * rebuilt so every carrier row shows the new state.
         */
        @Override public void setChecked(boolean checked) {
            if (checked) {
                for (Object carrier : carriers) {
                    ((CarrierOption) carrier).setChecked(true);
                }
            } else {
                filter.selectedCarriers[0].clear();
            }
            updateAdapter();
        }

        @Override public void toggle() {
            setChecked(!isChecked());
        }

        @Override public String getSubText() {
            return null;
        }

        @Override public boolean isEnabled() {
            return true;
        }

        @Override public String toString() {
            return "All";
        }
    }

    /**
     * RecyclerView adapter over one flat list of mixed objects; the class of each item picks its
     * layout, binding and click handler, and the item's hashCode is its stable id.
     */
    public final class FilterAdapter extends BaseAdapter2 implements DividerItemDecoration.DividerFilter {
        public FlightFilterFragment getFragment() {
            return FlightFilterFragment.this;
        }

        /**
         * Raw list of headers, options and range items in display order, replaced wholesale by
         * rebuildItems.
         */
        public ArrayList items;
        /**
         * Set to true around programmatic tick changes on range bars, so change listeners that
         * read it can tell those apart from user drags.
         */
        public boolean suppressRangeEvents;

        public FilterAdapter() {
            // Stable ids must be set before items are added; they come from getItemId, which uses
            // each item's hashCode.
            setHasStableIds(true);
            rebuildItems();
        }

        /**
         * Converts the selected time range into range bar pin indices at 30 minutes per tick,
         * measured from the start of the default range. Example: a default of 00:00–24:00 gives 48
         * ticks, and a selection of 06:00–18:00 gives pins 12 and 36.
         */
        public static void bindTimeRangeBar(BaseViewHolder viewHolder, TimeRangeItem rangeItem, boolean updateRangeBar) {
            RangeBar rangeBar = viewHolder.itemView.findViewById(R.id.filter_group_rangebar);
            RangePair<Date> selectedRange = rangeItem.getSelectedRange();
            RangePair<Date> fullDayRange = rangeItem.getDefaultRange();
            long ticks = (fullDayRange.end.getTime() - fullDayRange.start.getTime()) / 1800000L;
            long startpos = selectedRange.start.getTime() - fullDayRange.start.getTime();
            long endpos = selectedRange.end.getTime() - fullDayRange.start.getTime();
            // Pins before the start are clamped to 0, and a right pin past the last tick is
            // reduced by one.
            int leftPinIndex = (int) (startpos / 1800000L);
            int rightPinIndex = (int) (endpos / 1800000L);
            // clamp to the minimum
            if (leftPinIndex < 0) leftPinIndex = 0;
            // if it exceeds the max possible value just reduce it
            if (rightPinIndex > ticks) rightPinIndex--;
            // An IllegalArgumentException from the range bar is logged and binding carries on.
            try {
                if (updateRangeBar)
                    rangeBar.setRangePinsByIndices(leftPinIndex, rightPinIndex);
                else
                    rangeBar.setRangePinsByIndices(leftPinIndex, rightPinIndex);
            } catch (IllegalArgumentException e) {
                Log.e("FlightFilterFragment", "bindCombinedTimeRangeBarValue setRangePinsByIndices", e);
            }
        }

        @Override public List<Object> getItems() {
            return items;
        }

        /**
         * Builds sections in a fixed order: sort, then baggage and flexibility in non-combined
         * mode, airports, price, stops, times, cabin and airlines. A section's child rows are
         * added only when its id is in expandedIds. Returns without changing items when the search
         * is missing.
         */
        public void rebuildItems() {
            ArrayList filterList = new ArrayList<>();
            FlightFilterFragment owner = FlightFilterFragment.this;
            FlightSearch search = owner.getSearch();
            Filter searchFilter = search != null ? owner.getFilter() : null;

            if (search == null)
                return;

            // Replaces the set on every rebuild, so it no longer holds the filter's expandedTabs
            // object; applyFilters and onSaveInstanceState store expandedIds back onto the filter.
            if (owner.singleExpandedId != 0) {
                owner.expandedIds = new HashSet<>();
                owner.expandedIds.add(owner.singleExpandedId);
            }
            // Initialise the expanded list to include them as default.
            if (owner.expandedIds == null) {
                // Default expansions when nothing was restored: combined mode opens sort,
                // airports, price, stops, times, airlines and, when the server Filter allows it,
                // cabin.
                owner.expandedIds = new HashSet<>();
                if (owner.filter.combined) {
                    owner.expandedIds.add(R.id.flight_filter_sort_order);
                    owner.expandedIds.add(R.id.flight_filter_airport);
                    owner.expandedIds.add(R.id.flight_filter_price);
                    owner.expandedIds.add(R.id.flight_filter_stop);
                    owner.expandedIds.add(R.id.flight_filter_time);
                    owner.expandedIds.add(R.id.flight_filter_airline);
                    if (searchFilter != null && searchFilter.showCabinFilter)
                        owner.expandedIds.add(R.id.flight_filter_cabin);
                } else {
                    // Non-combined mode opens baggage and flexibility, and airports only when
                    // DeparturePredicate or ArrivalPredicate matches one of the per-leg airport
                    // maps; those maps must already exist, which buildAirportOptions ensures
                    // before the first adapter is made.
                    owner.expandedIds.add(R.id.flight_filter_baggage);
                    owner.expandedIds.add(R.id.flight_filter_flexibility);
                    // Expand the airports depending on the departure and arrival airport lists.
                    if (CollectionUtils.anyMatch(CollectionUtils.asList(owner.departureAirports), new DeparturePredicate(3)) ||
                            CollectionUtils.anyMatch(CollectionUtils.asList(owner.arrivalAirports), new ArrivalPredicate(2)))
                        owner.expandedIds.add(R.id.flight_filter_airport);
                }
            }

            // filter_sort_order bucket
            ExpanderItem tmp = owner.new ExpanderItem(R.id.flight_filter_sort_order);
            // Every section header gets an 18-size glyph in body-text colour.
            tmp.icon = IconDrawable.create(owner.getContext(), Glyphs.ICON_SORT, 18, R.color.pl_body_text_1);
            filterList.add(tmp);

            if (owner.expandedIds.contains(R.id.flight_filter_sort_order)) {
                // Combined mode offers price and duration, plus best when the search has no
                // groups; both branches add the duration option.
                if (owner.filter.combined) {
                    filterList.add(owner.new SortOption(CompactSortOptions.forKey(R.id.sort_by_price), sortLabel(owner.getContext(), owner.filter.combined, R.id.sort_by_price)));
                    if (search.hasGroups()) {
                        filterList.add(owner.new SortOption(CompactSortOptions.forKey(R.id.sort_by_duration), sortLabel(owner.getContext(), owner.filter.combined, R.id.sort_by_duration)));
                    } else {
                        filterList.add(owner.new SortOption(CompactSortOptions.forKey(R.id.sort_by_duration), sortLabel(owner.getContext(), owner.filter.combined, R.id.sort_by_duration)));
                        filterList.add(owner.new SortOption(CompactSortOptions.forKey(R.id.sort_by_best), null));
                    }
                } else {
                    // Non-combined mode offers five full sort orders; their null labels make
                    // SortOption use the ResourceLabels text.
                    filterList.add(owner.new SortOption(FullSortOptions.forKey(R.id.sort_by_depart_time), null));

                    filterList.add(owner.new SortOption(FullSortOptions.forKey(R.id.sort_by_arrival_time), null));

                    filterList.add(owner.new SortOption(FullSortOptions.forKey(R.id.sort_by_duration), null));

                    filterList.add(owner.new SortOption(FullSortOptions.forKey(R.id.sort_by_stops), null));

                    filterList.add(owner.new SortOption(FullSortOptions.forKey(R.id.sort_by_price), null));
                }
            }

            // True only when the search has no groups and the server Filter's baggage flag is set.
            boolean allowBaggage = !(search.hasGroups() || !search.searchData.getFilter().baggage);

            if (!owner.filter.combined) {
                // filter_baggage bucket
                if (allowBaggage) {
                    // Baggage and flexibility headers exist only in non-combined mode, each with
                    // one flag row when expanded.
                    tmp = owner.new ExpanderItem(R.id.flight_filter_baggage, "Baggage");
                    tmp.icon = IconDrawable.create(owner.getContext(), Glyphs.ICON_BAGGAGE, 18, R.color.pl_body_text_1);
                    filterList.add(tmp);

                    if (owner.expandedIds.contains(R.id.flight_filter_baggage)) {
                        filterList.add(owner.new FlagOption(R.id.filter_checked_baggage, null));
                    }
                }

                // filter_flexibility bucket
                if (searchFilter != null && searchFilter.flexibleFares) {
                    // Shown only when the server Filter reports flexible fares; the flag row
                    // carries a subtitle.
                    tmp = owner.new ExpanderItem(R.id.flight_filter_flexibility, "Flexibility");
                    tmp.icon = IconDrawable.create(owner.getContext(), Glyphs.ICON_FLEXIBLE, 18, R.color.pl_body_text_1);
                    filterList.add(tmp);
                    if (owner.expandedIds.contains(R.id.flight_filter_flexibility)) {
                        String subTitle = owner.getString(R.string.filter_flexible_fares_subtitle);
                        filterList.add(owner.new FlagOption(R.id.filter_flexible_fares, subTitle));
                    }
                }
            }


            // filter_airport bucket
            tmp = owner.new ExpanderItem(R.id.flight_filter_airport, "Airports");
            tmp.icon = IconDrawable.create(owner.getContext(), Glyphs.ICON_AIRPORT, 18, R.color.pl_body_text_1);
            filterList.add(tmp);

            if (owner.expandedIds.contains(R.id.flight_filter_airport)) {
                // For each leg: a title row, a departure heading, its airport options, an arrival
                // heading and its airport options.
                for (int i = 0; i < owner.filter.legCount; i++) {
                    IRequestLeg leg = search.request.getRequestForLeg(i);
                    // Colons are stripped from the leg label before the "label (city to city)"
                    // title is formatted.
                    String strText = FlightLabels.getLegLabel(owner.getContext(), search.request.isMulti(), i, "flight_silo_depdest").replace(":", "");
                    String title = String.format("%s (%s to %s)", strText, leg.getDepartureAirport().getCity(), leg.getDestinationAirport().getCity());
                    filterList.add(owner.new TextItem(title));

                    {
                        ViewUtils.SpanTextBuilder sb = new ViewUtils.SpanTextBuilder();
                        sb.append(Glyphs.DEPART_LABEL, Glyphs.getLabelFont(owner.getContext()));
                        sb.appendText(" ");
                        sb.append(leg.getDepartureAirport().getCity(), ViewUtils.getDefaultFont());
                        filterList.add(owner.new TextItem(sb));
                        List<AirportOption> items = new ArrayList<>();
                        Set<String> keySet = owner.departureAirports[i].keySet();
                        for (String code : keySet) {
                            FlightFilterFragment.AirportOption option = owner.new AirportOption(i, code, true);
                            // Airport rows are enabled only when the leg has more than one airport
                            // in that direction, so a single airport cannot be unticked.
                            option.enabled = keySet.size() > 1;
                            items.add(option);
                        }
                        filterList.addAll(CollectionUtils.sort(items, new GuestCountMapper(4)));
                    }
                    {
                        ViewUtils.SpanTextBuilder sb = new ViewUtils.SpanTextBuilder();
                        sb.append(Glyphs.ARRIVE_LABEL, Glyphs.getLabelFont(owner.getContext()));
                        sb.appendText(" ");
                        sb.append(leg.getDestinationAirport().getCity(), ViewUtils.getDefaultFont());
                        filterList.add(owner.new TextItem(sb));
                        List<AirportOption> items = new ArrayList<>();

                        Set<String> keySet = owner.arrivalAirports[i].keySet();
                        for (String code : keySet) {
                            FlightFilterFragment.AirportOption option = owner.new AirportOption(i, code, false);
                            option.enabled = keySet.size() > 1;
                            items.add(option);

                        }
                        // Arrival rows are sorted with IndexedStringMapper(4), while departure
                        // rows use GuestCountMapper(4).
                        filterList.addAll(CollectionUtils.sort(items, new IndexedStringMapper(4)));
                    }
                }
            }

            // filter_price bucket
            tmp = owner.new ExpanderItem(R.id.flight_filter_price);
            tmp.icon = IconDrawable.create(owner.getContext(), Glyphs.ICON_PRICE, 18, R.color.pl_body_text_1);
            filterList.add(tmp);

            // The price section holds one slider, for the fragment's current leg.
            if (owner.expandedIds.contains(R.id.flight_filter_price)) {
                int legIndex = owner.legIndex;
                filterList.add(owner.new PriceRangeItem(legIndex));
            }

            // filter_stop bucket

            tmp = owner.new ExpanderItem(R.id.flight_filter_stop);
            tmp.icon = IconDrawable.create(owner.getContext(), Glyphs.ICON_STOPS, 18, R.color.pl_body_text_1);
            filterList.add(tmp);

            // Reuses the StopsOption objects built by buildStopItems rather than making new ones.
            if (owner.expandedIds.contains(R.id.flight_filter_stop)) {
                filterList.addAll(owner.stopItems);
            }

            // filter_time bucket
            tmp = owner.new ExpanderItem(R.id.flight_filter_time, "Flight times");
            tmp.icon = IconDrawable.create(owner.getContext(), Glyphs.ICON_TIME, 18, R.color.pl_body_text_1);
            filterList.add(tmp);
            if (owner.expandedIds.contains(R.id.flight_filter_time)) {
                // Each leg gets a tab header; the tab stored in selectedTabs then decides which
                // single slider follows it.
                for (int i = 0; i < owner.filter.legCount; i++) {
                    IRequestLeg leg = search.request.getRequestForLeg(i);
                    String strText = FlightLabels.getLegLabel(owner.getContext(), search.request.isMulti(), i, "flight_silo_depdest").replace(":", "");
                    String title = String.format("%s (%s to %s)", strText, leg.getDepartureAirport().getCity(), leg.getDestinationAirport().getCity());

                    LegHeaderItem tab = owner.new LegHeaderItem();
                    tab.title = title;
                    tab.selectedTab = owner.selectedTabs[i];
                    tab.leg = i;

                    // Package filters use a different header layout and, for the time tabs,
                    // TimeRangeItem instead of LegTimeRangeItem.
                    boolean isPackage = owner.filter.isPackage();
                    if (isPackage)
                        tab.layoutRes = R.layout.cell_package_flight_first_filter_header_time_tabs;
                    filterList.add(tab);

                    int tabId = tab.selectedTab;

                    // Tab 0 shows durations, tab 1 departure times, tab 2 arrival times
                    if (tabId == 0) {
                        // Tab 0 shows the trip-duration slider.
                        filterList.add(owner.new DurationRangeItem(i));
                    } else {
                        if (isPackage) {
                            // Minimum span is the leg's lowest duration bound, or one hour when
                            // duration bounds are missing.
                            long minimumSpan = owner.filter.durationBounds[i] == null ? DateUtils.HOUR_IN_MILLIS : owner.filter.durationBounds[i].start;
                            filterList.add(owner.new TimeRangeItem(i, minimumSpan));
                        } else {
                            // Tab 1 means departure times and tab 2 means arrival times.
                            boolean outbound = tabId == 1;
                            filterList.add(owner.new LegTimeRangeItem(i, outbound));
                        }
                    }
                }
            }

            // filter_cabin
            if (searchFilter != null && searchFilter.showCabinFilter && !StringUtils.isEmpty(searchFilter.cabins) && searchFilter.cabins.length > 1) {
                // Shown only when the server Filter enables the cabin filter and lists more than
                // one cabin.
                tmp = owner.new ExpanderItem(R.id.flight_filter_cabin);
                tmp.icon = IconDrawable.create(owner.getContext(), Glyphs.ICON_FLEXIBLE, 18, R.color.pl_body_text_1);
                filterList.add(tmp);
                if (owner.expandedIds.contains(R.id.flight_filter_cabin)) {
                    for (int i = 0; i < searchFilter.cabins.length; i++) {
                        Filter.CheckableItem cabin = searchFilter.cabins[i];
                        // The first cabin is locked. If its name is not First class, it is
                        // labelled "(or above)"; for example, cabins [Economy, Business] give a
                        // locked "Economy (or above)" and an unlocked "Business".
                        if (i == 0 && !Enums.TravelClass.First.name().equalsIgnoreCase(cabin.name)) {
                            String name = new StringBuilder().append(cabin.name).append(" (or above)").toString();
                            filterList.add(owner.new CabinOption(name, cabin.code, true));
                        } else {
                            filterList.add(owner.new CabinOption(cabin.name, cabin.code, i == 0));
                        }
                    }
                }
            }

            // filter_airline bucket
            tmp = owner.new ExpanderItem(R.id.flight_filter_airline, "Airlines");
            tmp.icon = IconDrawable.create(owner.getContext(), Glyphs.ICON_AIRLINE, 18, R.color.pl_body_text_1);
            filterList.add(tmp);

            if (owner.expandedIds.contains(R.id.flight_filter_airline)) {
                // The "All" row comes before the individual carriers, which are sorted with
                // GroupKeyFunction(5).
                filterList.add(owner.new AllCarriersOption());
                filterList.addAll(CollectionUtils.sort(owner.carriers, new GroupKeyFunction(5)));
            }

            // In single-section mode, every header except the chosen one is removed; other
            // sections have no child rows because only the chosen id is in expandedIds.
            if (owner.singleExpandedId != 0) {
                for (Iterator iterator = filterList.iterator(); iterator.hasNext(); ) {
                    Object item = iterator.next();
                    if (item instanceof ExpanderItem && ((ExpanderItem) item).id != owner.singleExpandedId)
                        iterator.remove();
                }
            }

            // The whole list is replaced and a full change is notified; stable ids let
            // RecyclerView keep rows whose hash did not change.
            this.items = filterList;
            notifyDataSetChanged();
        }

        /**
         * Binds by item class. The order of the instanceof checks matters: ExpanderItem and
         * SortOption also implement Checkable, so their branches must come before the generic
         * Checkable branch.
         */
        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BaseViewHolder viewHolder = (BaseViewHolder) holder;
            Object item = getItem(position);
            if (item instanceof LegHeaderItem) {
                LegHeaderItem header = (LegHeaderItem) item;
                ViewBinder binder = viewHolder.getBinder();
                binder.select(R.id.text1);
                binder.setText(header.title);
                ((TextView) binder.view).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                // Segment children are in tab order, so the child at selectedTab is the one
                // checked; onCreateViewHolder tags each child with the same index.
                SegmentedGroup segmentedGroup = viewHolder.itemView.findViewById(R.id.dep_dest_segmented);
                View childAt = segmentedGroup.getChildAt(header.selectedTab);
                segmentedGroup.check(childAt.getId());
            } else if (item instanceof TextItem) {
                TextItem textItem = (TextItem) item;
                ViewBinder binder = viewHolder.getBinder();
                binder.select(R.id.text1);
                binder.setText(textItem.text);
                ((TextView) binder.view).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else if (item instanceof TimeRangeItem) {
                // Package time slider: the default range gives the tick count at 30 minutes per
                // tick, and fewer than 2 ticks leave the bar disabled at full width with no
                // listener.
                final TimeRangeItem timeRangeItem = (TimeRangeItem) item;
                final RangePair<Date> fullDayRange = timeRangeItem.getDefaultRange();
                long ticks = (fullDayRange.end.getTime() - fullDayRange.start.getTime()) / 1800000L;
                boolean hasFullDayRange = ticks >= 2;
                RangeBar rangeBar = viewHolder.itemView.findViewById(R.id.filter_group_rangebar);
                rangeBar.setTag(viewHolder);
                rangeBar.setRangeBarEnabled(true);
                if (hasFullDayRange) {
                    rangeBar.setOnRangeBarChangeListener(new TimeRangeListener(timeRangeItem, this, fullDayRange));
                    ViewUtils.SpanTextBuilder departureSpan = new ViewUtils.SpanTextBuilder();
                    departureSpan.append(Glyphs.DEPART_LABEL, Glyphs.getLabelFont(FlightFilterFragment.this.getContext()), new ForegroundColorSpan(Color.WHITE));
                    ViewUtils.SpanTextBuilder arrivalSpan = new ViewUtils.SpanTextBuilder();
                    arrivalSpan.append(Glyphs.ARRIVE_LABEL, Glyphs.getLabelFont(FlightFilterFragment.this.getContext()), new ForegroundColorSpan(Color.WHITE));
                    rangeBar.setFormatter(new TimeRangeFormatter(departureSpan, arrivalSpan));
                    // Set the tick end with range events suppressed
                    suppressRangeEvents = true;
                    // Range events are suppressed while the tick count changes, then pins are set
                    // from the selected range.
                    rangeBar.setTickEnd(ticks);
                    suppressRangeEvents = false;
                    bindTimeRangeBar(viewHolder, timeRangeItem, false);
                    rangeBar.setEnabled(true);

                } else {
                    suppressRangeEvents = true;
                    rangeBar.setOnRangeBarChangeListener(null);
                    rangeBar.setRangePinsByIndices(0, rangeBar.getTickCount() - 1);
                    suppressRangeEvents = false;
                    rangeBar.setEnabled(false);
                }
            } else if (item instanceof LegTimeRangeItem) {
                LegTimeRangeItem rangeItem = (LegTimeRangeItem) item;
                // Sliders for legs before the fragment's current leg are shown disabled.
                boolean enabled = rangeItem.leg >= legIndex;
                RangePair<Date> fullDayRange = filter.departureBounds[rangeItem.leg];
                {
                    // Arrival sliders use arrival bounds; both bounds come from buildTimeRanges,
                    // so grouped data is needed for this row.
                    if (!rangeItem.outbound) fullDayRange = filter.arrivalBounds[rangeItem.leg];

                    // Example: bounds of 06:00–22:30 give 33 half-hour ticks.
                    long ticks = (fullDayRange.end.getTime() - fullDayRange.start.getTime()) / 1800000L;
                    boolean hasFullDayRange = ticks >= 2;
                    TextView rangeMin = viewHolder.itemView.findViewById(R.id.rangeMin);
                    rangeMin.setText(StringUtils.formatDate("hh:mm a", fullDayRange.start));
                    TextView rangeMax = viewHolder.itemView.findViewById(R.id.rangeMax);
                    rangeMax.setText(StringUtils.formatDate("hh:mm a", fullDayRange.end));

                    RangeBar rangeBar = viewHolder.itemView.findViewById(R.id.filter_group_rangebar);
                    rangeBar.setTag(viewHolder);
                    if (hasFullDayRange) {
                        rangeBar.setOnRangeBarChangeListener(new LegTimeRangeListener(this, fullDayRange, rangeItem));
                        rangeBar.setFormatter(new LegTimeFormatter(fullDayRange));

                        // With no selection, the full bounds are used, so the pins sit at both
                        // ends.
                        RangePair<Date> selectedRange = rangeItem.outbound ? filter.departureSelections[rangeItem.leg] : filter.arrivalSelections[rangeItem.leg];
                        if (selectedRange == null)
                            selectedRange = rangeItem.outbound ? filter.departureBounds[rangeItem.leg] : filter.arrivalBounds[rangeItem.leg];

                        long startpos = selectedRange.start.getTime() - fullDayRange.start.getTime();
                        long endpos = selectedRange.end.getTime() - fullDayRange.start.getTime();
                        // Set the tick end with range events suppressed
                        suppressRangeEvents = true;
                        rangeBar.setTickEnd(ticks);
                        suppressRangeEvents = false;
                        // A right pin past the tick count is reduced by one; an exception from
                        // setting the pins is rethrown.
                        int rightPinIndex = (int) (endpos / 1800000L);
                        // if it exceeds the max possible value just reduce it
                        if (rightPinIndex > ticks) rightPinIndex--;
                        try {
                            rangeBar.setRangePinsByIndices((int) (startpos / 1800000L), rightPinIndex);
                        } catch (IllegalArgumentException e) {
                            throw e;
                        }
                        rangeBar.setEnabled(enabled);

                    } else {
                        suppressRangeEvents = true;
                        rangeBar.setOnRangeBarChangeListener(null);
                        rangeBar.setRangePinsByIndices(0, rangeBar.getTickCount() - 1);
                        suppressRangeEvents = false;
                        rangeBar.setEnabled(false);
                    }
                }
            } else if (item instanceof PriceRangeItem) {
                PriceRangeItem rangeItem = (PriceRangeItem) item;
                getSearch();
                RangePair<Double> fullRange = filter.priceBounds[rangeItem.leg];
                // One tick per whole currency unit: bounds of 120.00–245.50 give 126 ticks, and a
                // selection of 150–200 puts the pins at 30 and 80.
                long ticks = (long) (fullRange.end - fullRange.start + 1.0);
                boolean hasFullRange = ticks >= 2;
                TextView rangeMin = viewHolder.itemView.findViewById(R.id.rangeMin);
                rangeMin.setText(StringUtils.formatPrice(true, fullRange.start));
                TextView rangeMax = viewHolder.itemView.findViewById(R.id.rangeMax);
                rangeMax.setText(StringUtils.formatPrice(true, fullRange.end));
                RangeBar rangeBar = viewHolder.itemView.findViewById(R.id.filter_group_rangebar);
                rangeBar.setTag(viewHolder);
                if (hasFullRange) {
                    rangeBar.setOnRangeBarChangeListener(new PriceRangeListener(this, fullRange, rangeItem));
                    rangeBar.setFormatter(new PriceFormatter(fullRange));

                    RangePair<Double> selectedRange = filter.priceSelections[rangeItem.leg];
                    if (selectedRange == null)
                        selectedRange = filter.priceBounds[rangeItem.leg];

                    // Offsets from the lower bound are truncated to whole units to become pin
                    // indices.
                    double leftpos = selectedRange.start - fullRange.start;
                    double rightpos = selectedRange.end - fullRange.start;
                    // Set the tick end with range events suppressed
                    suppressRangeEvents = true;
                    rangeBar.setTickEnd(ticks);
                    suppressRangeEvents = false;
                    int rightPinIndex = (int) rightpos;
                    rangeBar.setRangePinsByIndices((int) leftpos, rightPinIndex > ticks ? rightPinIndex - 1 : rightPinIndex);
                    rangeBar.setEnabled(true);

                } else {
                    suppressRangeEvents = true;
                    rangeBar.setOnRangeBarChangeListener(null);
                    rangeBar.setRangePinsByIndices(0, rangeBar.getTickCount() - 1);
                    suppressRangeEvents = false;
                    rangeBar.setEnabled(false);
                }

            } else if (item instanceof DurationRangeItem) {
                DurationRangeItem rangeItem = (DurationRangeItem) item;
                RangePair<Long> fullRange = filter.durationBounds[rangeItem.leg];
                // Half-hour ticks: bounds of 90–330 minutes give 8 ticks, and a selection of
                // 120–240 minutes puts the pins at 1 and 5.
                long ticks = (fullRange.end - fullRange.start) / 1800000L;
                boolean hasFullRange = ticks >= 2;
                TextView rangeMin = viewHolder.itemView.findViewById(R.id.rangeMin);
                rangeMin.setText(DurationFormatter.format(3, fullRange.start).text);
                TextView rangeMax = viewHolder.itemView.findViewById(R.id.rangeMax);
                rangeMax.setText(DurationFormatter.format(3, fullRange.end).text);
                RangeBar rangeBar = viewHolder.itemView.findViewById(R.id.filter_group_rangebar);
                rangeBar.setTag(viewHolder);
                if (hasFullRange) {
                    rangeBar.setOnRangeBarChangeListener(new DurationRangeListener(this, fullRange, rangeItem));
                    rangeBar.setFormatter(new DurationLabelFormatter(fullRange));

                    RangePair<Long> selectedRange = filter.durationSelections[rangeItem.leg];
                    if (selectedRange == null)
                        selectedRange = filter.durationBounds[rangeItem.leg];
                    long startpos = selectedRange.start - fullRange.start;
                    long endpos = selectedRange.end - fullRange.start;
                    // Set the tick end with range events suppressed
                    suppressRangeEvents = true;
                    rangeBar.setTickEnd(ticks);
                    suppressRangeEvents = false;
                    // The left pin is clamped at 0 and a right pin past the end is reduced by one;
                    // exceptions are rethrown.
                    int l = (int) (startpos / 1800000L);
                    int rightPinIndex = (int) (endpos / 1800000L);
                    if (l < 0) l = 0;
                    try {
                        rangeBar.setRangePinsByIndices(l, rightPinIndex > ticks ? rightPinIndex - 1 : rightPinIndex);
                    } catch (IllegalArgumentException e) {
                        throw e;
                    }
                    rangeBar.setEnabled(true);

                } else {
                    suppressRangeEvents = true;
                    rangeBar.setOnRangeBarChangeListener(null);
                    rangeBar.setRangePinsByIndices(0, rangeBar.getTickCount() - 1);
                    suppressRangeEvents = false;
                    rangeBar.setEnabled(false);
                }
            } else if (item instanceof ExpanderItem) {
                // Header shows its icon, its label, the sort subtitle where there is one, and a
                // checked or unchecked glyph for its expanded state.
                ExpanderItem header = (ExpanderItem) item;
                ViewBinder binder = viewHolder.getBinder();
                binder.select(R.id.image1);
                binder.setImage(header.icon);
                ViewUtils.bindText(viewHolder.itemView, header.label, header.getSubText());
                String iconName = header.isChecked() ? Glyphs.ICON_CHECKED : Glyphs.ICON_UNCHECKED;
                IconDrawable icon = IconDrawable.create(FlightFilterFragment.this.getContext(), iconName);
                icon.setSizeDp(16);
                icon.setColor(R.color.pl_body_text_1);
                ViewBinder br = viewHolder.getBinder();
                br.select(R.id.ic_expander);
                br.setImage(icon);
            } else if (item instanceof SortOption) {
                // The tick image is visible only on the row of the current sort order; INVISIBLE
                // keeps the text aligned on the others.
                String label = item.toString();
                ViewUtils.bindText(viewHolder.itemView, label, null);
                ViewBinder br = viewHolder.getBinder();
                br.select(R.id.image1);
                br.setVisibility(((SortOption) item).isChecked() ? View.VISIBLE : View.INVISIBLE);
            } else if (item instanceof Checkable) {
                // Generic option row: FilterOption items supply a subtitle and an enabled flag,
                // while other Checkable items stay enabled with no subtitle.
                String label = item.toString();

                String subText = null;
                boolean enabled = true;
                if (item instanceof FilterOption) {
                    subText = ((FilterOption) item).getSubText();
                    enabled = ((FilterOption) item).isEnabled();
                }

                if (item instanceof CarrierOption) {
                    ViewBinder binder = viewHolder.getBinder();
                    binder.select(R.id.image1);
                    // Carrier rows load a logo URL built from the configured format and the
                    // carrier code, and their subtitle is not shown; all other rows clear the
                    // image.
                    binder.setImageUrl(AppContext.getConfig().getStringResource(AppConfig2.ConfigKey2.server_airline_logos_format, ((CarrierOption) item).code));
                    binder.setVisibility(View.VISIBLE);
                    subText = null;
                } else {
                    ViewBinder binder = viewHolder.getBinder();
                    binder.select(R.id.image1);
                    binder.clearImage();
                }

                ViewUtils.bindText(viewHolder.itemView, label, subText);
                ViewQuery query = viewHolder.getBinder();
                query.select(R.id.checkbox);
                query.setChecked(((Checkable) item).isChecked());
                query.setEnabled(enabled);
                viewHolder.itemView.setEnabled(enabled);
            } else {
                // Fallback for plain objects: their toString text goes into text1.
                ViewBinder binder = viewHolder.getBinder();
                binder.select(R.id.text1);
                binder.setText(item.toString());
            }
        }

        /**
         * Returns layout resource ids as view types, so onCreateViewHolder passes them to
         * BaseViewHolder. Integer items are used as their own type, and the RangeItem check comes
         * before Checkable so every slider gets the range bar layout.
         */
        @Override public int getItemViewType(int position) {
            int result = 0;
            Object item = getItem(position);
            if (item instanceof Integer) {
                result = (Integer) item;
            } else if (item instanceof LegHeaderItem) {
                LegHeaderItem header = (LegHeaderItem) item;
                result = header.layoutRes;
            } else if (item instanceof TextItem) {
                result = R.layout.cell_empty_small;
            } else if (item instanceof ExpanderItem) {
                result = R.layout.cell_flight_filter_expander;
            } else if (item instanceof RangeItem) {
                result = R.layout.cell_rangebar;
            } else if (item instanceof SortOption) {
                result = R.layout.cell_silo_filter_sort_checkable;
            } else if (item instanceof Checkable) {
                result = R.layout.cell_simple_2_line_checkable_small;
            } else {
                result = R.layout.cell_simple_separator;
            }
            return result;
        }

        /**
         * Click listeners are attached once per holder, based on its layout, rather than on every
         * bind.
         */
        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder viewHolder = new BaseViewHolder(parent, viewType);

            // Each segment of either tab-header layout gets the same listener and is tagged with
            // its index, which is the tab number stored in selectedTabs.
            if (viewType == R.layout.cell_silo_filter_header_time_tabs || viewType == R.layout.cell_package_flight_first_filter_header_time_tabs) {
                ViewGroup segmentedGroup = (SegmentedGroup) viewHolder.itemView.findViewById(R.id.dep_dest_segmented);
                SegmentClickListener listener = new SegmentClickListener(3, this, viewHolder);
                for (int i = 0; i < segmentedGroup.getChildCount(); i++) {
                    View childAt = segmentedGroup.getChildAt(i);
                    childAt.setOnClickListener(listener);
                    childAt.setTag(i);
                }

            } else if (viewType == R.layout.cell_simple_2_line_checkable_small || viewType == R.layout.cell_silo_filter_sort_checkable) {
                // Option rows and sort rows share SortClickListener; expander headers get
                // ExpanderClickListener.
                viewHolder.itemView.setOnClickListener(new SortClickListener(this, viewHolder));
            } else if (viewType == R.layout.cell_flight_filter_expander) {
                viewHolder.itemView.setOnClickListener(new ExpanderClickListener(this, viewHolder));
            }
            return viewHolder;
        }

        /**
         * An item's hashCode becomes its stable id, which is why the item classes above build
         * their hashes from identifying fields only.
         */
        @Override public long getItemId(int position) {
            Object item = getItem(position);
            return item.hashCode();
        }

        /**
         * Dividers are drawn only after Checkable rows, which include options, sort rows and
         * section headers.
         */
        @Override public boolean isDividerAt(DividerItemDecoration decoration, int i) {
            Object item = getItem(i);
            return item instanceof Checkable;
        }
    }
    //endregion
}
