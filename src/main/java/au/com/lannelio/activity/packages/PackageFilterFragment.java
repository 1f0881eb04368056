/*
 * Builds a filter screen for a package search, showing either the flight filter or the hotel
 * filter as one RecyclerView list of collapsible sections. onCreate finds the search in the
 * session store by its app search ID. It picks a flight filter (one shared filter for silo
 * searches, or a per-leg fare-first filter) and the hotel filter, then restores which sections and
 * leg tabs were open from the active filter's expanded-ID set. FilterAdapter.rebuildItems flattens
 * the active filter into a mixed list of row objects, and onBindViewHolder and the row listeners
 * read and write the shared flightFilter and hotelFilter directly. The expandedIds set holds
 * expander resource IDs and hashed "leg_%d_tab_%d" keys, and is written back to the filter on
 * save-state and on close.
 */
package au.com.lannelio.activity.packages;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.R;
import au.com.lannelio.activity.AmenityClickListener;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.NeighbourhoodClickListener;
import au.com.lannelio.activity.PropertyTypeClickListener;
import au.com.lannelio.activity.RatingChildVisitor;
import au.com.lannelio.activity.account.AirlineCodeMapper;
import au.com.lannelio.activity.account.DepDestClickListener;
import au.com.lannelio.activity.account.FilterClickListener;
import au.com.lannelio.activity.account.ResetClickListener;
import au.com.lannelio.activity.account.StopsOptionMapper;
import au.com.lannelio.activity.flights.FlightLabels;
import au.com.lannelio.adapter.DividerItemDecoration;
import au.com.lannelio.application.AppResources;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.config.AppConfig;
import au.com.lannelio.config.ConfigResources;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.models.packages.IPackageFilter;
import au.com.lannelio.models.packages.IPackageFlightFilter;
import au.com.lannelio.models.packages.PackageFlightFilter;
import au.com.lannelio.models.packages.PackageFlightFirstFilter;
import au.com.lannelio.models.packages.PackageHotelFilter;
import au.com.lannelio.models.packages.PackageSearch;
import au.com.lannelio.models.packages.PackagesApiV2;
import au.com.lannelio.models.packages.PackagesApiV2FareFirst;
import au.com.lannelio.ui.animation.AnimationUtils;

import callbacks.GroupComparator;
import callbacks.RevealEndRunnable;

import collect.MapUtils;

import com.appyvet.materialrangebar.RangeBar;

import common.CellQuery;
import common.CommonUtils;
import a6.DurationFormatter;
import util.RangePair;
import common.ResourceNames;
import util.ViewUtils;

import strings.StringConcat;

import drawables.IconDrawable;

import format.TextFormat;

import handlers.AirlineMapper;
import handlers.FareFirstAirlineCodeMapper;
import handlers.RevealStartListener;

import icons.BoldSpan;
import icons.IconFont;

import info.hoang8f.android.segmented.SegmentedGroup;

import lists.Lists;

import query.BaseViewQuery;
import query.ViewQuery;

import recycler.BaseAdapter2;
import recycler.BaseViewHolder;

import au.com.lannelio.models.flights.IRequestLeg;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Fragment that owns both filter objects and switches between them with flightFilterMode; every
 * inner row class reaches the current filters through the enclosing instance, so rows only stay
 * valid while this fragment's fields hold the filters they were built from.
 */
public class PackageFilterFragment extends BaseFragment {

    public static final int DEFAULT_INDEX = 0;

    public RecyclerView recyclerView;
    /**
     * Key into AppSession's search store, read from the arguments in onCreate; getPackageSearch
     * and therefore every rebuild depends on it being set first.
     */
    public String appSearchId;
    /**
     * flightFilterMode picks which filter getActiveFilter returns and which branch rebuildItems
     * takes; revealStarted is set once the opening reveal animation is launched and stops onResume
     * from resetting the title; revealOnCreate is true only on first creation when the arguments
     * carry reveal settings.
     */
    public boolean flightFilterMode, revealStarted, revealOnCreate;
    /**
     * Mixed set of expander title resource IDs and String hash codes of "leg_%d_tab_%d" keys; null
     * until restored from the filter in onCreate or created by rebuildItems.
     */
    public HashSet<Integer> expandedIds;
    /**
     * Leg the fare-first filter and its single time section belong to; defaults to -1 when the
     * argument is missing.
     */
    public int legIndex;

    /**
     * One selected tab per leg (legs 0 and 1), each 0, 1 or 2; tab 0 shows the duration bar and
     * tabs 1 and 2 show a time bar, with tab 1 meaning the outbound side of the leg.
     */
    public int[] selectedTabs = new int[2];
    public IPackageFlightFilter flightFilter;
    public PackageHotelFilter hotelFilter;
    /**
     * When false, the neighbourhood section lists only the first five options and ends with a "See
     * more" row.
     */
    public boolean showAllNeighbourhoods = false;

    // fragment lifecycle

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Saved state wins over arguments only for the flight/hotel mode flag, so the mode the
        // user was in survives recreation, while the search ID and leg always come from the
        // arguments.
        Bundle bundle = savedInstanceState == null ? getArguments() : savedInstanceState;

        appSearchId = getArguments().getString("lannelio.appSearchID");
        legIndex = getArguments().getInt("legIndex", -1);
        // Reveal only on a fresh creation; after a configuration change the view is shown without
        // animating again.
        revealOnCreate = savedInstanceState == null && getArguments().containsKey("revealSettings");

        PackageSearch search = this.getPackageSearch();

        // With no matching search both filters and expandedIds stay null, so later callers such as
        // onSaveInstanceState and closeFilterScreen must guard against a null active filter.
        if (search == null) {
            return;
        }

        // determine default mode
        flightFilterMode = bundle.getBoolean("flightFilter");

        // A silo search keeps a single flight filter for both legs; otherwise each leg has its own
        // fare-first filter selected by legIndex.
        if (search.isSilo()) {
            flightFilter = search.getFlightFilter();
        } else {
            flightFilter = search.getFlightFirstFilter(legIndex);
        }
        hotelFilter = search.getHotelFilter();
        // Must run after flightFilterMode is read, because getActiveFilter uses the mode to decide
        // which filter's expanded set to load.
        expandedIds = getActiveFilter().getExpandedIds();
        if (expandedIds != null) {
            // For each of the two legs, the first tab ID whose hashed key is in the set becomes
            // that leg's tab; e.g. a set holding the hash of "leg_1_tab_2" gives selectedTabs[1] =
            // 2. Legs with no stored key keep the array default 0. Locale.US keeps the digits
            // identical to the keys written by saveExpandedTabs, so the hashes match.
            for (int iLeg = 0; iLeg < 2; iLeg++) {
                for (int tabId : Lists.of(0, 1, 2)) {
                    // The key is stored as its String hashCode, an int, so it can share the
                    // Integer set with the expander resource IDs.
                    if (expandedIds.contains(String.format(Locale.US, "leg_%d_tab_%d", iLeg, tabId).hashCode())) {
                        selectedTabs[iLeg] = tabId;
                        break;
                    }
                }
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, as onCreateView must return an unattached view for the
        // fragment manager to add.
        View fragmentView =
                getActivity().getLayoutInflater().inflate(R.layout.fragment_silo_flight_filter, container, false);
        // ViewQuery works as a cursor: each id() call selects a view, and the calls after it act
        // on that view until the next id().
        BaseViewQuery<ViewQuery> c = new ViewQuery(fragmentView);

        recyclerView = fragmentView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));

        // Divider colour comes from a resource; where dividers are drawn is decided by
        // FilterAdapter.isDividerAt.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                ViewUtils.dividerDrawable(getResources().getColor(R.color.pl_body_text_2), 1, 4));
        recyclerView.addItemDecoration(dividerItemDecoration);

        // Reset and Done buttons get their listeners here; Done is hidden in two-pane layouts,
        // where the filter sits beside the results.
        c.id(R.id.btn_reset);
        c.clicked(new ResetClickListener(this, 6));

        c.id(R.id.btn_done);
        c.clicked(new FilterClickListener(this, 5));
        c.visibility(getBaseActivity().isTwoPane() ? View.GONE : View.VISIBLE);

