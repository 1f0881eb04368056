/*
 * Shows one leg of a package search as a scrolling list of flight groups, where tapping a group
 * expands it in place into a fare-list row and a footer call-to-action row. The hosting
 * PackageResultsActivity owns the per-leg selection array and a filter observable: onResume
 * registers an observer, builds the leg headers and installs ResultsAdapter, and onPause
 * unregisters it. ResultsAdapter.rebuildItems turns the search's flight-first response for the leg
 * into a flat mixed row list and records selectedPosition, the row of the expanded group.
 * selectFlightGroup writes the shared selection, rebuilds and schedules scrolling, while
 * updateFooterVisibility trades the fixed footer CTA against the floating filter container as the
 * list scrolls.
 */
package au.com.lannelio.activity.packages;

import android.database.DataSetObserver;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.account.ItemClickListener;
import au.com.lannelio.activity.account.ProviderCodeMatcher;
import au.com.lannelio.activity.account.PhoneCountryMatcher;
import au.com.lannelio.activity.account.FilterClickListener;
import au.com.lannelio.activity.account.FilterButtonListener;
import au.com.lannelio.activity.flights.FareSelectionPredicate;
import au.com.lannelio.activity.flights.ScrollToSelectionRunnable;
import au.com.lannelio.activity.flights.FooterCtaHolder;
import au.com.lannelio.activity.flights.FlightGroupCells;
import au.com.lannelio.activity.flights.FareRowCell;
import au.com.lannelio.activity.flights.FareListCallback;
import au.com.lannelio.adapter.DividerItemDecoration;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.application.LannelioApplicationImpl;
import au.com.lannelio.config.AppConfig;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.models.flights.jsonapi.BaseFlightGroup;
import au.com.lannelio.models.flights.jsonapi.Fare;
import au.com.lannelio.models.flights.jsonapi.FlightGroup;
import au.com.lannelio.models.flights.jsonapi.PackageV2FlightMappers;
import au.com.lannelio.models.packages.PackageFlightFirstFilter;
import au.com.lannelio.models.packages.PackageSearch;
import au.com.lannelio.models.packages.PackagesApiV2;
import au.com.lannelio.ui.DelayLoadingDialogController;
import au.com.lannelio.ui.animation.AnimationUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import util.DeviceUtils;
import util.ObjectUtils;
import util.StringUtils;
import util.ViewUtils;
import collections.CollectionUtils;
import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import recycler.PaintItemDecoration;
import analytics.Analytics;
import l5.SearchException;
import o3.FooterRefreshRunnable;
import au.com.lannelio.models.flights.FlightFareSelection;
import icons.ColorResources;
import v4.DobClickListener;
import v4.FareClickListener;
import v4.FlightFilterPredicate;
import v4.PaintCallback;
import v4.ScrollOffsetRunnable;
import drawables.IconDrawable;
import w4.CarFailureLinkHandler;
import w4.LegFareMatcher;
import w4.PairedFareMatcher;
import y5.LegHeaderView;
import y5.SortHeaderView;
import z4.FooterCtaListener;
import z4.GroupFareMatcher;
import z4.PostScrollRunnable;

public class PackageFlightFirstResultsListFragment extends BaseFragment {
    /**
     * Shared by every fare-list cell created in ResultsAdapter.onCreateViewHolder; created in
     * onCreateView when absent and cleared and nulled in onDestroyView, so each new view hierarchy
     * gets a fresh pool.
     */
    public RecyclerView.RecycledViewPool viewPool;
    /**
     * Looked up in onCreate from the session's search store by the app search id; stays null when
     * no search matches, and onCreate then stops early.
     */
    public PackageSearch search;
    public String appSearchId;
    /**
     * One listener instance serves both the fixed footer CTA built in onCreateView and every
     * in-list FooterCtaHolder row.
     */
    public FooterCtaListener ctaListener = new FooterCtaListener(this, 3);
    /**
     * Leg shown by this list, read from the arguments; it indexes the activity's selection array,
     * and legs below it are shown as summary cells in the header.
     */
    public int legIndex;
    public ViewGroup headerContainer;
    public SortHeaderView sortHeader;
    public ViewGroup footerContainer;
    public LegHeaderView legHeader;
    /**
     * rebuildItems skips the multiple-airports header while this set contains that message's
     * string resource id.
     */
    public HashSet dismissedMessages = new HashSet<>();
    public RecyclerView resultsList;

    /**
     * The fixed CTA taken from the fragment layout, separate from the CTA rows inside the list;
     * refreshSelection binds it and updateFooterVisibility shows, hides and translates it.
     */
    public FooterCtaHolder footerCta;
    /**
     * Non-null only from a resume that found results until the next pause.
     */
    public DataSetObserver dataObserver;
    /**
     * True only when the fragment was created without saved state; cleared at the end of the first
     * onResume.
     */
    public boolean firstLoad;

    /**
     * Created in onCreateView and shared by the list's PaintItemDecoration and each group RowCell;
     * the width is 1 dp in pixels.
     */
    public Paint dividerPaint;
    public int dividerWidth;

    public static final int ZERO_INDEX;

    static {
        ZERO_INDEX = 0;
    }

    /**
     * When a group is expanded (groupId of 0 or more), asks selectFlightGroup(null, null) to
     * collapse it and returns false; with nothing expanded returns true.
     */
    @Override
    public final boolean isSearchable() {
        if (getSelection().groupId >= 0L) {
            selectFlightGroup(null, null);
            return false;
        }
        return true;
    }