        AnimationUtils.RevealAnimationSetting settings;
        // The reveal settings are read here and again in closeFilterScreen, so the same origin is
        // used to open and close the screen.
        settings = getArguments().getParcelable("revealSettings");
        // Clearing revealOnCreate and setting revealStarted makes the animation run only once, and
        // onResume then leaves the title to the reveal start listener.
        if (savedInstanceState == null && this.revealOnCreate) {
            this.revealOnCreate = false;
            this.revealStarted = true;

            AnimationUtils.reveal(
                    getResources().getColor(R.color.theme_highlight),
                    getContext(),
                    fragmentView,
                    new RevealStartListener(this, 1),
                    settings);
        }
        return fragmentView;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Clear-filter menu: resets only the active filter, rebuilds the list from it, then asks
        // for new results. Returns false in every case, so the menu event is never reported as
        // consumed.
        if (item.getItemId() == R.id.menu_clear_filter) {
            long t = System.currentTimeMillis();
            getActiveFilter().reset();
            refreshAdapter();
            t = System.currentTimeMillis();
            refreshResults();
        }
        return false;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Puts the host activity's action bar back when the screen leaves the foreground, since
        // updateTitle changed it.
        getBaseActivity().restoreActionBar();
    }

    @Override
    public final void onResume() {
        super.onResume();

        //Don't pass go if we shouldn't even be here >:(
        long t = System.currentTimeMillis();
        // Skips all work when the search has no results; otherwise sets the title unless the
        // reveal animation already began, then builds or refreshes the list.
        if (!hasNoSearchResults()) {
            if (!revealStarted) updateTitle();
            refreshAdapter();
            t = System.currentTimeMillis();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);

        // Stores the mode under the same key onCreate reads back from the saved bundle.
        state.putBoolean("flightFilter", flightFilterMode);
        // Tab selections are folded into expandedIds first so that the set handed to the filter
        // includes them; the null check covers a search that was not found in onCreate.
        saveExpandedTabs();
        if (getActiveFilter() != null) {
            getActiveFilter().setExpandedIds(expandedIds);
        }
    }

    @Override
    public final boolean isRootFragment() {
        return false;
    }

    @Override
    public final boolean onBackPressed() {
        // Closing goes through the same path as Done, persisting expanded state and playing the
        // reverse animation; returns false.
        closeFilterScreen();
        return false;
    }

    // helpers

    public final IPackageFilter getActiveFilter() {
        // Returns whichever of the two filters the mode selects, which can be null when onCreate
        // found no search.
        if (flightFilterMode) {
            return flightFilter;
        } else {
            return hotelFilter;
        }
    }

    /**
     * Persists tab and section state into the filter before the view is torn down, so reopening
     * the screen restores the same layout.
     */
    public final void closeFilterScreen() {
        saveExpandedTabs();
        if (getActiveFilter() != null) {
            getActiveFilter().setExpandedIds(expandedIds);
        }

        AnimationUtils.RevealAnimationSetting settings = getArguments().getParcelable("revealSettings");
        // The same end runnable is either passed to the reverse animation or run immediately, so
        // closing completes with or without reveal settings.
        final RevealEndRunnable onRevealEnd = new RevealEndRunnable(this, 2);
        getBaseActivity().restoreActionBar();

        // Without reveal settings there is nothing to animate back to, so the end step runs at
        // once.
        if (settings != null) {
            AnimationUtils.unreveal(
                    getResources().getColor(R.color.theme_highlight),
                    getContext(),
                    getView(),
                    onRevealEnd,
                    settings);
        } else {
            onRevealEnd.run();
        }
    }

    public final void updateTitle() {
        // In two-pane layouts the activity's toolbar is left alone; otherwise it is reset and
        // given the title from the arguments, falling back to the flight filter string, with no
        // subtitle.
        if (!getBaseActivity().isTwoPane()) {
            getBaseActivity().resetToolbar();

            int titleResId = R.string.flight_silo_filter_button;

            String title = getArguments().getString("GenericDetailActivity.Title", getString(titleResId));
            getBaseActivity().getSupportActionBar().setTitle(title);
            getBaseActivity().getSupportActionBar().setSubtitle(null);
        }
    }

    public final void refreshResults() {
        if (getActivity() != null) {
            ((PackageResultsActivity) getActivity()).getClass();
        }
    }

    /**
     * Looks the search up on every call rather than caching it, so callers always see the store's
     * current object; the result may be null.
     */
    public final PackageSearch getPackageSearch() {
        return AppSession.instance.searchStore.getSearchByAppSearchID(appSearchId);
    }

    /**
     * The first call creates the adapter, whose constructor builds the rows; later calls rebuild
     * the rows in the existing adapter so stable IDs can keep matching views.
     */
    public final void refreshAdapter() {
        if (this.recyclerView.getAdapter() != null) {
            ((FilterAdapter) recyclerView.getAdapter()).rebuildItems();
        } else {
            recyclerView.setAdapter(new FilterAdapter());
        }
    }

    /**
     * Leaves exactly one key per leg in the set, the one for its selected tab, and removes the
     * other two. E.g. selectedTabs {0, 2} adds the hashes of "leg_0_tab_0" and "leg_1_tab_2" and
     * removes the other four. Does nothing when the set is null.
     */
    public final void saveExpandedTabs() {
        if (expandedIds != null) {
            for (int iLeg = 0; iLeg < 2; iLeg++) {
                for (int tabId : Lists.of(0, 1, 2)) {
                    int hash = String.format(Locale.US, "leg_%d_tab_%d", iLeg, tabId).hashCode();
                    if (selectedTabs[iLeg] == tabId) {
                        expandedIds.add(hash);
                    } else {
                        expandedIds.remove(hash);
                    }
                }
            }
        }
    }

    /**
     * Checkable row that can also supply a subtitle and an enabled state; onBindViewHolder reads
     * both for every Checkable row that is neither an expander nor a sort option.
     */
    public interface FilterItem extends Checkable {
        String getSubText();

        boolean isEnabled();
    }

    /**
     * Marker type; getItemViewType maps every RangeItem to the range bar cell, and
     * onBindViewHolder tells the kinds apart by class.
     */
    public interface RangeItem<T extends Comparable<? super T>> {
    }

    // list items

    public class SortOption implements FilterItem {
        public int sortResId;

        public SortOption(int resId) {
            this.sortResId = resId;
        }

        @Override
        public void setChecked(boolean checked) {
            if (checked) {
                getActiveFilter().setSortByResID(sortResId);
            }
        }

        @Override
        public boolean isChecked() {
            // Checked exactly when the active filter's current sort ID equals this row's ID.
            return getActiveFilter().getSortByResID() == this.sortResId;
        }

        @Override
        public void toggle() {
            setChecked(!isChecked());
        }

        @Override
        public String getSubText() {
            return null;
        }

        @Override
        public final boolean isEnabled() {
            // The chosen sort row is disabled so it cannot be tapped again, and the others stay
            // enabled.
            return !isChecked();
        }

        @Override
        public String toString() {
            return ResourceNames.resourceToString(sortResId);
        }

        @Override
        public int hashCode() {
            // The resource ID is the hash, and with it the adapter's stable item ID for this row.
            return sortResId;
        }
    }

    /**
     * Section header; its open or closed state is whether titleResId is in expandedIds, and
     * rebuildItems adds the section's rows only while it is open.
     */
    public final class ExpanderItem implements FilterItem {
        public int titleResId;
        public CharSequence title;
        public Drawable icon;

        public ExpanderItem(int resId) {
            this.titleResId = resId;
            // The title is taken from the resource name with every "By " removed.
            this.title = ResourceNames.resourceToString(resId).replace("By ", ""); // kludge
        }

        public ExpanderItem(int resId, CharSequence title) {
            this.titleResId = resId;
            this.title = title;
        }

        @Override
        public void setChecked(boolean checked) {
            if (checked) {
                // Changes only the shared set; the section's rows appear or vanish when
                // rebuildItems next runs.
                expandedIds.add(titleResId);
            } else {
                expandedIds.remove(titleResId);
            }
        }

        @Override
        public boolean isChecked() {
            return expandedIds.contains(titleResId);
        }

        @Override
        public void toggle() {
            setChecked(!isChecked());
        }

        @Override
        public String getSubText() {
            // Only the two sort headers have a subtitle, the name of the sort now chosen; a sort
            // ID of 0 means none is chosen and gives null.
            if (titleResId == R.id.flight_filter_sort_order || titleResId == R.id.hotel_filter_sort_order) {
                int selectedResId = getActiveFilter().getSortByResID();
                if (selectedResId != 0) {
                    return ResourceNames.resourceToString(selectedResId);
                }
            }
            return null;
        }

        @Override
        public final boolean isEnabled() {
            return true;
        }

        @Override
        public int hashCode() {
            // Combines the class hash, a fixed constant and the title ID into the row's stable
            // item ID, so headers with different IDs get different item IDs.
            int hash = getClass().hashCode();
            hash = 31 * hash + 2131493027;
            hash = 31 * hash + titleResId;
            return hash;
        }
    }

    /**
     * Plain text row used for the "See more" / "Hide more" toggle under neighbourhoods; its view
     * type has a click listener but no checkbox.
     */
    public final class ToggleTextItem {
        public String text;

        public ToggleTextItem(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }

        @Override
        public int hashCode() {
            // The hash depends on the text, so the row's item ID changes when its label flips
            // between the two texts.
            int hash = getClass().hashCode();
            hash = 31 * hash + text.hashCode();
            return hash;
        }
    }

    /**
     * "All" row that selects or clears every option in one section; filterId starts as the airline
     * section, and the neighbourhood branches run only when it holds that ID instead.
     */
    public final class SelectAllItem implements FilterItem {
        public int filterId = R.id.flight_filter_airline;
        public String subText = null;

        public SelectAllItem() {
        }

        @Override
        public void setChecked(boolean checked) {
            // Checking adds the code of every airline filter option, built with the mapper that
            // matches the filter type (silo or fare-first); unchecking clears the airline
            // selection entirely.
            switch (filterId) {
                case R.id.flight_filter_airline:
                    if (checked) {
                        if (getPackageSearch().isSilo()) {
                            flightFilter
                                    .getAirlinesFilter()
                                    .addAll(
                                            MapUtils.map(
                                                    ((PackageFlightFilter) flightFilter).getFilterOptions().getAirlines(),
                                                    new AirlineCodeMapper(9)));
                        } else {
                            flightFilter
                                    .getAirlinesFilter()
                                    .addAll(
                                            MapUtils.map(
                                                    ((PackageFlightFirstFilter) flightFilter)
                                                            .getFilterOptions()
                                                            .getAirlines(),
                                                    new FareFirstAirlineCodeMapper(11)));
                        }
                    } else {
                        flightFilter.getAirlinesFilter().clear();
                    }
                    break;
                case R.id.hotel_filter_neighbourhood:
                    if (checked) {
                        // Every neighbourhood name from the hotel filter's unfiltered totals is
                        // added to the selection.
                        for (PackagesApiV2.HotelNeighbourhood n : hotelFilter.getUnfilteredTotals().getHotelNeighbourhoods()) {
                            hotelFilter.getNeighbourhoodFilter().add(n.getNeighbourhood());
                        }
                    } else {
                        hotelFilter.getNeighbourhoodFilter().clear();
                    }
                    break;
            }
            // The list is rebuilt afterwards so the individual option rows redraw with their new
            // check state.
            refreshAdapter();
        }

        @Override
        public boolean isChecked() {
            // Counts as checked when the number of selected entries equals the number of options,
            // e.g. three of three airlines; only the sizes are compared, not which entries are
            // selected.
            boolean checked = false;
            switch (filterId) {
                case R.id.flight_filter_airline:
                    if (getPackageSearch().isSilo()) {
                        checked =
                                flightFilter.getAirlinesFilter().size()
                                        == ((PackageFlightFilter) flightFilter).getFilterOptions().getAirlines().size();
                    } else {
                        checked =
                                flightFilter.getAirlinesFilter().size()
                                        == ((PackageFlightFirstFilter) flightFilter).getFilterOptions().getAirlines().size();
                    }
                    break;
                case R.id.hotel_filter_neighbourhood:
                    checked =
                            (hotelFilter.getNeighbourhoodFilter().size()
                                    == hotelFilter.getFilterOptions().getHotelNeighbourhoods().size());
                    break;
            }
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!isChecked());
        }

        @Override
        public String getSubText() {
            return subText;
        }

        @Override
        public final boolean isEnabled() {
            return true;
        }

        @Override
        public final String toString() {
            return "All";
        }

        @Override
        public int hashCode() {
            // Keyed on the section ID, so "All" rows for different sections get different item
            // IDs.
            int hash = getClass().hashCode();
            hash = 31 * hash + String.valueOf(filterId).hashCode();
            return hash;
        }
    }

    /**
     * Single row holding the star-rating picker; its state is the hotel filter's minimum star
     * rating, read in onBindViewHolder.
     */
    public final class StarRatingFilterItem {
        @Override
        public int hashCode() {
            int hash = getClass().hashCode();
            hash = 31 * hash + "null".hashCode();
            return hash;
        }
    }

    /**
     * Stops choice reusing SortOption's radio behaviour with a dummy sort ID of 0; its state is
     * the flight filter's stops value, where -1 means any number of stops.
     */
    public final class StopsFilterOption extends SortOption {
        public int stopCount;

        public StopsFilterOption(int numStops) {
            super(0);
            this.stopCount = numStops;
        }

        @Override
        public void setChecked(boolean checked) {
            // Checking sets the stops filter to this count; unchecking does nothing, so one stops
            // value always stays chosen.
            if (checked) {
                flightFilter.setStopsFilter(stopCount);
            }
        }

        @Override
        public boolean isChecked() {
            return flightFilter.getStopsFilter() == stopCount;
        }

        @Override
        public void toggle() {
            setChecked(!isChecked());
        }

        @Override
        public String getSubText() {
            return null;
        }

        @Override
        public String toString() {
            // -1 and 0 have fixed labels; higher counts fill the count and a plural suffix into a
            // format string, with silo and fare-first searches using different format resources.
            // E.g. stopCount 2 passes 2 and the plural string, while 1 passes an empty suffix.
            if (stopCount == -1) {
                return getString(R.string.package_flight_filter_stops_any);
            } else if (stopCount == 0) {
                return getString(R.string.flight_silo_stops_0);
            } else {
                return getPackageSearch().isSilo()
                        ? getString(
                        R.string.package_flight_filter_stops_format,
                        stopCount,
                        stopCount != 1 ? getString(R.string.simple_plural) : "")
                        : getString(
                        R.string.flight_silo_stops_format,
                        stopCount,
                        stopCount != 1 ? getString(R.string.simple_plural) : "");
            }
        }

        @Override
        public int hashCode() {
            int hash = getClass().hashCode();
            // Keyed on the stop count, so each stops row has its own item ID and none collide with
            // SortOption rows, whose hash is a bare resource ID.
            hash = 31 * hash + stopCount;
            return hash;
        }

    }

    /**
     * Range row for one leg's departure or arrival times, chosen by isOutbound; used when the
     * filter has no time-zone data for combined ranges.
     */
    public final class DepArrivalTimeRangeItem implements RangeItem<Date> {
        public int legIndex;
        public boolean isOutbound;

        public DepArrivalTimeRangeItem(int legIndex, boolean isOutbound) {
            this.legIndex = legIndex;
            this.isOutbound = isOutbound;
        }

        @Override
        public int hashCode() {
            // Only legIndex enters the hash, so the outbound and inbound rows of the same leg
            // share an item ID.
            int hash = getClass().hashCode();
            hash = 31 * hash + legIndex;
            return hash;
        }
    }

    public final class DurationRangeItem implements RangeItem<Integer> {
        public final int legIndex;

        public DurationRangeItem(int legIndex) {
            this.legIndex = legIndex;
        }

        public final RangePair<Integer> getTotalDurationRange() {
            // Full duration range in minutes for the leg from the flight filter; onBindViewHolder
            // treats null as no data and disables the bar.
            return flightFilter.getDurationRangeMinutes(legIndex);
        }

        public final RangePair<Integer> getFilteredDurationRange() {
            // A positive stored maximum narrows only the top of the range, while the bottom stays
            // at the total minimum. E.g. total 90..600 minutes with a max of 300 gives 90..300. A
            // maximum of zero or below means no filter, and the full range is returned.
            int max = flightFilter.getMaxDurationMinutes(legIndex);
            if (max > 0) {
                return new RangePair<Integer>(getTotalDurationRange().min, max);
            } else {
                return getTotalDurationRange();
            }
        }

        @Override
        public int hashCode() {
            int hash = getClass().hashCode();
            hash = 31 * hash + legIndex;
            return hash;
        }
    }

    /**
     * Range row combining departure and arrival time for one leg, used when the filter has
     * time-zone data; defaultDurationMillis is the leg's shortest duration, or one hour when no
     * durations are known.
     */
    public final class CombinedTimeRangeItem implements RangeItem<Date> {
        public int legIndex;
        public long defaultDurationMillis;

        public CombinedTimeRangeItem(int legIndex, long defaultDurationMillis) {
            this.legIndex = legIndex;
            this.defaultDurationMillis = defaultDurationMillis;
        }

        public final RangePair<Date> getTotalCombinedRange() {
            return flightFilter.getCombinedDepArrivalDateRange(legIndex);
        }

        public final RangePair<Date> getFilteredCombinedRange() {
            RangePair<Date> combinedDepArrivalRange;

            // A null stored filter means nothing is selected, and the full available range is used
            // so the pins sit at both ends.
            combinedDepArrivalRange = flightFilter.getCombinedDepArrivalDateFilter(legIndex);
            if (combinedDepArrivalRange == null) {
                return getTotalCombinedRange();
            }
            return combinedDepArrivalRange;
        }

        @Override
        public int hashCode() {
            int hash = getClass().hashCode();
            hash = 31 * hash + legIndex;
            return hash;
        }
    }

    /**
     * Single price range row for the hotel filter; its constant hash gives it one fixed item ID.
     */
    public final class PriceRangeItem implements RangeItem<Double> {
        @Override
        public int hashCode() {
            int hash = getClass().hashCode();
            hash = 31 * hash + -1;
            return hash;
        }
    }

    /**
     * Leg title row with the tab control; layoutRes also serves as its view type and is switched
     * to the fare-first header layout when time-zone data exists.
     */
    public final class LegHeaderItem {
        public int selectedTab;
        public int legIndex;
        public String title;
        public int layoutRes = R.layout.cell_silo_filter_header_time_tabs;

        @Override
        public int hashCode() {
            // Hash covers layout, leg and title but not selectedTab, so switching tabs keeps the
            // header's item ID; title must be set before the ID is taken.
            int hash = getClass().hashCode();
            hash = 31 * hash + layoutRes;
            hash = 31 * hash + legIndex;
            hash = 31 * hash + 0;
            hash = 31 * hash + title.hashCode();
            return hash;
        }
    }

    /**
     * Airline choice identified by its code: equals and hashCode use only the code and the checked
     * state is membership of the code in the airline selection, while sorting and display use the
     * name.
     */
    public final class AirlineFilterOption implements Comparable, FilterItem {
        public String code;
        public String name;
        public String fromPriceText;

        public AirlineFilterOption(PackagesApiV2.GenericFilterOption filterItem) {
            this.code = filterItem.parseCode();
            this.name = filterItem.getName();
        }

        public AirlineFilterOption(PackagesApiV2FareFirst.FareFirstAirlineFilterSummary airlineTotals) {
            this.code = airlineTotals.getCode();
            this.name = airlineTotals.getName();
            // Only fare-first summaries carry a price. The text is "from " plus a "+" for a zero
            // or positive price, then the formatted price; e.g. a price of 25 gives "from +"
            // followed by the formatted 25, while a negative price gets no "+".
            if (airlineTotals.getFromPrice() != null) {
                this.fromPriceText = new StringBuilder().append("from ").append(
                        airlineTotals.getFromPrice().compareTo(BigDecimal.ZERO) >= 0 ? "+" : "")
                        .append(CommonUtils.formatPrice(false, airlineTotals.getFromPrice())).toString();
            }
        }

        @Override
        public void setChecked(boolean checked) {
            if (checked) {
                // Adds or removes only this code, leaving other airline selections untouched.
                flightFilter.getAirlinesFilter().add(code);
            } else {
                flightFilter.getAirlinesFilter().remove(code);
            }
        }

        @Override
        public boolean isChecked() {
            return flightFilter.getAirlinesFilter().contains(code);
        }

        @Override
        public void toggle() {
            setChecked(!isChecked());
        }

        @Override
        public String getSubText() {
            return fromPriceText;
        }

        @Override
        public final boolean isEnabled() {
            return true;
        }

        @Override
        public final String toString() {
            return name;
        }

        @Override
        public int hashCode() {
            int hash = getClass().hashCode();
            hash = 31 * hash + code.hashCode();
            return hash;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof AirlineFilterOption)) return false;

            AirlineFilterOption that = (AirlineFilterOption) o;
            return code.equals(that.code);
        }

        @Override
        public int compareTo(Object another) {
            // Casts its argument, so comparing with any other type throws ClassCastException; the
            // order is the natural order of the names.
            AirlineFilterOption other = (AirlineFilterOption) another;
            return this.name.compareTo(other.name);
        }
    }

    /**
     * Checked-baggage toggle that reads and writes through a cast to the fare-first filter, so it
     * only works while flightFilter is that type; rebuildItems adds it only in the fare-first
     * branch.
     */
    public final class BaggageFilterOption implements FilterItem {
        public int filterId = R.id.filter_checked_baggage;
        public String subText = null;

        public BaggageFilterOption() {
        }

        @Override
        public void setChecked(boolean checked) {
            switch (filterId) {
                case R.id.filter_checked_baggage:
                    ((PackageFlightFirstFilter) flightFilter).setCheckedBaggage(checked);
                    break;
            }
        }

        @Override
        public boolean isChecked() {
            boolean checked = false;
            switch (filterId) {
                case R.id.filter_checked_baggage:
                    checked = ((PackageFlightFirstFilter) flightFilter).isCheckedBaggage();
                    break;
            }
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!isChecked());
        }

        @Override
        public String getSubText() {
            return subText;
        }

        @Override
        public final boolean isEnabled() {
            return true;
        }

        @Override
        public final String toString() {
            // The label is the name of the filter's resource ID.
            return ResourceNames.resourceToString(filterId);
        }

        @Override
        public int hashCode() {
            int hash = getClass().hashCode();
            hash = 31 * hash + this.filterId;
            return hash;
        }
    }

    /**
     * Row that getItemViewType maps to view type 0; onBindViewHolder binds it by clearing text1
     * and its compound drawables.
     */
    public final class SeparatorItem {
        @Override
        public int hashCode() {
            getClass().hashCode();
            throw new NullPointerException();
        }
    }

    /**
     * Row holding the hotel-name text field; its text comes from the hotel filter on bind, and the
     * watcher added in onCreateViewHolder handles edits.
     */
    public final class HotelNameFilterItem {
        public HotelNameFilterItem() {
        }

        @Override
        public int hashCode() {
            int hash = getClass().hashCode();
            hash = 31 * hash;
            return hash;
        }
    }

    /**
     * Hotel option that stores a string in one of three selection sets picked by filterType:
     * neighbourhood, amenity or property type. Any other type ignores checks and always reads as
     * unchecked.
     */
    public final class HotelFilterOption implements FilterItem {
        public int filterType;
        public String value;
        public int count;

        public HotelFilterOption(int filterType, String value, int count) {
            this.filterType = filterType;
            this.value = value;
            this.count = count;
        }

        @Override
        public void setChecked(boolean checked) {
            if (filterType == R.id.hotel_filter_neighbourhood) {
                if (checked) {
                    hotelFilter.getNeighbourhoodFilter().add(this.value);
                } else {
                    hotelFilter.getNeighbourhoodFilter().remove(this.value);
                }
            } else if (filterType == R.id.hotel_filter_amenity) {
                if (checked) {
                    hotelFilter.getAmenityFilter().add(this.value);
                } else {
                    hotelFilter.getAmenityFilter().remove(this.value);
                }
            } else if (filterType == R.id.hotel_filter_property_types) {
                if (checked) {
                    hotelFilter.getPropertyTypeFilter().add(this.value);
                } else {
                    hotelFilter.getPropertyTypeFilter().remove(this.value);
                }
            }
        }

        @Override
        public boolean isChecked() {
            if (filterType == R.id.hotel_filter_neighbourhood) {
                return hotelFilter.getNeighbourhoodFilter().contains(this.value);
            } else if (filterType == R.id.hotel_filter_amenity) {
                return hotelFilter.getAmenityFilter().contains(this.value);
            } else if (filterType == R.id.hotel_filter_property_types) {
                return hotelFilter.getPropertyTypeFilter().contains(this.value);
            } else {
                return false;
            }
        }

        @Override
        public final boolean isEnabled() {
            return true;
        }

        @Override
        public final String toString() {
            return value;
        }

        @Override
        public void toggle() {
            setChecked(!isChecked());
        }

        @Override
        public final String getSubText() {
            // Shows the match count in brackets, e.g. 12 gives "(12)"; a count of zero or below
            // gives no subtitle.
            if (count > 0) {
                return StringConcat.build(new StringBuilder("("), count, ")");
            }
            return null;
        }

        @Override
        public int hashCode() {
            // Type and value both enter the hash and equals, so the same text under two sections
            // gives two distinct rows and item IDs.
            int hash = getClass().hashCode();
            hash = 31 * hash + filterType;
            hash = 31 * hash + value.hashCode();
            return hash;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof HotelFilterOption)) {
                return false;
            }

            HotelFilterOption that = (HotelFilterOption) o;
            return filterType == that.filterType && value.equals(that.value);
        }
    }

    /**
     * Adapter over a raw list of mixed row objects, in which each row's view type is a layout
     * resource ID and its stable item ID is its hashCode.
     */
    public final class FilterAdapter extends BaseAdapter2 implements DividerItemDecoration.DividerFilter {
        public ArrayList items;

        // set while the range bars are updated from code, so their listeners ignore the change
        public boolean suppressListener;

        public FilterAdapter() {
            // Stable IDs are switched on before the first rebuild, and the constructor builds the
            // rows itself so items is never null once the adapter exists.
            setHasStableIds(true);
            rebuildItems();
        }

        /** the filter screen the rows belong to (the row listeners work on it) */
        public final PackageFilterFragment getFragment() {
            return PackageFilterFragment.this;
        }

        @Override
        public final List<Object> getItems() {
            return items;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Listeners are attached once per holder according to view type and stay with it
            // across rebinds, so they must work out the current row when they fire rather than
            // capture one item.
            BaseViewHolder holder = new BaseViewHolder(parent, viewType);
            if (viewType == R.layout.cell_silo_filter_header_time_tabs
                    || viewType == R.layout.cell_package_flight_first_filter_header_time_tabs) {
                // Both header layouts hold a segmented tab group; each tab gets the shared click
                // listener and a tag holding its index, which is how the listener tells which tab
                // was tapped.
                ViewGroup segment = (SegmentedGroup)
                        holder.itemView.findViewById(R.id.dep_dest_segmented);
                DepDestClickListener listener = new DepDestClickListener(5, this, holder);
                for (int i = 0; i < segment.getChildCount(); i++) {
                    View v = segment.getChildAt(i);
                    v.setOnClickListener(listener);
                    v.setTag(i);
                }
            } else if (viewType == R.layout.cell_silo_filter_checkable
                    || viewType == R.layout.cell_silo_filter_sort_checkable) {
                holder.itemView.setOnClickListener(new SortClickListener(this, holder));
            } else if (viewType == R.layout.cell_flight_filter_expander) {
                holder.itemView.setOnClickListener(new ExpanderClickListener(this, holder));
            } else if (viewType == R.layout.cell_simple_checkable_without_checkbox) {
                holder.itemView.setOnClickListener(new SimpleCheckableClickListener(this));
            } else if (viewType == R.layout.cell_hotel_filter_diamond_rating) {
                ViewUtils.applyToChildren(holder.itemView, new RatingChildVisitor(this, 3));
            } else if (viewType == R.layout.cell_package_hotel_filter_hotel_name) {
                EditText editText =
                        ((EditText) holder.itemView.findViewById(R.id.et_package_filter_hotel_name));
                editText.addTextChangedListener(new HotelNameWatcher(this));
            }
            return holder;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            BaseViewHolder holder = (BaseViewHolder) viewHolder;
            // Branch order matters: ExpanderItem and SortOption (and StopsFilterOption through it)
            // are also Checkable, so they must be matched before the general Checkable branch.
            Object item = getItem(position);
            if (item instanceof LegHeaderItem) {
                LegHeaderItem header = (LegHeaderItem) item;
                BaseViewQuery c = holder.aq();
                c.id(R.id.text1);
                c.text(header.title);
                ((TextView) c.view).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                SegmentedGroup segment = holder.itemView.findViewById(R.id.dep_dest_segmented);
                // Selects the tab button at the header's selectedTab index, so selectedTab must be
                // within the group's child count.
                segment.check(segment.getChildAt(header.selectedTab).getId());
            } else if (item instanceof SeparatorItem) {
                BaseViewQuery c = holder.aq();
                c.id(R.id.text1);
                c.text(null);
                ((TextView) c.view).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else if (item instanceof CombinedTimeRangeItem) {
                CombinedTimeRangeItem combinedItem = (CombinedTimeRangeItem) item;

                boolean enabled;
                // Ticks are whole time intervals across the full range. E.g. a 6-hour range
                // (21,600,000 ms) with a 30-minute interval (1,800,000 ms) gives 12 ticks; fewer
                // than 2 ticks disables the bar. An interval of 0 would throw ArithmeticException
                // from the long division.
                RangePair<Date> range = combinedItem.getTotalCombinedRange();
                long maxRangeMillis = range.max.getTime() - range.min.getTime();
                long tickInterval =
                        flightFilter.getTimeInterval() * DateUtils.MINUTE_IN_MILLIS;
                long tickCount = maxRangeMillis / tickInterval;
                enabled = (tickCount >= 2);

                RangeBar rangeBar = holder.itemView.findViewById(R.id.filter_group_rangebar);
                // The holder is stored on the bar so its listener can reach the row from the bar
                // alone.
                rangeBar.setTag(holder);
                rangeBar.setRangeBarEnabled(true);
                if (enabled) {
                    rangeBar.setOnRangeBarChangeListener(
                            new CombinedTimeRangeListener(
                                    this, range, tickInterval, combinedItem));
                    ViewUtils.SpanBuilder labelLeft = new ViewUtils.SpanBuilder();
                    labelLeft.appendSpanned(IconFont.RANGE_START_ICON, IconFont.resolveColor(getContext()),
                            new ForegroundColorSpan(Color.WHITE));
                    ViewUtils.SpanBuilder labelRight = new ViewUtils.SpanBuilder();
                    labelRight.appendSpanned(IconFont.RANGE_END_ICON, IconFont.resolveColor(getContext()),
                            new ForegroundColorSpan(Color.WHITE));
                    rangeBar.setFormatter(
                            new TimeRangeFormatter(labelLeft, labelRight));
                    // Changing the tick end can move the pins and fire the change listener, which
                    // would write a range the user never chose; the flag tells the listener to
                    // ignore that change.
                    suppressListener = true;
                    rangeBar.setTickEnd(tickCount);
                    suppressListener = false;
                    // Pins are placed from the stored or default range only after the tick count
                    // is final, since pin indices are checked against it.
                    bindCombinedTimeRangeBar(holder, combinedItem, false);
                    rangeBar.setEnabled(true);
                } else {
                    // The listener is removed before the pins are reset to the full span, so
                    // disabling a bar never writes to the filter.
                    suppressListener = true;
                    rangeBar.setOnRangeBarChangeListener(null);
                    rangeBar.setRangePinsByIndices(0, rangeBar.getTickCount() - 1);
                    suppressListener = false;
                    rangeBar.setEnabled(false);
                }
            } else if (item instanceof DepArrivalTimeRangeItem) {
                DepArrivalTimeRangeItem itemRange = (DepArrivalTimeRangeItem) item;

                boolean enabled;
                RangePair<Date> range = flightFilter.getDepArrivalDateRange(itemRange.legIndex, itemRange.isOutbound);
                long maxRangeMillis = range.max.getTime() - range.min.getTime();
                long tickInterval =
                        flightFilter.getTimeInterval() * DateUtils.MINUTE_IN_MILLIS;
                long tickCount = maxRangeMillis / tickInterval;
                enabled = (tickCount >= 2);

                ((TextView) holder.itemView.findViewById(R.id.rangeMin))
                        .setText(CommonUtils.formatDate("hh:mm a", range.min));
                ((TextView) holder.itemView.findViewById(R.id.rangeMax))
                        .setText(CommonUtils.formatDate("hh:mm a", range.max));

                RangeBar rangeBar = holder.itemView.findViewById(R.id.filter_group_rangebar);
                rangeBar.setTag(holder);
                rangeBar.setRangeBarEnabled(true);
                if (enabled) {
                    rangeBar.setOnRangeBarChangeListener(new DepArrivalRangeListener(this, range, tickInterval, itemRange));
                    rangeBar.setFormatter(new DepArrivalFormatter(range, tickInterval));
                    // With no stored selection the pins cover the whole range.
                    RangePair<Date> filterRange = flightFilter.getDepArrivalDateFilter(itemRange.legIndex, itemRange.isOutbound);
                    if (filterRange == null) {
                        filterRange = flightFilter.getDepArrivalDateRange(itemRange.legIndex, itemRange.isOutbound);
                    }
                    // Pins are offsets from the range start, divided into whole ticks with
                    // truncation. E.g. range 06:00–18:00 at 60 minutes has 12 ticks, and a
                    // selection of 08:00–15:30 gives indices 2 and 9. A negative start is clamped
                    // to 0, and an end past the last tick is moved back by one.
                    long filterRangeMinOffset = filterRange.min.getTime() - range.min.getTime();
                    long filterRangeMaxOffset = filterRange.max.getTime() - range.min.getTime();
                    suppressListener = true;
                    rangeBar.setTickEnd(tickCount);
                    suppressListener = false;
                    int minIndex = (int) (filterRangeMinOffset / tickInterval);
                    int maxIndex = (int) (filterRangeMaxOffset / tickInterval);
                    if (minIndex < 0) {
                        minIndex = 0;
                    }
                    if (maxIndex > tickCount) {
                        maxIndex--;
                    }
                    try {
                        rangeBar.setRangePinsByIndices(minIndex, maxIndex);
                    } catch (IllegalArgumentException e) {
                        throw e;
                    }
                    rangeBar.setEnabled(true);
                } else {
                    suppressListener = true;
                    rangeBar.setOnRangeBarChangeListener(null);
                    rangeBar.setRangePinsByIndices(0, rangeBar.getTickCount() - 1);
                    suppressListener = false;
                    rangeBar.setEnabled(false);
                }
            } else if (item instanceof PriceRangeItem) {
                PriceRangeItem itemRange = (PriceRangeItem) item;

                // One tick per whole price unit: rangeCount is max minus min plus one, truncated.
                // E.g. 1000.0..1450.0 gives 451 values and a tick end of 450; a span under one
                // unit leaves the bar disabled. rebuildItems adds this row only when the price
                // range is not null.
                RangePair<Double> range = hotelFilter.getPackagePriceRange();
                long rangeCount = (long) (range.max - range.min + 1.0);
                boolean enabled = rangeCount >= 2;

                ((TextView) holder.itemView.findViewById(R.id.rangeMin))
                        .setText(CommonUtils.formatPrice(true, range.min));
                ((TextView) holder.itemView.findViewById(R.id.rangeMax))
                        .setText(CommonUtils.formatPrice(true, range.max));

                RangeBar rangeBar = holder.itemView.findViewById(R.id.filter_group_rangebar);
                rangeBar.setTag(holder);
                rangeBar.setRangeBarEnabled(true);
                if (enabled) {
                    rangeBar.setOnRangeBarChangeListener(new PriceRangeListener(this, range, itemRange));
                    rangeBar.setFormatter(new PriceFormatter(range));
                    RangePair<Double> filterRange = hotelFilter.getPackagePriceFilter();
                    if (filterRange == null) {
                        filterRange = hotelFilter.getPackagePriceRange();
                    }
                    // Pin indices are the selection's offsets from the range minimum, truncated
                    // and clamped into 0..rangeCount-1; e.g. a selection of 1100..1300 on the
                    // range above gives indices 100 and 300.
                    double priceMinOffset = filterRange.min - range.min;
                    double priceMaxOffset = filterRange.max - range.min;
                    suppressListener = true;
                    rangeBar.setTickEnd(rangeCount - 1);
                    suppressListener = false;
                    int startTickIndex = (int) priceMinOffset;
                    int endTickIndex = (int) priceMaxOffset;
                    if (startTickIndex < 0) {
                        startTickIndex = 0;
                    }
                    if (endTickIndex > rangeCount - 1) {
                        endTickIndex = (int) rangeCount - 1;
                    }
                    rangeBar.setRangePinsByIndices(startTickIndex, endTickIndex);
                    rangeBar.setEnabled(true);
                } else {
                    suppressListener = true;
                    rangeBar.setOnRangeBarChangeListener(null);
                    rangeBar.setRangePinsByIndices(0, rangeBar.getTickCount() - 1);
                    suppressListener = false;
                    rangeBar.setEnabled(false);
                }
            } else if (item instanceof StarRatingFilterItem) {
                // Five cells found by tag: "any" for the first, and for the others a key built
                // from i + 1. Each cell's star value is i + 1, so the "any" cell stands for 1.
                for (int i = 0; i < 5; i++) {
                    StarRatingFilterItem ratingItem = (StarRatingFilterItem) item;
                    String key = i == 0 ? "any" : TextFormat.join("", i + 1);
                    LinearLayout layout = (LinearLayout) holder.itemView.findViewWithTag(key);
                    if (layout != null) {
                        ImageView imageView = (ImageView) layout.findViewWithTag("image");
                        if (imageView != null) {
                            int starValue = i + 1;
                            // A cell is lit when its value is at least the minimum rating; e.g. a
                            // minimum of 3 lights the cells for 3, 4 and 5 and dims the first two.
                            boolean starOn = starValue >= hotelFilter.getMinStarRating();
                            ((IconDrawable) imageView.getDrawable())
                                    .setColor(
                                            getResources()
                                                    .getColor(starOn ? R.color.hotel_diamond_on : R.color.hotel_diamond_off));
                            // A fresh click listener is set on every bind so it carries this
                            // cell's star value and the current holder.
                            layout.setOnClickListener(
                                    new StarRatingClickListener(this, ratingItem, starValue, holder));
                        }
                    }
                }
            } else if (item instanceof HotelNameFilterItem) {
                EditText editText =
                        ((EditText) holder.itemView.findViewById(R.id.et_package_filter_hotel_name));
                // Reloads the field from the filter on every bind, so recycled rows never show
                // another row's text.
                editText.setText(hotelFilter.getNameFilter());
            } else if (item instanceof DurationRangeItem) {
                DurationRangeItem itemRange = (DurationRangeItem) item;

                // With no duration data a 0..60-minute placeholder range is used for the labels
                // and the bar stays disabled.
                boolean enabled = itemRange.getTotalDurationRange() != null;
                RangePair<Integer> range =
                        enabled
                                ? itemRange.getTotalDurationRange()
                                : new RangePair<Integer>(0, 60);
                int delta = range.max - range.min;
                int timeInterval = flightFilter.getTimeInterval();
                // Slots are whole intervals across the range in minutes. E.g. 95..425 minutes at a
                // 30-minute interval is a 330-minute span, or 11 slots; fewer than 2 slots
                // disables the bar.
                int timeSlots = (int) (delta / (float) timeInterval);
                enabled = (timeSlots >= 2 && enabled);

                ((TextView) holder.itemView.findViewById(R.id.rangeMin))
                        .setText(DurationFormatter.format(3, range.min * DateUtils.MINUTE_IN_MILLIS).text);
                ((TextView) holder.itemView.findViewById(R.id.rangeMax))
                        .setText(DurationFormatter.format(3, range.max * DateUtils.MINUTE_IN_MILLIS).text);

                RangeBar rangeBar = holder.itemView.findViewById(R.id.filter_group_rangebar);
                rangeBar.setTag(holder);
                rangeBar.setRangeBarEnabled(false);
                if (enabled) {
                    rangeBar.setOnRangeBarChangeListener(new DurationRangeListener(this, range, timeInterval, itemRange));
                    rangeBar.setFormatter(new DurationRangeFormatter(range, timeInterval));
                    // The start offset is always 0 here, because getFilteredDurationRange keeps
                    // the total minimum as its bottom, so the start pin sits on the first tick.
                    RangePair<Integer> filterRange = itemRange.getFilteredDurationRange();
                    int durationMinOffset = filterRange.min - range.min;
                    int durationMaxOffset = filterRange.max - range.min;
                    suppressListener = true;
                    rangeBar.setTickEnd(timeSlots);
                    suppressListener = false;
                    // The end pin is the stored maximum's offset in whole intervals. E.g. a max of
                    // 300 on the 95..425 range is a 205-minute offset, so 205 / 30 truncates to
                    // index 6.
                    int endTickIndex = (int) (durationMaxOffset / (float) timeInterval);
                    int startTickIndex = durationMinOffset >= 0 ? durationMinOffset : 0;
                    if (endTickIndex > timeSlots) {
                        endTickIndex -= 1;
                    }
                    try {
                        rangeBar.setRangePinsByIndices(startTickIndex, endTickIndex);
                    } catch (IllegalArgumentException ex) {
                        throw ex;
                    }
                    rangeBar.setEnabled(enabled);
                } else {
                    suppressListener = true;
                    rangeBar.setOnRangeBarChangeListener(null);
                    rangeBar.setRangePinsByIndices(0, rangeBar.getTickCount() - 1);
                    suppressListener = false;
                    rangeBar.setEnabled(false);
                }
            } else if (item instanceof ExpanderItem) {
                ExpanderItem expander = (ExpanderItem) item;
                BaseViewQuery c_icon = holder.aq();
                c_icon.id(R.id.image1);
                // Header icon, title and sort subtitle, then an arrow glyph chosen by whether the
                // section is open, drawn at size 16 in the body text colour.
                c_icon.image(expander.icon);
                CharSequence titleText = expander.title;
                String subText = expander.getSubText();
                ViewUtils.setTitleAndSubtitle(holder.itemView, titleText, subText);

                String expanderIconText =
                        expander.isChecked() ? IconFont.EXPANDED_ICON : IconFont.COLLAPSED_ICON;
                IconDrawable expanderImg = IconDrawable.create(getContext(), expanderIconText);
                expanderImg.setSize(16);
                expanderImg.setColorRes(R.color.pl_body_text_1);
                BaseViewQuery c_expanderIcon = holder.aq();
                c_expanderIcon.id(R.id.ic_expander);
                c_expanderIcon.image(expanderImg);
            } else if (item instanceof SortOption) {
                // Sort rows show their check image only when they are the chosen sort; the row
                // keeps its space while hidden because INVISIBLE is used rather than GONE.
                String title = item.toString();
                ViewUtils.setTitleAndSubtitle(holder.itemView, title, null);
                BaseViewQuery c_icon = holder.aq();
                c_icon.id(R.id.image1);
                c_icon.visibility(!((SortOption) item).isChecked() ? View.INVISIBLE : View.VISIBLE);
            } else if (item instanceof Checkable) {
                CharSequence title = item.toString();
                String subText = null;
                boolean enabled = true;
                // Only FilterItem rows supply a subtitle and an enabled state; any other Checkable
                // keeps no subtitle and stays enabled.
                if (item instanceof FilterItem) {
                    FilterItem filterItem = (FilterItem) item;
                    subText = filterItem.getSubText();
                    enabled = filterItem.isEnabled();
                }
                // Hotel option counts go inline after the title in smaller (13/14 size) grey text
                // instead of as a separate subtitle line.
                if (item instanceof HotelFilterOption && !CommonUtils.isBlank(subText)) {
                    ViewUtils.SpanBuilder sb = new ViewUtils.SpanBuilder(title);
                    sb.append(" ");
                    sb.appendSpanned(
                            subText,
                            new RelativeSizeSpan((float) (13.0 / 14.0)),
                            new ForegroundColorSpan(getResources().getColor(R.color.pl_body_text_3)));
                    title = sb;
                    subText = null;
                }
                // Airline rows load a logo from a server URL built from the airline code; every
                // other checkable row hides the image entirely.
                if (item instanceof AirlineFilterOption) {
                    BaseViewQuery c = holder.aq();
                    c.id(R.id.image1);
                    c.imageUrl(AppResources.get().getStringResource(
                            ConfigResources.Strings.server_airline_logos_format, ((AirlineFilterOption) item).code));
                    c.visibility(View.VISIBLE);
                } else {
                    BaseViewQuery c_icon = holder.aq();
                    c_icon.id(R.id.image1);
                    c_icon.gone();
                }
                ViewUtils.setTitleAndSubtitle(holder.itemView, title, subText);
                CellQuery c_cb = holder.aq();
                c_cb.id(R.id.checkbox);
                // Both the checkbox and the whole row follow the enabled state, so a disabled row
                // ignores taps.
                c_cb.checked(((Checkable) item).isChecked());
                c_cb.enabled(enabled);
                holder.itemView.setEnabled(enabled);
            } else {
                // Any row not matched above just shows its toString in text1.
                BaseViewQuery c = holder.aq();
                c.id(R.id.text1);
                c.text(item.toString());
            }
        }

        @Override
        public final long getItemId(int position) {
            // The row's hashCode is its stable ID, so rows in one list need distinct hashes for
            // RecyclerView to keep their views apart.
            Object item = getItem(position);
            return item.hashCode();
        }

        @Override
        public final int getItemViewType(int position) {
            Object item = getItem(position);
            // A bare Integer in the list is taken as its own layout ID.
            if (item instanceof Integer) {
                return ((Integer) item).intValue();
            } else if (item instanceof LegHeaderItem) {
                return ((LegHeaderItem) item).layoutRes;
            } else if (item instanceof SeparatorItem) {
                return 0;
            } else if (item instanceof ExpanderItem) {
                return R.layout.cell_flight_filter_expander;
            } else if (item instanceof RangeItem) {
                return R.layout.cell_rangebar;
            } else if (item instanceof StarRatingFilterItem) {
                return R.layout.cell_hotel_filter_diamond_rating;
            } else if (item instanceof SortOption) {
                return R.layout.cell_silo_filter_sort_checkable;
            } else if (item instanceof Checkable) {
                return R.layout.cell_silo_filter_checkable;
            } else if (item instanceof ToggleTextItem) {
                return R.layout.cell_simple_checkable_without_checkbox;
            } else if (item instanceof HotelNameFilterItem) {
                return R.layout.cell_package_hotel_filter_hotel_name;
            } else {
                // Anything not matched above uses the simple separator layout.
                return R.layout.cell_simple_separator;
            }
        }

        @Override
        public final boolean isDividerAt(DividerItemDecoration decoration, int position) {
            Object item = getItem(position);
            return item instanceof Checkable;
        }

        /**
         * Three branches replace the whole list: silo flight filter, fare-first flight filter, and
         * hotel filter. Each builds a new list of sections in a fixed order, adds a section's rows
         * only when its header ID is in expandedIds, then swaps the list in and notifies the whole
         * data set.
         */
        public final void rebuildItems() {
            if (flightFilterMode && getPackageSearch().isSilo()) {
                ArrayList newItems = new ArrayList();
                PackageFlightFilter filter = (PackageFlightFilter) flightFilter;
                // For flights a missing set starts empty, so every section begins closed.
                if (expandedIds == null) {
                    expandedIds = new HashSet();
                }
                int sortHeaderId = R.id.flight_filter_sort_order;
                ExpanderItem sortExpander = new ExpanderItem(sortHeaderId);
                sortExpander.icon =
                        IconDrawable.create(
                                getContext(), IconFont.SORT_ICON,
                                18, R.color.pl_body_text_1);
                newItems.add(sortExpander);
                if (expandedIds.contains(sortHeaderId)) {
                    newItems.add(new SortOption(R.id.sort_by_package_flight_outbound));
                    newItems.add(new SortOption(R.id.sort_by_package_flight_inbound));
                    newItems.add(new SortOption(R.id.sort_by_package_flight_price_variation));
                }
                int stopsHeaderId = R.id.flight_filter_stop;
                ExpanderItem stopsExpander = new ExpanderItem(stopsHeaderId);
                stopsExpander.icon =
                        IconDrawable.create(
                                getContext(), IconFont.STOPS_ICON,
                                18, R.color.pl_body_text_1);
                newItems.add(stopsExpander);
                if (expandedIds.contains(stopsHeaderId)) {
                    // Silo stops: "any", then every value in the stops range except the last. E.g.
                    // a range [0, 1, 2] gives Any, nonstop and 1 stop; a one-value range gives
                    // only Any.
                    newItems.add(new StopsFilterOption(-1));
                    List<Integer> stopsRange = flightFilter.getStopsRange();
                    if (!CommonUtils.isEmpty(stopsRange)) {
                        List<Integer> subRange = stopsRange.subList(0, stopsRange.size() - 1);
                        ArrayList stopsItems = new ArrayList();
                        if (subRange != null) {
                            for (int stop : subRange) {
                                stopsItems.add(new StopsFilterOption(stop));
                            }
                        }
                        newItems.addAll(stopsItems);
                    }
                }
                int timeHeaderId = R.id.flight_filter_time;
                ExpanderItem timeExpander = new ExpanderItem(timeHeaderId, "Flight times");
                timeExpander.icon =
                        IconDrawable.create(
                                getContext(), IconFont.TIME_ICON, 18,
                                R.color.pl_body_text_1);
                newItems.add(timeExpander);
                if (expandedIds.contains(timeHeaderId)) {
                    // A silo filter covers both legs, so the time section shows a header and one
                    // range row for leg 0 and then for leg 1.
                    for (int legIndex = 0; legIndex < 2; legIndex++) {
                        IRequestLeg legRequest =
                                getPackageSearch()
                                        .getRequest()
                                        .flight
                                        .getRequestForLeg(legIndex);
                        // Header text is the leg title with colons removed, followed by
                        // "(<departure city> to <destination city>)".
                        String legHeaderText =
                                String.format(
                                        "%s (%s to %s)",
                                        FlightLabels.legTitle(
                                                getContext(),
                                                false,
                                                legIndex,
                                                "flight_silo_depdest")
                                                .replace(":", ""),
                                        legRequest.getDepartureAirport().getCity(),
                                        legRequest.getDestinationAirport().getCity());

                        LegHeaderItem header = new LegHeaderItem();
                        header.title = legHeaderText;
                        header.selectedTab = selectedTabs[legIndex];
                        header.legIndex = legIndex;
                        Enums.SalutationCode[] salutationCodes = AppConfig.salutationCodes;
                        boolean hasTZInfo = filter.hasTZForCombinedDateRange();
                        // Time-zone data switches the header to the fare-first tab layout and
                        // replaces separate departure/arrival bars with a combined time bar.
                        if (hasTZInfo) {
                            header.layoutRes =
                                    R.layout.cell_package_flight_first_filter_header_time_tabs;
                        }
                        newItems.add(header);

                        // Tab 0 shows the duration bar; tabs 1 and 2 show a time bar, with tab 1
                        // taken as outbound for the departure/arrival row.
                        if (header.selectedTab == 0) {
                            newItems.add(new DurationRangeItem(legIndex));
                        } else {
                            if (hasTZInfo) {
                                RangePair<Integer> durationRangeMinutes =
                                        filter.getDurationRangeMinutes(legIndex);
                                // The default duration is the leg's shortest duration in
                                // milliseconds, e.g. 95 minutes gives 5,700,000, or one hour when
                                // no durations are known.
                                long defaultDuration =
                                        durationRangeMinutes == null
                                                ? DateUtils.HOUR_IN_MILLIS
                                                : durationRangeMinutes.min * DateUtils.MINUTE_IN_MILLIS;
                                newItems.add(new CombinedTimeRangeItem(legIndex, defaultDuration));
                            } else {
                                newItems.add(
                                        new DepArrivalTimeRangeItem(
                                                legIndex, header.selectedTab == 1));
                            }
                        }
                    }
                }
                int airlineHeaderId = R.id.flight_filter_airline;
                ExpanderItem airlineExpander = new ExpanderItem(airlineHeaderId, "Airlines");
                airlineExpander.icon =
                        IconDrawable.create(
                                getContext(), IconFont.AIRLINE_ICON,
                                18, R.color.pl_body_text_1);
                newItems.add(airlineExpander);
                // An "All" row comes first, then one row per airline filter option.
                if (expandedIds.contains(airlineHeaderId)) {
                    newItems.add(new SelectAllItem());
                    newItems.addAll(
                            MapUtils.map(
                                    filter.getFilterOptions().getAirlines(),
                                    new AirlineMapper(this, 5)));
                }
                // The list is swapped whole and a full data-set change is sent, so stable IDs
                // decide which views are kept.
                items = newItems;
                notifyDataSetChanged();
            } else if (flightFilterMode) {
                ArrayList newItems = new ArrayList();
                PackageFlightFirstFilter filter = (PackageFlightFirstFilter) flightFilter;

                if (expandedIds == null) {
                    expandedIds = new HashSet();
                }
                int sortHeaderId = R.id.flight_filter_sort_order;
                ExpanderItem sortExpander = new ExpanderItem(sortHeaderId);
                sortExpander.icon =
                        IconDrawable.create(
                                getContext(), IconFont.SORT_ICON,
                                18, R.color.pl_body_text_1);
                newItems.add(sortExpander);
                if (expandedIds.contains(sortHeaderId)) {
                    newItems.add(new SortOption(R.id.sort_by_depart_time));
                    newItems.add(new SortOption(R.id.sort_by_arrival_time));
                    newItems.add(new SortOption(R.id.sort_by_duration));
                    newItems.add(new SortOption(R.id.sort_by_stops));
                    newItems.add(new SortOption(R.id.sort_by_package_flight_price_variation));
                }
                // The baggage header appears only when the filter options list baggage values.
                if (!CommonUtils.isEmpty(filter.getFilterOptions().getBaggage())) {
                    int baggageHeaderId = R.id.flight_filter_baggage;
                    ExpanderItem baggageExpander = new ExpanderItem(baggageHeaderId, "Baggage");
                    baggageExpander.icon =
                            IconDrawable.create(
                                    getContext(), IconFont.BAGGAGE_ICON,
                                    18, R.color.pl_body_text_1);
                    newItems.add(baggageExpander);
                    if (expandedIds.contains(R.id.flight_filter_baggage)) {
                        newItems.add(new BaggageFilterOption());
                    }
                }
                int stopsHeaderId = R.id.flight_filter_stop;
                ExpanderItem stopsExpander = new ExpanderItem(stopsHeaderId);
                stopsExpander.icon =
                        IconDrawable.create(
                                getContext(), IconFont.STOPS_ICON,
                                18, R.color.pl_body_text_1);
                newItems.add(stopsExpander);
                if (expandedIds.contains(stopsHeaderId)) {
                    newItems.add(new StopsFilterOption(-1));
                    List<Integer> stopsRange = flightFilter.getStopsRange();
                    // Unlike the silo branch, every value in the stops range becomes a row.
                    if (!CommonUtils.isEmpty(stopsRange)) {
                        newItems.addAll(
                                MapUtils.map(
                                        stopsRange,
                                        new StopsOptionMapper(this, 1)));
                    }
                }
                int timeHeaderId = R.id.flight_filter_time;
                ExpanderItem timeExpander = new ExpanderItem(timeHeaderId, "Flight times");
                timeExpander.icon =
                        IconDrawable.create(
                                getContext(), IconFont.TIME_ICON, 18,
                                R.color.pl_body_text_1);
                newItems.add(timeExpander);
                // Only the fragment's own leg is shown, and it indexes selectedTabs, so legIndex
                // must be 0 or 1 here.
                if (expandedIds.contains(timeHeaderId)) {
                    IRequestLeg legRequest =
                            getPackageSearch().getRequest().flight.getRequestForLeg(legIndex);
                    String legHeaderText =
                            String.format(
                                    "%s (%s to %s)",
                                    FlightLabels.legTitle(
                                            getContext(),
                                            false,
                                            legIndex,
                                            "flight_silo_depdest")
                                            .replace(":", ""),
                                    legRequest.getDepartureAirport().getCity(),
                                    legRequest.getDestinationAirport().getCity());

                    LegHeaderItem header = new LegHeaderItem();
                    header.title = legHeaderText;
                    header.selectedTab = selectedTabs[legIndex];
                    header.legIndex = legIndex;
                    boolean hasTZInfo = filter.hasTZForCombinedDateRange();
                    if (hasTZInfo) {
                        header.layoutRes = R.layout.cell_package_flight_first_filter_header_time_tabs;
                    }
                    newItems.add(header);

                    if (header.selectedTab == 0) {
                        newItems.add(new DurationRangeItem(legIndex));
                    } else {
                        if (hasTZInfo) {
                            RangePair<Integer> durationRangeMinutes =
                                    filter.getDurationRangeMinutes(legIndex);
                            long defaultDuration =
                                    durationRangeMinutes == null
                                            ? DateUtils.HOUR_IN_MILLIS
                                            : durationRangeMinutes.min * DateUtils.MINUTE_IN_MILLIS;
                            newItems.add(new CombinedTimeRangeItem(legIndex, defaultDuration));
                        } else {
                            newItems.add(
                                    new DepArrivalTimeRangeItem(
                                            legIndex, header.selectedTab == 1));
                        }
                    }
                }
                int airlineHeaderId = R.id.flight_filter_airline;
                ExpanderItem airlineExpander = new ExpanderItem(airlineHeaderId, "Airlines");
                airlineExpander.icon =
                        IconDrawable.create(
                                getContext(), IconFont.AIRLINE_ICON,
                                18, R.color.pl_body_text_1);
                newItems.add(airlineExpander);
                // An "All" row comes first, then one row per airline filter option mapped from the
                // fare-first options.
                if (expandedIds.contains(airlineHeaderId)) {
                    newItems.add(new SelectAllItem());
                    newItems.addAll(
                            MapUtils.map(
                                    filter.getFilterOptions().getAirlines(),
                                    new GroupComparator(this, 1)));
                }
                items = newItems;
                notifyDataSetChanged();
            } else {
                ArrayList newItems = new ArrayList();
                // The hotel list opens every section except sort on first build.
                if (expandedIds == null) {
                    expandedIds = new HashSet();
                    expandedIds.add(R.id.hotel_filter_name);
                    expandedIds.add(R.id.hotel_filter_price);
                    expandedIds.add(R.id.hotel_filter_star_rating);
                    expandedIds.add(R.id.hotel_filter_property_types);
                    expandedIds.add(R.id.hotel_filter_amenity);
                    expandedIds.add(R.id.hotel_filter_neighbourhood);
                }
                int sortHeaderId = R.id.hotel_filter_sort_order;
                ExpanderItem sortExpander = new ExpanderItem(sortHeaderId);
                sortExpander.icon =
                        IconDrawable.create(
                                getContext(), IconFont.SORT_ICON,
                                18, R.color.pl_body_text_1);
                newItems.add(sortExpander);
                if (expandedIds.contains(sortHeaderId)) {
                    newItems.add(
                            new SortOption(R.id.sort_by_package_recommended));
                    newItems.add(new SortOption(R.id.sort_by_star_rating));
                    newItems.add(new SortOption(R.id.sort_by_hotel_name));
                    newItems.add(new SortOption(R.id.sort_by_price));
                    newItems.add(new SortOption(R.id.sort_by_package_savings));
                    newItems.add(new SortOption(R.id.sort_by_distance));
                }
                int nameHeaderId = R.id.hotel_filter_name;
                ExpanderItem nameExpander = new ExpanderItem(nameHeaderId);
                nameExpander.icon =
                        IconDrawable.create(
                                getContext(), IconFont.NAME_ICON,
                                18, R.color.pl_body_text_1);
                newItems.add(nameExpander);
                if (expandedIds.contains(nameHeaderId)) {
                    newItems.add(new HotelNameFilterItem());
                }
                // The price section appears only when the filter knows a price range, which is
                // also the precondition for binding PriceRangeItem.
                if (hotelFilter.getPackagePriceRange() != null) {
                    // Header reads "Package Price " followed by the per-person label in brackets,
                    // drawn in a lighter bold style.
                    ViewUtils.SpanBuilder packagePriceBuilder = new ViewUtils.SpanBuilder("Package Price ");
                    packagePriceBuilder.appendSpanned(
                            new StringBuilder("(")
                                    .append(getString(R.string.package_price_per_person))
                                    .append(")")
                                    .toString(),
                            new ForegroundColorSpan(getResources().getColor(R.color.pl_body_text_6)),
                            new BoldSpan(0));
                    int priceHeaderId = R.id.hotel_filter_price;
                    ExpanderItem priceExpander = new ExpanderItem(priceHeaderId, packagePriceBuilder);
                    priceExpander.icon =
                            IconDrawable.create(
                                    getContext(), IconFont.PRICE_ICON,
                                    18, R.color.pl_body_text_1);
                    newItems.add(priceExpander);

                    if (expandedIds.contains(priceHeaderId)) {
                        newItems.add(new PriceRangeItem());
                    }
                }
                int ratingHeaderId = R.id.hotel_filter_star_rating;
                ExpanderItem ratingExpander = new ExpanderItem(ratingHeaderId);
                // The rating icon is two star glyphs drawn at size 9 rather than the usual 18.
                IconDrawable rating =
                        IconDrawable.create(getContext(), IconFont.STAR_ICON_A + IconFont.STAR_ICON_B);
                rating.setSize(9);
                rating.setColorRes(R.color.pl_body_text_1);
                ratingExpander.icon = rating;
                newItems.add(ratingExpander);
                if (expandedIds.contains(ratingHeaderId)) {
                    newItems.add(new StarRatingFilterItem());
                }
                int propTypesHeaderId = R.id.hotel_filter_property_types;
                ExpanderItem propTypesExpander = new ExpanderItem(propTypesHeaderId);
                propTypesExpander.icon =
                        IconDrawable.create(
                                getContext(),
                                IconFont.PROPERTY_TYPE_ICON,
                                18,
                                R.color.pl_body_text_1);
                newItems.add(propTypesExpander);
                if (expandedIds.contains(propTypesHeaderId)) {
                    // Property types and amenities each become option rows mapped from the
                    // filter's option lists.
                    newItems.addAll(
                            MapUtils.map(
                                    hotelFilter.getFilterOptions().getHotelPropertyTypeTotals(),
                                    new PropertyTypeClickListener(this, 3)));
                }
                int amenitiesHeaderId = R.id.hotel_filter_amenity;
                ExpanderItem amenitiesExpander = new ExpanderItem(amenitiesHeaderId);
                amenitiesExpander.icon =
                        IconDrawable.create(
                                getContext(), IconFont.AMENITY_ICON,
                                18, R.color.pl_body_text_1);
                newItems.add(amenitiesExpander);
                if (expandedIds.contains(amenitiesHeaderId)) {
                    newItems.addAll(
                            MapUtils.map(
                                    hotelFilter.getFilterOptions().getHotelAmenities(),
                                    new AmenityClickListener(this, 3)));
                }
                int neighbourhoodHeaderId = R.id.hotel_filter_neighbourhood;
                ExpanderItem neighbourhoodExpander = new ExpanderItem(neighbourhoodHeaderId);
                neighbourhoodExpander.icon =
                        IconDrawable.create(
                                getContext(),
                                IconFont.NEIGHBOURHOOD_ICON,
                                18,
                                R.color.pl_body_text_1);
                newItems.add(neighbourhoodExpander);
                if (expandedIds.contains(neighbourhoodHeaderId)) {
                    // Shows the first five neighbourhoods unless the user asked for all of them.
                    newItems.addAll(
                            MapUtils.map(
                                    !showAllNeighbourhoods
                                            ? MapUtils.take(hotelFilter.getFilterOptions().getHotelNeighbourhoods(), 5)
                                            : hotelFilter.getFilterOptions().getHotelNeighbourhoods(),
                                    new NeighbourhoodClickListener(this, 3)));
                    // The toggle row appears only when there are more than five neighbourhoods,
                    // and its label matches the current showAllNeighbourhoods state.
                    if (hotelFilter.getFilterOptions().getHotelNeighbourhoods().size() > 5) {
                        String text = showAllNeighbourhoods ? "Hide more" : "See more";
                        newItems.add(
                                new ToggleTextItem(
                                        text));
                    }
                }
                items = newItems;
                notifyDataSetChanged();
            }
        }

        /**
         * Places the combined time bar's pins from the stored selection, or from the full range
         * when none is stored, on ticks of one filter time interval; it is called after the tick
         * end is set.
         */
        public final void bindCombinedTimeRangeBar(BaseViewHolder holder, CombinedTimeRangeItem combinedItem, boolean send) {
            RangeBar rangeBar = holder.itemView.findViewById(R.id.filter_group_rangebar);

            RangePair<Date> rangeFiltered = combinedItem.getFilteredCombinedRange();
            RangePair<Date> rangeAvailable = combinedItem.getTotalCombinedRange();

            // Same tick arithmetic as the departure/arrival bar. E.g. an available range of 10
            // hours at 60-minute ticks gives 10 ticks, and a selection starting 2 hours and ending
            // 7.5 hours in gives indices 2 and 7.
            long maxRangeMillis =
                    rangeAvailable.max.getTime() - rangeAvailable.min.getTime();
            long tickInterval =
                    flightFilter.getTimeInterval() * DateUtils.MINUTE_IN_MILLIS;
            long tickCount = maxRangeMillis / tickInterval;

            long filterMinIntervalOffset =
                    rangeFiltered.min.getTime() - rangeAvailable.min.getTime();
            long filterMaxIntervalOffset =
                    rangeFiltered.max.getTime() - rangeAvailable.min.getTime();
            int minIndex = (int) (filterMinIntervalOffset / tickInterval);
            int maxIndex = (int) (filterMaxIntervalOffset / tickInterval);

            // A selection starting before the available range is clamped to the first tick, and an
            // end past the last tick is moved back by one.
            if (minIndex < 0) {
                minIndex = 0;
            }
            if (maxIndex > tickCount) {
                maxIndex--;
            }

            try {
                if (send) {
                    rangeBar.setRangePinsByIndices(minIndex, maxIndex);
                } else {
                    rangeBar.setRangePinsByIndices(minIndex, maxIndex);
                }
            } catch (IllegalArgumentException e) {
                Log.e("PackageFilterFragment", "bindCombinedTimeRangeBarValue setRangePinsByIndices", e);
            }
        }
    }
}