    /**
     * Requires arguments holding the app search id and leg index; with no matching search, the
     * loading-dialog controller and firstLoad are left unset.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getArguments();
        }
        // The search store lookup below depends on this id, so it must be read before the search.
        this.appSearchId = this.getArguments().getString("lannelio.appSearchID");
        this.legIndex = this.getArguments().getInt("legIndex");
        if ((this.search = AppSession.sessionData.searchStore.getSearchByAppSearchID(this.appSearchId)) == null) {
            return;
        }
        new DelayLoadingDialogController(this);
        // Later recreations restore state, so firstLoad is false for them.
        this.firstLoad = savedInstanceState == null;
    }

    /**
     * Builds the static parts of the screen: hidden fixed CTA, footer buttons, filter icon and the
     * results RecyclerView; the adapter itself is installed in onResume.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_domestic_flight_results, container, false);
        this.dividerPaint = DeviceUtils.createPaint(this.getContext());
        this.dividerWidth = ViewUtils.dpToPx(1);
        View cta = v.findViewById(R.id.cell_footer_domestic_cta);
        // Stays hidden until a group is selected; refreshSelection and updateFooterVisibility
        // control it afterwards.
        cta.setVisibility(View.GONE);
        PackageSearch packageSearch = this.search;
        if (packageSearch != null) {
            int lastLegIndex = packageSearch.getLegCount() - 1;
        }

        this.footerCta = new FooterCtaHolder(cta, this.ctaListener, "packages", false);
        this.headerContainer = v.findViewById(R.id.header_container);
        this.footerContainer = v.findViewById(R.id.footer_container);
        // Of the footer buttons, only the filter button is shown here; it gets a 32-size icon
        // tinted with the filter colour.
        this.footerContainer.findViewById(R.id.button_new_search).setVisibility(View.GONE);
        this.footerContainer.findViewById(R.id.button_price_drop).setVisibility(View.GONE);
        View filter = this.footerContainer.findViewById(R.id.button_filter);
        Enums.SalutationCode[] salutationCodes = AppConfig.salutationCodes;
        filter.setVisibility(View.VISIBLE);
        filter.setOnClickListener(new FilterButtonListener(this, 6));
        IconDrawable filterIcon = IconDrawable.create(this.getContext(), ColorResources.filterIconColor);
        filterIcon.setSize(32);
        ((ImageView) this.footerContainer.findViewById(R.id.filter_image)).setImageDrawable(filterIcon);
        this.resultsList = v.findViewById(R.id.recyclerview);
        FragmentActivity activity = this.getActivity();
        this.resultsList.setLayoutManager(new LinearLayoutManager(activity));
        // ResultsAdapter implements the divider-filter and paint-provider interfaces these two
        // decorations take, so its isDividerAt and getPaintType decide per row.
        this.resultsList.addItemDecoration(new DividerItemDecoration(ViewUtils.createDivider(0, 7, 0)));
        this.resultsList.addItemDecoration(new PaintItemDecoration(this.dividerPaint, this.dividerWidth));
        this.resultsList.setBackgroundResource(R.color.silo_background);
        // Kept when already present; onDestroyView nulls it, so a new hierarchy normally creates a
        // new pool here.
        if (this.viewPool == null) {
            this.viewPool = new RecyclerView.RecycledViewPool();
        }
        // Both scroll-state changes and every scroll delta re-run the footer layout, since it
        // depends on where the expanded group's rows sit on screen.
        this.resultsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                PackageFlightFirstResultsListFragment.this.updateFooterVisibility(recyclerView);
            }

            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                PackageFlightFirstResultsListFragment.this.updateFooterVisibility(recyclerView);
            }
        });
        return v;
    }

    /**
     * Releases the recycled fare rows and empties the header container, whose cached leg and sort
     * header views are re-added to a container in onResume.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (this.viewPool != null) {
            this.viewPool.clear();
            this.viewPool = null;
        }
        // The reused legHeader and sortHeader views must be detached from this container before
        // onResume can add them to a new one.
        if (this.headerContainer != null) {
            this.headerContainer.removeAllViews();
            this.headerContainer = null;
        }
    }

    /**
     * Unregisters the filter observer so filter changes made while paused do not rebuild this
     * list; onResume registers a new one.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (this.dataObserver != null) {
            this.getResultsActivity().filterObservable.unregisterObserver(this.dataObserver);
            this.dataObserver = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // When the base class reports no search results, nothing is registered, built or bound.
        if (this.hasNoSearchResults()) {
            return;
        }

        // On each filter change: rebuild rows with the current filter, then refresh the sort
        // header, filter button and fixed CTA layout, and recompute the footer.
        this.dataObserver = new DataSetObserver() {
            @Override
            public final void onChanged() {
                if (PackageFlightFirstResultsListFragment.this.resultsList.getAdapter() != null) {
                    ResultsAdapter adapter = (ResultsAdapter) PackageFlightFirstResultsListFragment.this.resultsList.getAdapter();
                    adapter.rebuildItems(PackageFlightFirstResultsListFragment.this.getFilter());
                }

                PackageFlightFirstResultsListFragment.this.updateSortHeader();
                PackageFlightFirstResultsListFragment.this.updateFilterButton();
                PackageFlightFirstResultsListFragment.this.footerCta.itemView.requestLayout();
                PackageFlightFirstResultsListFragment.this.updateFooterVisibility(PackageFlightFirstResultsListFragment.this.resultsList);
            }

            @Override
            public final void onInvalidated() {
            }
        };
        this.getResultsActivity().filterObservable.registerObserver(this.dataObserver);
        // An adapter kept from before the pause is rebuilt, since the filter may have changed
        // while no observer was registered; otherwise the new adapter's constructor builds the
        // rows.
        if (this.resultsList.getAdapter() != null) {
            ResultsAdapter adapter = (ResultsAdapter) this.resultsList.getAdapter();
            adapter.rebuildItems(this.getFilter());
        } else {
            this.resultsList.setAdapter(new ResultsAdapter());
        }

        // The header is rebuilt on every resume: one summary cell per earlier leg, then the leg
        // header, a 1 dp divider and the sort header. With legIndex 2, legs 0 and 1 get summary
        // cells.
        this.headerContainer.removeAllViews();
        for (int item = 0; item < this.legIndex; item++) {
            FlightGroup fareGroup = this.getFlightGroup(item);
            FlightGroupCells.SummaryCell cell = new FlightGroupCells.SummaryCell(this.headerContainer, new CarFailureLinkHandler(this, 6));
            PackageSearch search = this.search;
            // a previously selected leg carries exactly one fare
            Iterator<Fare> fares = fareGroup.getFares().iterator();
            // An empty fare list makes next() throw NoSuchElementException, and a second fare
            // throws RuntimeException.
            Object fare = fares.next();
            if (fares.hasNext()) {
                throw new RuntimeException("More than one item in iterable");
            }
            cell.bind(search, item, fareGroup, (Fare) fare, null);
            this.headerContainer.addView(cell.itemView);
        }

        // Leg and sort headers are created once per fragment and reused; the sort header's price
        // label gets its package price-variation id and text only on creation.
        if (this.legHeader == null) {
            this.legHeader = new LegHeaderView(this.headerContainer);
        }
        this.legHeader.bind(this.search, this.legIndex);
        this.headerContainer.addView(this.legHeader.itemView);
        View divider = new View(this.headerContainer.getContext());
        divider.setBackgroundResource(R.color.silo_background);
        this.headerContainer.addView(divider, -1, ViewUtils.dpToPx(1));
        if (this.sortHeader == null) {
            this.sortHeader = new SortHeaderView(this.headerContainer, new DobClickListener(this, 5));
            TextView itemText = this.sortHeader.itemView.findViewById(R.id.sort_by_price);
            itemText.setId(R.id.sort_by_package_flight_price_variation);
            itemText.setText(R.string.sort_by_package_flight_price_variation_short);
        }

        this.updateSortHeader();
        this.headerContainer.addView(this.sortHeader.itemView);
        // Binds the fixed CTA to the current selection after the adapter has set selectedPosition.
        this.refreshSelection();
        // With animations enabled, a footer refresh is posted 100 ms later.
        if (DeviceUtils.isAnimationEnabled()) {
            this.resultsList.postDelayed(new FooterRefreshRunnable(this, 1), 100L);
        }

        this.updateFilterButton();
        this.getBaseActivity().refreshOptionsMenu();
        // Clears the flag so later resumes are not treated as the first load.
        if (this.firstLoad) {
            this.firstLoad = false;
        }
    }

    /**
     * Returns the shared entry from the activity's array, so writes to it (as in
     * selectFlightGroup) are seen by the activity and every fragment reading that leg.
     */
    public final LegFareSelection getSelection() {
        return this.getResultsActivity().flightFareSelections[this.legIndex];
    }

    /**
     * Maps a leg's chosen flight group from the raw API group and one matching fare ref. An
     * earlier leg with a paired selection uses the selection's own group and fare ids; every other
     * case uses the search's stored FlightFareSelection numbers. The lookup must find a group, as
     * its fare refs are read unchecked.
     */
    public final FlightGroup getFlightGroup(int legIndex) {
        LegFareSelection selection = this.getResultsActivity().flightFareSelections[legIndex];
        if (legIndex < this.legIndex && selection.isPaired()) {
            PackagesApiV2.FlightGroup flightGroup = (PackagesApiV2.FlightGroup) this.search.findFlightGroupByFare(legIndex, selection.groupId, selection.fareId);
            return PackageV2FlightMappers.mapFlightGroup(flightGroup, ObjectUtils.findFirst(flightGroup.getFareRefs(), new LegFareMatcher(selection, 3)));
        }
        FlightFareSelection fareSelection = this.search.getFlightFareSelection(legIndex);
        PackagesApiV2.FlightGroup flightGroup = (PackagesApiV2.FlightGroup) this.search.findFlightGroupByFare(legIndex, fareSelection.getFlightGroupNo(),
                fareSelection.getFareIndexNo());
        return PackageV2FlightMappers.mapFlightGroup(flightGroup,
                ObjectUtils.findFirst(flightGroup.getFareRefs(), new PhoneCountryMatcher(fareSelection, 3)));
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Decides, from where the expanded group's rows sit, whether the fixed CTA or the floating
     * filter container is shown, and how far each is translated and faded. With nothing selected
     * the CTA is hidden and the container shows whenever this leg has a response.
     */
    public final void updateFooterVisibility(RecyclerView recyclerView) {
        ResultsAdapter adapter = (ResultsAdapter) this.resultsList.getAdapter();
        int expectedVisibleItemPos = adapter.selectedPosition;
        float footerScrollPos = 0.0F;
        // selectedPosition is -1 with no expansion; otherwise the in-list CTA row is two rows
        // below it.
        if (expectedVisibleItemPos > -1) {
            // the footer CTA row follows the selected group row and its fare list row
            expectedVisibleItemPos += 2;
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastVisibleItemPos = linearLayoutManager.findLastVisibleItemPosition();
            boolean wasFooterVisible = this.footerCta.itemView.getVisibility() == View.VISIBLE;
            boolean containerVisible;
            float footerBottomMarginHeight;
            boolean footerVisible;
            float footerAlpha;
            // The in-list CTA row is exactly the last visible row, so the fixed CTA shows at full
            // footer alpha and the container is hidden.
            if (lastVisibleItemPos == expectedVisibleItemPos) {
                containerVisible = false;
                footerVisible = true;
                footerAlpha = 0.94F;
                footerBottomMarginHeight = 0.0F;
            } else {
                int selectedPosition = adapter.selectedPosition;
                // The selected row or its fare list is last visible, so the in-list CTA is below
                // the screen and the fixed CTA stands in for it.
                if (lastVisibleItemPos == selectedPosition || lastVisibleItemPos == selectedPosition + 1) {
                    View selectedChildView = DeviceUtils.findViewAtPosition(linearLayoutManager, selectedPosition);
                    if (selectedChildView != null) {
                        int cutOffBottom = this.resultsList.getTop() + selectedChildView.getBottom();
                        int footerTopGapHeight = this.footerCta.itemView.getTop() - cutOffBottom;
                        // A negative gap means the selected row's bottom has passed the fixed
                        // CTA's top; the CTA is pushed down by that gap and the container slides
                        // in. Example: CTA height 100, gap -40 gives translation 40, fraction 0.4,
                        // container offset 0.6 of its height and alpha 0.4.
                        if (footerTopGapHeight < 0) {
                            footerScrollPos = -footerTopGapHeight;
                            float footerHeight = this.footerCta.itemView.getHeight();
                            float scrollPercentage = Math.min(footerScrollPos, footerHeight) / footerHeight;
                            footerBottomMarginHeight = (1.0F - scrollPercentage) * this.footerContainer.getHeight();
                            footerAlpha = Math.max(0.0F, scrollPercentage);
                            containerVisible = true;
                        } else {
                            containerVisible = false;
                            footerAlpha = 0.94F;
                            footerBottomMarginHeight = 0.0F;
                        }
                    } else {
                        containerVisible = false;
                        footerAlpha = 0.94F;
                        footerBottomMarginHeight = 0.0F;
                    }
                    footerVisible = true;
                } else {
                    // Otherwise the list is positioned elsewhere and the in-list CTA row, if laid
                    // out, drives the container; the fixed CTA stays hidden.
                    selectedPosition += 2;
                    View expectedVisibleChildView = DeviceUtils.findViewAtPosition(linearLayoutManager, selectedPosition);
                    if (expectedVisibleChildView != null) {
                        int visibilityDistance = expectedVisibleChildView.getHeight();
                        // The container starts fading at 40% of the list height, or at 90% when
                        // the list is near its end with at most four rows from the CTA row onward,
                        // as there is little left to scroll.
                        float cutOffHeight = recyclerView.getHeight() * 0.4F;
                        int spaceBelowPositionLastEnded = adapter.getItemCount() - adapter.selectedPosition - 2;
                        if (lastVisibleItemPos >= adapter.getItemCount() - 3 && spaceBelowPositionLastEnded <= 4) {
                            cutOffHeight = recyclerView.getHeight() * 0.9F;
                        }
                        // Fraction of the CTA row lying below the cut-off. Example: list 1000 px
                        // high (cut-off 400), CTA row 100 px with bottom at 450 gives 0.5, so the
                        // container is offset by half its height at alpha 0.5.
                        float scrollPercentage = (expectedVisibleChildView.getBottom() - cutOffHeight) / visibilityDistance;
                        // Past a fraction of 1 the container is hidden; a row above the cut-off,
                        // or not laid out, leaves it fully shown.
                        if (expectedVisibleChildView.getBottom() > cutOffHeight) {
                            if (scrollPercentage <= 1.0F) {
                                footerBottomMarginHeight = this.footerContainer.getHeight() * scrollPercentage;
                                footerAlpha = Math.max(0.0F, 1.0F - scrollPercentage);
                                footerVisible = false;
                                containerVisible = true;
                            } else {
                                containerVisible = false;
                                footerVisible = false;
                                footerAlpha = 0.94F;
                                footerBottomMarginHeight = 0.0F;
                            }
                        } else {
                            containerVisible = true;
                            footerVisible = false;
                            footerAlpha = 0.94F;
                            footerBottomMarginHeight = 0.0F;
                        }
                    } else {
                        containerVisible = true;
                        footerVisible = false;
                        footerAlpha = 0.94F;
                        footerBottomMarginHeight = 0.0F;
                    }
                }
            }

            // Both translations are always written; footerScrollPos is nonzero only in the
            // overlapping-row case, so other cases reset the CTA to its place.
            this.footerCta.itemView.setVisibility(footerVisible ? View.VISIBLE : View.GONE);
            // Translation and fading only run with animations enabled; alpha is set only when
            // AnimationUtils.isNotPie() holds and never exceeds 0.94.
            if (DeviceUtils.isAnimationEnabled()) {
                this.footerCta.itemView.setTranslationY(footerScrollPos);
                if (footerVisible && !wasFooterVisible) {
                    this.footerCta.itemView.requestLayout();
                }

                this.footerContainer.setTranslationY(footerBottomMarginHeight);
                if (AnimationUtils.isNotPie()) {
                    this.footerContainer.setAlpha(Math.min(footerAlpha, 0.94F));
                }
            } else {
                // Without animations the container is never shown together with the fixed CTA.
                containerVisible &= !footerVisible;
            }

            this.footerContainer.setVisibility(containerVisible ? View.VISIBLE : View.GONE);
        } else {
            // No expansion: hide the fixed CTA and reset the container's offset and alpha.
            this.footerCta.itemView.setVisibility(View.GONE);
            PackageSearch packageSearch = this.search;
            this.footerContainer.setVisibility(packageSearch != null && packageSearch.getFlightFirstResponse(this.legIndex) != null ? View.VISIBLE : View.GONE);
            this.footerContainer.setTranslationY(0.0F);
            if (AnimationUtils.isNotPie()) {
                this.footerContainer.setAlpha(0.94F);
            }
        }
    }

    /**
     * Per-leg filter held by the search; it may be null, which callers check.
     */
    public final PackageFlightFirstFilter getFilter() {
        return this.search.getFlightFirstFilter(this.legIndex);
    }

    /**
     * The host activity must be a PackageResultsActivity, or this cast throws.
     */
    public final PackageResultsActivity getResultsActivity() {
        return (PackageResultsActivity) this.getActivity();
    }

    /**
     * Selects the tapped group, or clears the selection when flightGroup is null; sourceView is
     * the tapped row, whose top and height guide the scroll.
     */
    public final void selectFlightGroup(View sourceView, FlightGroup flightGroup) {
        RecyclerView.ItemAnimator itemAnimator = this.resultsList.getItemAnimator();
        // Any call made while the list has no item animator leaves the selection unchanged; the
        // code below removes the animator, so a call arriving before one is set again does
        // nothing.
        if (itemAnimator == null) {
            return;
        }

        itemAnimator.endAnimations();
        this.resultsList.setItemAnimator(null);
        int selectedTop;
        int selectedHeight;
        // With no source view, top and height count as 0.
        if (sourceView != null) {
            selectedTop = sourceView.getTop();
            selectedHeight = sourceView.getHeight();
        } else {
            selectedHeight = 0;
            selectedTop = 0;
        }

        ResultsAdapter selectedResultsAdapter = (ResultsAdapter) this.resultsList.getAdapter();
        int previousSelectedPosition = selectedResultsAdapter.selectedPosition;
        long flightGroupId;
        if (flightGroup == null) {
            flightGroupId = -1L;
        } else {
            flightGroupId = flightGroup.getFlightGroupId();
        }
        // The group's runtime class is kept so refreshSelection can tell the existing selected
        // flight (SelectedFlightGroup) from an ordinary group.
        this.getSelection().groupClass = flightGroup == null ? null : flightGroup.getClass();
        LegFareSelection selection = this.getSelection();
        // Changing group clears the fare id; for a real group it is filled in below, so the -1
        // remains only when clearing.
        if (flightGroupId != selection.groupId) {
            selection.groupId = flightGroupId;
            selection.fareId = -1L;
        }

        if (flightGroupId > -1L) {
            // The existing selected flight keeps the fare stored in the search; any other group
            // takes its first fare, which requires a non-empty fare list.
            if (flightGroup instanceof SelectedFlightGroup) {
                this.getSelection().fareId = this.search.getFlightFareSelection(this.legIndex).getFareIndexNo();
            } else {
                this.getSelection().fareId = flightGroup.getFares().get(0).getFareId();
            }
        }

        // Rebuild must come first: refreshSelection reads the selectedPosition the rebuild
        // assigns.
        selectedResultsAdapter.rebuildItems(this.getFilter());
        this.refreshSelection();
        Runnable scrollRunnable;
        // Scrolling is planned only for a real selection, with animations enabled and when
        // AnimationUtils.isNotMarshmallow() holds.
        if (flightGroupId > -1L && AnimationUtils.isNotMarshmallow() && DeviceUtils.isAnimationEnabled()) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.resultsList.getLayoutManager();
            int fareChildCount = new FareListAdapter(flightGroup).getItemCount();
            // Estimated expanded height = fare-list estimate + tapped row height + per fare (small
            // item height + 1 dp) + CTA estimate. Example in px: 60 + 120, three fares at 96 + 1,
            // CTA 150 gives 180, 468, 477 and 627.
            int expandedTopHeight = this.getResources().getDimensionPixelSize(R.dimen.cell_domestic_flight_group_fare_list_height_estimate)
                    + selectedHeight;
            int expandedItemMiddleHeight = this.getResources().getDimensionPixelSize(R.dimen.listSmallItemHeight) * fareChildCount + expandedTopHeight;
            int expandedItemBottomHeight = ViewUtils.dpToPx(1) * fareChildCount + expandedItemMiddleHeight;
            int expandedItemHeight = this.getResources().getDimensionPixelSize(R.dimen.cell_footer_domestic_cta_height_estimate) + expandedItemBottomHeight;
            // Tapped row partly above the top, or row plus expansion taller than the list: hand
            // over to ScrollToSelectionRunnable.
            if (selectedTop < 0 || selectedHeight + expandedItemHeight > this.resultsList.getHeight()) {
                scrollRunnable = new ScrollToSelectionRunnable(this, selectedResultsAdapter, linearLayoutManager, 1);
            } else if (expandedItemHeight + selectedTop > this.resultsList.getHeight()) {
                if (previousSelectedPosition > -1) {
                    int selectedPosition = selectedResultsAdapter.selectedPosition;
                    if (previousSelectedPosition < selectedPosition) {
                        linearLayoutManager.scrollToPositionWithOffset(selectedPosition, selectedTop - ViewUtils.dpToPx(4));
                    }
                }
                scrollRunnable = new ScrollOffsetRunnable(this, selectedResultsAdapter, linearLayoutManager, 2);
            } else {
                // The expansion fits: the row is pinned at its old top only when moving down or
                // when the list is at offset 0, and nothing more is scheduled.
                if (previousSelectedPosition > -1 && (previousSelectedPosition < selectedResultsAdapter.selectedPosition
                        || this.resultsList.computeVerticalScrollOffset() == 0)) {
                    linearLayoutManager.scrollToPositionWithOffset(selectedResultsAdapter.selectedPosition, selectedTop - ViewUtils.dpToPx(4));
                }
                scrollRunnable = null;
            }
        } else {
            scrollRunnable = null;
        }

        // The chosen runnable, possibly null, is passed to ScrollFinishRunnable at 50 ms; with
        // animations a PostScrollRunnable follows at 100 ms.
        this.resultsList.postDelayed(new ScrollFinishRunnable(this, scrollRunnable), 50L);
        if (DeviceUtils.isAnimationEnabled()) {
            this.resultsList.postDelayed(new PostScrollRunnable(this, 1), 100L);
        }

        // Each real selection is tracked as a "select_content" event with the screen-view
        // parameters.
        if (flightGroupId > -1L) {
            Fare selectedFare = flightGroup.getFares().get(0);
            Analytics.ScreenViewBuilder builder = new Analytics.ScreenViewBuilder();
            builder.configure(this.getBaseActivity(), this, null, null);
            Analytics.track("select_content", builder.params);
        }
    }

    /**
     * Brings both CTAs in line with the selection: the in-list CTA row gets a payload update, and
     * the fixed CTA is rebound or hidden.
     */
    public final void refreshSelection() {
        long selectedGroupId = this.getSelection().groupId;
        ResultsAdapter selectedResultsAdapter = (ResultsAdapter) this.resultsList.getAdapter();
        // The group id payload sends this row through the three-argument onBindViewHolder, which
        // rebinds only the CTA.
        int footerPosition = selectedResultsAdapter.selectedPosition;
        if (footerPosition > -1) {
            // the footer CTA row follows the selected group row and its fare list row
            footerPosition += 2;
            selectedResultsAdapter.notifyItemChanged(footerPosition, Long.valueOf(selectedGroupId));
        }

        // footerCta is null before onCreateView has run.
        if (this.footerCta != null) {
            if (selectedGroupId > -1L) {
                PackagesApiV2.FlightGroup flightGroup = (PackagesApiV2.FlightGroup) this.search.findFlightGroupByFare(this.legIndex, selectedGroupId,
                        this.getSelection().fareId);
                // The selection must resolve in the search; a miss throws with the leg, group and
                // fare ids in the message.
                if (flightGroup == null) {
                    throw new RuntimeException(new StringBuilder("couldn't findFlightGroupByFare for leg:")
                            .append(this.legIndex).append(" flightGroupNo:").append(selectedGroupId)
                            .append(" currentSelection().fareIndexNo:").append(this.getSelection().fareId).toString());
                }
                FlightGroup flightGroupMapped = PackageV2FlightMappers.mapFlightGroupFares(flightGroup);
                Fare selectedFare = ObjectUtils.findFirst(flightGroupMapped.getFares(), new FareSelectionPredicate(this, 3));
                this.footerCta.bind(this.search, this.legIndex, flightGroupMapped, selectedFare);
                // A null group class counts as plain FlightGroup, so the CTA is marked existing
                // only for SelectedFlightGroup or a subclass.
                Class groupClass = this.getSelection().groupClass;
                Class checkedClass = groupClass == null ? FlightGroup.class : groupClass;
                this.footerCta.setExisting(SelectedFlightGroup.class.isAssignableFrom(checkedClass));
            } else {
                this.footerCta.itemView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the filter button with "all" or "filtered" counts, or hides it.
     */
    public final void updateFilterButton() {
        Enums.SalutationCode[] salutationCodes = AppConfig.salutationCodes;
        PackageFlightFirstFilter filter = this.getFilter();
        View filterView = this.footerContainer.findViewById(R.id.button_filter);
        filterView.getVisibility();
        // Hidden when the leg has no filter, or on leg 1 when leg 0's chosen group has paired
        // fares.
        if (filter != null && (this.legIndex != 1 || !this.getFlightGroup(0).hasPairedFares())) {
            // Before the adapter and response exist the button is left as it is.
            if (this.resultsList.getAdapter() != null && this.search.getFlightFirstResponse(this.legIndex) != null) {
                int totalCount = StringUtils.countOf(filter.getUnfilteredTotals());
                int filteredCount = StringUtils.countOf(filter.getCurrentFilteredTotal());
                filterView.setVisibility(View.VISIBLE);
                // Activated when the filter leaves zero results. Example: 12 of 40 uses the
                // filtered format with 12 and 40; 40 of 40 uses the all format.
                filterView.setActivated(filteredCount == 0);
                ((TextView) this.footerContainer.findViewById(R.id.filter_text2))
                        .setText(this.getString(totalCount == filteredCount ? R.string.flight_silo_filter_button_all_format
                        : R.string.flight_silo_filter_button_filtered_format, Integer.valueOf(filteredCount), Integer.valueOf(totalCount)));
            }
            return;
        }
        filterView.setVisibility(View.GONE);
    }

    /**
     * No-op until onResume has created the header; without a filter the sort option is 0.
     */
    public final void updateSortHeader() {
        SortHeaderView header = this.sortHeader;
        if (header != null) {
            header.setSortOption(this.getFilter() == null ? 0 : this.getFilter().getSortByResID());
        }
    }

    /**
     * Always reports false.
     */
    @Override
    public final boolean isReady() {
        return false;
    }

    /**
     * Row for a group's expanded fare list, placed right after the group row.
     */
    public static final class FlightGroupItem {
        public final FlightGroup group;

        public FlightGroupItem(FlightGroup group) {
            this.group = group;
        }

        /**
         * Equal when both group id objects are equal and the unique ids match; the hash uses only
         * the unique id, so equal items hash alike.
         */
        @Override
        public final boolean equals(Object other) {
            if (other instanceof FlightGroupItem) {
                FlightGroupItem item = (FlightGroupItem) other;
                if (item.group.getFlightGroupId().equals(this.group.getFlightGroupId()) && item.group.getUniqueId() == this.group.getUniqueId()) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Class hash times 31 plus the unique id folded as Long.hashCode does; ResultsAdapter uses
         * this hash as the row's stable id.
         */
        @Override
        public final int hashCode() {
            return FlightGroupItem.class.hashCode() * 31 + (int) (this.group.getUniqueId() ^ this.group.getUniqueId() >>> 32);
        }
    }

    /**
     * Row for the in-list footer CTA of an expanded group; ids are copied when the row is built,
     * and groupId is used to look the group up again when binding.
     */
    public static final class FooterCtaItem {
        public final long groupId;
        public final long uniqueId;

        public FooterCtaItem(FlightGroup group) {
            this.groupId = group.getFlightGroupId();
            this.uniqueId = group.getUniqueId();
        }

        @Override
        public final int hashCode() {
            int result = PackageFlightFirstResultsListFragment.FooterCtaItem.class.hashCode() * 31;
            long value = this.uniqueId;
            return result + (int) (value ^ value >>> 32);
        }

        /**
         * Identity rests on the unique id alone, matching hashCode.
         */
        @Override
        public final boolean equals(Object other) {
            return other instanceof PackageFlightFirstResultsListFragment.FooterCtaItem
                    && ((PackageFlightFirstResultsListFragment.FooterCtaItem) other).uniqueId == this.uniqueId;
        }
    }

    /**
     * Marks the copy of the search's existing selected flight; view type, paint type, fare choice
     * and the CTA's existing flag all test for this class.
     */
    public static final class SelectedFlightGroup extends FlightGroup {
        public SelectedFlightGroup(FlightGroup group) {
            super(group);
        }
    }

    /**
     * Lists every fare of one group as fare rows with fare ids as stable ids; selectFlightGroup
     * also builds one just to count rows.
     */
    public final class FareListAdapter extends BaseAdapter2 {
        public final FlightGroup group;
        public ArrayList fares;

        /**
         * Fares are copied in their original order into the adapter's own list.
         */
        public FareListAdapter(FlightGroup group) {
            this.setHasStableIds(true);
            this.group = group;
            List groupFares = group.getFares();
            ArrayList list = new ArrayList<>();
            for (Fare fare : (List<Fare>) groupFares) {
                StringUtils.checkBaggage(fare.getBaggageOptions());
                fare.getDefaultBaggage().getCarryOnBagOnly().booleanValue();
                list.add(fare);
            }
            this.fares = list;
            this.notifyDataSetChanged();
        }

        /** the flight list the fare rows belong to (the row listeners work on it) */
        public final PackageFlightFirstResultsListFragment getFragment() {
            return PackageFlightFirstResultsListFragment.this;
        }

        /**
         * Stable id is the fare id, so rows keep identity across rebinding.
         */
        @Override
        public final long getItemId(int position) {
            return ((Fare) this.getItem(position)).getFareId();
        }

        @Override
        public final int getItemViewType(int position) {
            return R.layout.cell_domestic_fare_row;
        }

        @Override
        public final List<Fare> getItems() {
            return this.fares;
        }

        /**
         * A row is marked selected when its fare id equals the leg's selected fare id; each bind
         * sets a new click listener for that fare.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RecyclerView.ViewHolder vh = (BaseViewHolder) holder;
            if (vh instanceof FareRowCell) {
                Fare fare = (Fare) this.getItem(position);
                boolean selected = PackageFlightFirstResultsListFragment.this.getSelection().fareId == fare.getFareId().longValue();
                FareRowCell flightGroupAsFareRow = (FareRowCell) vh;
                PackageFlightFirstResultsListFragment fragment = PackageFlightFirstResultsListFragment.this;
                flightGroupAsFareRow.bind(fragment.search, this.group, fare, null, fragment.legIndex, selected);
                vh.itemView.setOnClickListener(new FareClickListener(3, this, fare));
            }
        }

        /**
         * Only one view type exists, so each holder is a FareRowCell.
         */
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FareRowCell(parent, viewType);
        }
    }

    /**
     * Main list adapter: a mixed list of group rows, expansion rows, messages, header and footer
     * layout ids, plus the per-row decoration rules.
     */
    public final class ResultsAdapter extends BaseAdapter2 implements DividerItemDecoration.DividerFilter, PaintItemDecoration.PaintProvider {
        /**
         * Mixed row objects: FlightGroup, FlightGroupItem, FooterCtaItem, MessageItem,
         * MultiAirportHeader or an Integer layout id.
         */
        public ArrayList displayItems;
        /**
         * All groups mapped from this leg's response; null when there is no response or flight
         * list.
         */
        public ArrayList flights;
        /**
         * Starts as a copy of flights and is what the rows are built from.
         */
        public ArrayList filteredGroups;
        /**
         * The search's existing selected flight for this leg, or null.
         */
        public SelectedFlightGroup selectedGroup;
        /**
         * Index of the expanded group row, or -1; the fare list is at +1 and the CTA at +2.
         */
        public int selectedPosition;

        /**
         * Builds the rows at once from the leg's current filter, so the fragment's search must
         * already be set.
         */
        public ResultsAdapter() {
            this.setHasStableIds(true);
            this.rebuildItems(PackageFlightFirstResultsListFragment.this.getFilter());
        }

        /** the flight list the rows belong to (the row listeners work on it) */
        public final PackageFlightFirstResultsListFragment getFragment() {
            return PackageFlightFirstResultsListFragment.this;
        }

        /**
         * Groups use their unique id; every other row uses its hashCode, so those classes'
         * hashCode methods define their stable ids.
         */
        @Override
        public final long getItemId(int position) {
            Object itemAt = this.getItem(position);
            if (itemAt instanceof FlightGroup) {
                return ((FlightGroup) itemAt).getUniqueId();
            }
            return itemAt.hashCode();
        }

        /**
         * Checks run in order; SelectedFlightGroup is a FlightGroup, so the identity test with
         * selectedGroup comes before the paired test.
         */
        @Override
        public final int getItemViewType(int position) {
            Object itemAt = this.getItem(position);
            // Integer rows carry their own layout id as the view type.
            if (itemAt instanceof Integer) {
                return (Integer) itemAt;
            }
            if (itemAt instanceof FlightGroupItem) {
                return R.layout.cell_domestic_flight_group_fare_list;
            }
            if (itemAt instanceof FlightGroup) {
                if (itemAt == this.selectedGroup) {
                    return R.layout.cell_domestic_flight_group_existing_selected;
                }
                // On leg 0 a group with any paired fare gets the paired layout.
                if (PackageFlightFirstResultsListFragment.this.legIndex == 0
                        && CollectionUtils.anyMatch(((FlightGroup) itemAt).getFares(), new PairedFareMatcher(6))) {
                    return R.layout.cell_domestic_flight_group_paired;
                }
                return R.layout.cell_domestic_flight_group_row;
            }
            if (itemAt instanceof PackageFlightFirstResultsListFragment.FooterCtaItem) {
                return R.layout.cell_footer_domestic_cta;
            }
            if (itemAt instanceof MessageItem) {
                return ((MessageItem) itemAt).layoutRes;
            }
            if (itemAt instanceof MultiAirportHeader) {
                return R.layout.cell_silo_message;
            }
            return R.layout.cell_empty;
        }

        @Override
        public final List<Object> getItems() {
            return this.displayItems;
        }

        /**
         * Dispatches on holder type for group, fare-list and CTA rows, and on item type for
         * messages, the airport header, the spacer and the disclaimer.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BaseViewHolder vh = (BaseViewHolder) holder;
            System.currentTimeMillis();
            Object item = this.getItem(position);
            PackageFlightFirstResultsListFragment fragment = PackageFlightFirstResultsListFragment.this;
            if (vh instanceof FlightGroupCells.FareListCell) {
                FlightGroup groupAsFareList = ((FlightGroupItem) item).group;
                ((FlightGroupCells.FareListCell) vh).bind(fragment.search, fragment.legIndex, groupAsFareList);
            } else if (vh instanceof FlightGroupCells.RowCell) {
                FlightGroup group = (FlightGroup) item;
                ((FlightGroupCells.RowCell) vh).bind(fragment.search, fragment.legIndex, group, fragment.getSelection(), position == this.selectedPosition);
            } else if (vh instanceof FooterCtaHolder) {
                // The CTA group is looked up again from its stored group id and the current
                // selected fare id.
                long groupId = ((PackageFlightFirstResultsListFragment.FooterCtaItem) item).groupId;
                FlightGroup group = PackageV2FlightMappers.mapFlightGroupFares((PackagesApiV2.FlightGroup) fragment.search.findFlightGroupByFare(fragment.legIndex,
                        groupId, fragment.getSelection().fareId));
                Fare fare = ObjectUtils.findFirst(group.getFares(), new FareSelectionPredicate(this, 4));
                ((FooterCtaHolder) vh).bind(fragment.search, fragment.legIndex, group, fare);
            } else if (item instanceof MessageItem) {
                ((MessageItem) item).bindView(vh);
            } else if (item instanceof MultiAirportHeader) {
                ((TextView) vh.itemView.findViewById(R.id.text1)).setText(((MultiAirportHeader) item).messageText);
            } else if (ObjectUtils.isLayoutItem(item, R.layout.cell_space)) {
                // Spacer height = 10 dp + filter button height, so the last rows can scroll clear
                // of the floating filter button. Example: 48 px button with 10 dp at 20 px gives
                // 68.
                int filterButtonHeight = fragment.getResources()
                        .getDimensionPixelSize(R.dimen.silo_flight_results_button_filter_height);
                int spacerHeight = ViewUtils.dpToPx(10) + filterButtonHeight;
                vh.getSpacer().getLayoutParams().height = spacerHeight;
            } else if (ObjectUtils.isLayoutItem(item, R.layout.cell_footer_flights_disclaimer)) {
                // The disclaimer gets the same bottom padding as the spacer, single-space text and
                // no background.
                int filterButtonHeight = fragment.getResources()
                        .getDimensionPixelSize(R.dimen.silo_flight_results_button_filter_height);
                int padBottom = ViewUtils.dpToPx(10) + filterButtonHeight;
                View itemView = vh.itemView;
                itemView.setPadding(itemView.getPaddingLeft(), vh.itemView.getPaddingTop(),
                        vh.itemView.getPaddingRight(), padBottom);
                TextView note = vh.itemView.findViewById(R.id.text1);
                LannelioApplicationImpl app = AppContext.app;
                note.setText(" ");
                vh.itemView.setBackground(null);
            }
            System.currentTimeMillis();
        }

        /**
         * Fare-list cells share the fragment's pool and a FareListCallback; the three group
         * layouts share RowCell with the divider paint.
         */
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            System.currentTimeMillis();
            BaseViewHolder vh;
            if (viewType == R.layout.cell_domestic_flight_group_fare_list) {
                RecyclerView.RecycledViewPool pool = PackageFlightFirstResultsListFragment.this.viewPool;
                FareListCallback callback = new FareListCallback(this);
                vh = new FlightGroupCells.FareListCell(parent, viewType, pool, callback);
            } else if (viewType != R.layout.cell_domestic_flight_group_row
                    && viewType != R.layout.cell_domestic_flight_group_existing_selected
                    && viewType != R.layout.cell_domestic_flight_group_paired) {
                // Airport-header message rows are clickable through ItemClickListener.
                if (viewType == R.layout.cell_silo_message) {
                    vh = new BaseViewHolder(parent, viewType);
                    vh.itemView.setOnClickListener(new ItemClickListener(this, vh, 3));
                } else if (viewType == R.layout.cell_footer_domestic_cta) {
                    // In-list CTA rows use the same listener as the fixed CTA.
                    View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
                    PackageFlightFirstResultsListFragment fragment = PackageFlightFirstResultsListFragment.this;
                    FooterCtaListener listener = fragment.ctaListener;
                    fragment.search.getLegCount();
                    vh = new FooterCtaHolder(view, listener, "packages", false);
                } else {
                    vh = new BaseViewHolder(parent, viewType);
                }
            } else {
                PackageFlightFirstResultsListFragment fragment = PackageFlightFirstResultsListFragment.this;
                Paint paint = fragment.dividerPaint;
                int width = fragment.dividerWidth;
                PaintCallback callback = new PaintCallback(this, 1);
                vh = new FlightGroupCells.RowCell(parent, viewType, paint, width, callback);
            }
            System.currentTimeMillis();
            return vh;
        }

        /**
         * CTA rows are rebound for any payload, with their fare chosen by ProviderCodeMatcher;
         * other rows go to the base class with the payloads.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
            BaseViewHolder vh = (BaseViewHolder) holder;
            if (vh instanceof FooterCtaHolder) {
                long groupId = ((PackageFlightFirstResultsListFragment.FooterCtaItem) this.getItem(position)).groupId;
                PackageFlightFirstResultsListFragment fragment = PackageFlightFirstResultsListFragment.this;
                FlightGroup group = PackageV2FlightMappers.mapFlightGroupFares((PackagesApiV2.FlightGroup) fragment.search.findFlightGroupByFare(fragment.legIndex,
                        groupId, fragment.getSelection().fareId));
                Fare fare = ObjectUtils.findFirst(group.getFares(), new ProviderCodeMatcher(this, 5));
                FooterCtaHolder footerCtaHolder = (FooterCtaHolder) vh;
                footerCtaHolder.bind(fragment.search, fragment.legIndex, group, fare);
            } else {
                super.onBindViewHolder(vh, position, payloads);
            }
        }

        /**
         * Rebuilds all rows from the response and resets the expansion state. Order: airport
         * header, paired header or existing selected flight, then either a filtered-out message or
         * flexi message, groups with any expansion, paired footer and disclaimer.
         */
        public final void rebuildItems(PackageFlightFirstFilter filter) {
            long t1 = System.currentTimeMillis();
            if (filter != null) {
                filter.getSortByResID();
            }

            // Expansion state is derived afresh each time from the activity's selection.
            this.selectedGroup = null;
            this.selectedPosition = -1;
            ArrayList newItems = new ArrayList<>();
            PackageFlightFirstResultsListFragment fragment = PackageFlightFirstResultsListFragment.this;
            int legIndex = fragment.legIndex;
            ArrayList groups;
            // With empty results groups is an empty list, not null, so a non-null filter then
            // shows the filtered-out message.
            if (fragment.search.emptyResults()) {
                groups = new ArrayList<>();
            } else {
                PackagesApiV2.FlightFirstResponseData flightFirstResponse = fragment.search.getFlightFirstResponse(legIndex);
                if (flightFirstResponse != null && flightFirstResponse.getFlights() != null) {
                    groups = CollectionUtils.map(flightFirstResponse.getFlights(), new FlightFilterPredicate(16));
                } else {
                    groups = null;
                }
            }
            this.flights = groups;

            // No response or flight list: empty rows, no selection.
            if (groups == null) {
                this.filteredGroups = null;
                this.displayItems = newItems;
                this.notifyDataSetChanged();
                return;
            }

            this.filteredGroups = new ArrayList<>(this.flights);
            // The existing selected flight is shown when its group id equals this leg's stored
            // group and one of its fare refs matches that group.
            if (!fragment.search.emptyResults()) {
                PackagesApiV2.FlightFirstResponseData flightFirstResponse = fragment.search.getFlightFirstResponse(fragment.legIndex);
                BaseFlightGroup thisFlightGroup = fragment.getFlightGroup(fragment.legIndex);
                if (flightFirstResponse != null && flightFirstResponse.getSelectedFlight() != null
                        && flightFirstResponse.getSelectedFlight().getFlightGroupId()
                        == thisFlightGroup.getFlightGroupId().longValue()
                        && CollectionUtils.anyMatch(flightFirstResponse.getSelectedFlight().getFareRefs(), new GroupFareMatcher(thisFlightGroup, 1))) {
                    this.selectedGroup = new SelectedFlightGroup(PackageV2FlightMappers.mapFlightGroupFares(flightFirstResponse.getSelectedFlight()));
                }
            }

            // Counts distinct first-departure and last-arrival airports; e.g. two departure
            // airports and one arrival give 3, which is over 2 and shows the header unless
            // dismissed.
            HashSet fromAirports = new HashSet<>();
            HashSet toAirports = new HashSet<>();
            Iterator groupIterator = this.filteredGroups.iterator();
            while (groupIterator.hasNext()) {
                BaseFlightGroup flightGroup = (FlightGroup) groupIterator.next();
                fromAirports.add(flightGroup.getFlights().get(0).getDeparture().getAirportCode());
                toAirports.add(CollectionUtils.last(flightGroup.getFlights()).getArrival().getAirportCode());
            }

            int fromCount = fromAirports.size();
            int toCount = toAirports.size();
            if (!fragment.dismissedMessages.contains(R.string.flight_package_multiple_airports)
                    && fromCount + toCount > 2) {
                newItems.add(new MultiAirportHeader());
            }

            boolean paired;
            // On a later leg whose leg-0 group has paired fares, a paired header replaces the
            // existing-selected block.
            if (fragment.legIndex > 0 && fragment.getFlightGroup(0).hasPairedFares()) {
                newItems.add(new MessageItem(fragment.getString(R.string.flight_domestic_paired_fare_results_header),
                        FlightGroupCells.createIcon(17.0F)));
                paired = true;
            } else {
                paired = false;
            }

            // The existing selected flight comes first; if it is the selection it is expanded,
            // otherwise a keep message follows.
            if (!paired) {
                SelectedFlightGroup selected = this.selectedGroup;
                if (selected != null) {
                    newItems.add(selected);
                    // Expanded only when the selection's group id matches and the selection
                    // accepts this group.
                    if (this.selectedGroup.getFlightGroupId().longValue() == fragment.getSelection().groupId
                            && fragment.getSelection().matches(this.selectedGroup)) {
                        this.selectedPosition = newItems.size() - 1;
                        newItems.add(new FlightGroupItem(this.selectedGroup));
                        newItems.add(new PackageFlightFirstResultsListFragment.FooterCtaItem(this.selectedGroup));
                    } else {
                        ViewUtils.SpanTextBuilder title = new ViewUtils.SpanTextBuilder();
                        title.append(fragment.getString(R.string.package_selected_flight_keep));
                        title.setColors(ColorResources.keepButtonColor, ColorResources.getAccentColor(fragment.getContext()));
                        // Keep: clear the selection, then ask the activity to confirm this leg; a
                        // SearchException is shown as a short toast.
                        MessageItem keepItem = new MessageItem(title, null) {
                            @Override
                            public final void onClick() {
                                PackageFlightFirstResultsListFragment.this.selectFlightGroup(null, null);
                                try {
                                    PackageFlightFirstResultsListFragment.this.getResultsActivity()
                                            .confirmFlightSelection(PackageFlightFirstResultsListFragment.this.legIndex);
                                } catch (SearchException e) {
                                    Toast.makeText(PackageFlightFirstResultsListFragment.this.getContext(),
                                            e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        };
                        keepItem.layoutRes = R.layout.cell_package_keep_existing_selected_flight;
                        newItems.add(keepItem);
                    }
                }
            }

            // A filter with no groups shows one filtered-out row and no disclaimer.
            if (filter != null && this.filteredGroups.size() == 0) {
                newItems.add(Integer.valueOf(R.layout.cell_silo_filtered_out_message));
            } else {
                // Flexi mode adds a notice above the groups.
                if (fragment.search.getFlexiMode() == PackageSearch.FLEXI_ACTIVE) {
                    newItems.add(new MessageItem(fragment.getString(R.string.package_filter_flexible_fares_on_flights),
                            null));
                }

                for (FlightGroup group : (ArrayList<FlightGroup>) this.filteredGroups) {
                    newItems.add(group);
                    // selectedPosition == -1 allows only one expansion, so a group already
                    // expanded as the existing flight is not expanded again.
                    if (group.getFlightGroupId().longValue() == fragment.getSelection().groupId
                            && this.selectedPosition == -1 && fragment.getSelection().matches(group)) {
                        this.selectedPosition = newItems.size() - 1;
                        newItems.add(new FlightGroupItem(group));
                        newItems.add(new PackageFlightFirstResultsListFragment.FooterCtaItem(group));
                    }
                }

                // Paired legs end with an HTML message whose click opens the paired-fares info
                // dialog.
                if (paired) {
                    IconDrawable footerFareIcon = IconDrawable.create(fragment.getContext(),
                            ColorResources.footerIconColor, 20, R.color.pl_body_text_2);
                    newItems.add(new MessageItem(Html.fromHtml(fragment.getString(R.string.flight_domestic_paired_fare_results_footer)),
                            footerFareIcon) {
                        @Override
                        public final void onClick() {
                            PackageFlightFirstResultsListFragment.this.getBaseActivity().getFareInfoDialogs().showPairedFaresInfo();
                        }
                    });
                }

                newItems.add(Integer.valueOf(R.layout.cell_footer_flights_disclaimer));
            }

            this.displayItems = newItems;
            String.format("Filter and sort %d to %d in %d ms", Integer.valueOf(this.flights.size()), Integer.valueOf(this.filteredGroups.size()),
                    Long.valueOf(System.currentTimeMillis() - t1));
            // The rows are replaced wholesale, so every row is rebound.
            this.notifyDataSetChanged();
        }

        /**
         * Paint type by position relative to the expansion: group row 2, or 0 for the existing
         * selected flight; fare list 3; CTA 4; else 0.
         */
        @Override
        public final int getPaintType(PaintItemDecoration decoration, int position) {
            // Without an expansion every row gets 0.
            if (this.selectedPosition > -1) {
                boolean isSelectedGroup = this.getItem(this.selectedPosition) == this.selectedGroup;
                if (position == this.selectedPosition) {
                    return isSelectedGroup ? 0 : 2;
                }
                if (position == this.selectedPosition + 1) {
                    return 3;
                }
                if (position == this.selectedPosition + 2) {
                    return 4;
                }
            }
            return 0;
        }

        /**
         * Fare-list rows have no divider, so they join the group row above.
         */
        @Override
        public final boolean isDividerAt(DividerItemDecoration decoration, int position) {
            return !(this.getItem(position) instanceof FlightGroupItem);
        }
    }

    /**
     * Multiple-airports notice row; text is resolved when the row is built, so the fragment must
     * be attached.
     */
    public final class MultiAirportHeader {
        public int messageRes = R.string.flight_package_multiple_airports;
        public String messageText = PackageFlightFirstResultsListFragment.this.getString(R.string.flight_package_multiple_airports);

        /**
         * The hash is the string resource id, so the row keeps the same stable id across rebuilds.
         */
        @Override
        public final int hashCode() {
            return this.messageRes;
        }
    }

    /**
     * Text row with an optional icon; subclasses override onClick, and layoutRes can be replaced,
     * as the keep row does.
     */
    public static class MessageItem {
        /**
         * Layout used when none is set.
         */
        public int layoutRes = R.layout.cell_domestic_message;
        public CharSequence text;
        public Drawable icon;

        public MessageItem(CharSequence text, Drawable icon) {
            this.text = text;
            this.icon = icon;
        }

        /**
         * Icon view is shown only with a non-null icon; layouts without image1 are left alone, and
         * clicks go through FilterClickListener.
         */
        public final void bindView(BaseViewHolder vh) {
            ViewUtils.bindText(vh.itemView, this.text, null);
            ImageView imageView = vh.itemView.findViewById(R.id.image1);
            if (imageView != null) {
                imageView.setVisibility(this.icon == null ? View.GONE : View.VISIBLE);
                imageView.setImageDrawable(this.icon);
            }
            vh.itemView.setOnClickListener(new FilterClickListener(this, 6));
        }

        /**
         * Does nothing by default.
         */
        public void onClick() {
        }

        /**
         * Hash of runtime class and text, so rows of different anonymous subclasses get different
         * stable ids; text must not be null.
         */
        @Override
        public final int hashCode() {
            return ObjectUtils.hash(this.getClass(), this.text.toString());
        }
    }
}
