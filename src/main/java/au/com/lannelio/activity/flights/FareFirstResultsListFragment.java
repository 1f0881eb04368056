/*
 * Shows flight search results grouped by fare, where any fare row can expand in place to show that
 * fare's flight groups for each leg, a fare and baggage footer, and a booking call-to-action row.
 * onCreate finds the FlightSearch for the app search ID and restores a FareSelection. onResume
 * attaches a FareAdapter, whose applyResults builds the row list from the search data, the current
 * FlightFilter, the selection and the shownMessages set. A filter change is handled in one of two
 * ways: it is applied in memory when the search has a local filter, or it is sent to the server by
 * fetchResults, which replaces the search data and reloads the list. A scroll listener calls
 * updateFooterPosition to move the pinned call-to-action and the filter footer around the expanded
 * fare.
 */
package au.com.lannelio.activity.flights;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import recycler.PaintItemDecoration;
import analytics.Analytics;
import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.DoneClickListener;
import au.com.lannelio.activity.SignupRequestFilter;
import au.com.lannelio.activity.account.CarrierNameMapper;
import au.com.lannelio.activity.account.ErrorMessageMapper;
import au.com.lannelio.activity.account.FareAvailabilityCounter;
import au.com.lannelio.activity.account.FareRowClickListener;
import au.com.lannelio.activity.account.FlightGroupIdFilter;
import au.com.lannelio.activity.account.MessageDismissListener;
import au.com.lannelio.activity.account.MessageItemClickListener;
import au.com.lannelio.activity.account.MultipleItemsPredicate;
import au.com.lannelio.adapter.DividerItemDecoration;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppLocaleBuilder;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.application.LannelioApplicationImpl;
import au.com.lannelio.appsapi.BaseAsyncResult;
import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.models.flights.jsonapi.AirportDetails;
import au.com.lannelio.models.flights.jsonapi.Baggage;
import au.com.lannelio.models.flights.jsonapi.BaseFlightGroup;
import au.com.lannelio.models.flights.jsonapi.Fare;
import au.com.lannelio.models.flights.jsonapi.FareFirstFare;
import au.com.lannelio.models.flights.jsonapi.FareFirstFlightGroup;
import au.com.lannelio.models.flights.jsonapi.FareFirstResponse;
import au.com.lannelio.models.flights.jsonapi.Filter;
import au.com.lannelio.models.flights.jsonapi.Flight;
import au.com.lannelio.models.flights.jsonapi.FlightGroup;
import au.com.lannelio.models.flights.jsonapi.SearchData;
import au.com.lannelio.models.flights.jsonapi.SecondaryAirports;
import au.com.lannelio.ui.CustomTabUrlSpan;
import au.com.lannelio.ui.DelayLoadingDialogController;
import au.com.lannelio.ui.animation.AnimationUtils;
import binding.ViewBinder;
import callbacks.FlightPairListener;
import callbacks.HiddenStopMapper;
import collections.CollectionUtils;
import collect.ResetFlagEntry;
import dates.DateUtils;
import drawables.IconDrawable;
import flightsearch.BaggageHelper;
import flightsearch.FareSorting;
import flightsearch.FlightFareSelection;
import flightsearch.FlightFilter;
import flightsearch.FlightSearch;
import flightsearch.TravelClassResolver;
import functions.CabinClassNameMapper;
import functions.ExpanderClickListener;
import icons.ColorResources;
import ui.EmptyStateHelper;
import strings.StringConcat;
import tasks.DelayedAction;
import util.DeviceUtils;
import a6.DurationFormatter;
import util.ObjectUtils;
import util.RangePair;
import util.StringUtils;
import util.UrlQuery;
import util.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/**
 * Serves as the FlightResultsFragmentHost for the results activity. The activity reads and applies
 * filters through getFilter, applyFilter and onResultsChanged, checks isSearchable, and forwards
 * price-drop subscription changes. The fragment depends on its host activity being a
 * FlightResultsHost, because onCreateView and onResume cast getActivity() to that type.
 */
public class FareFirstResultsListFragment extends BaseFragment implements FlightResultsActivity.FlightResultsFragmentHost {

    public static final int zeroIndex = 0;
    /**
     * One listener instance is passed to the pinned footer CTA built in onCreateView and to every
     * in-list FooterCtaHolder that FareAdapter creates, so both CTAs report clicks the same way.
     */
    public FlightPairListener ctaListener = new FlightPairListener(this, 1);
    public FlightSearch search;
    public String appSearchId;
    /**
     * Holds the last results URL that fetchResults requested. A new request is sent only when the
     * rebuilt URL differs from it, compared without regard to case. The field is cleared when the
     * server answers with errors, so the same URL can be retried. It is saved in
     * onSaveInstanceState and restored in onCreate.
     */
    public String lastFilterUrl;
    /**
     * Counts requests in flight. setLoading raises or lowers it, and isReady reports true while it
     * is above zero.
     */
    public int pendingLoads;
    public DelayLoadingDialogController loadingDialog;
    /**
     * Holds the expanded fare and the chosen flight group for each leg. It survives recreation
     * through the saved-state bundle, and applyResults updates it to point at the fare object from
     * the latest rebuild.
     */
    public FareSelection selection;
    public Paint basePaint;
    public int dividerWidth;
    public RecyclerView recyclerView;
    /**
     * Shared by the nested flight-group lists of every expanded row, so their group cells can be
     * reused between rows. It is created only once for the fragment, even when the view is
     * recreated, and keeps at most 10 flight-group cells.
     */
    public RecyclerView.RecycledViewPool recycledViewPool;
    public ViewGroup headerContainer;
    public ViewGroup footerContainer;
    public SortBarHolder sortBarHolder;
    public FooterCtaHolder footerCtaHolder;
    public View priceDropButton;
    /**
     * True only when onCreate ran without saved state. onResume does its one-time work while this
     * is set and then clears it.
     */
    public boolean firstResume;
    /**
     * Holds the keys of messages that were already shown or dismissed, mostly string resource IDs.
     * applyResults checks this set before adding each message row, so a key placed here keeps its
     * message out of later rebuilds.
     */
    public HashSet shownMessages = new HashSet<>();

    /**
     * The expanded row always sits one position below the selected fare row. This looks up the
     * view laid out at that position and returns its nested FlightGroupAdapter. It returns null
     * when no fare is selected, when that position is off screen, or when the holder there is not
     * an ExpandedFareHolder.
     */
    public static FlightGroupAdapter findExpandedAdapter(FareFirstResultsListFragment fragment) {
        FareAdapter fareAdapter = fragment.getFareAdapter();
        if (fareAdapter != null && fareAdapter.selectedPosition > -1) {
            View view = DeviceUtils.findViewAt((LinearLayoutManager) fragment.recyclerView.getLayoutManager(), fareAdapter.selectedPosition + 1);
            if (view != null && fragment.recyclerView.getChildViewHolder(view) instanceof ExpandedFareHolder) {
                ExpandedFareHolder childViewHolder = (ExpandedFareHolder) fragment.recyclerView.getChildViewHolder(view);
                if (childViewHolder != null) {
                    return (FlightGroupAdapter) childViewHolder.flightGroupList.getAdapter();
                }
            }
        }
        return null;
    }

    /**
     * Returns the same object as getCurrentResults: the current filter of the search, or null when
     * no search was found.
     */
    @Override
    public final FlightFilter getFilter() {
        return getCurrentResults();
    }

    /**
     * The host's filter changes follow the same path as result changes.
     */
    @Override
    public final void applyFilter(FlightFilter flightFilter) {
        onResultsChanged(flightFilter);
    }

    /** a message row is put away: its key joins the shown ones and the list is built again */
    public final void dismissMessage(int position) {
        // A negative adapter position, such as the -1 RecyclerView uses for a detached holder,
        // yields no item, so the call does nothing.
        Object item = position >= 0 ? getFareAdapter().getItem(position) : null;
        if (item instanceof MessageItem) {
            // The message's resource ID is the key that applyResults checks, so the reload that
            // follows rebuilds the list without this message.
            shownMessages.add(((MessageItem) item).textRes);
            getFareAdapter().reload();
        }
    }

    @Override
    public final FlightFilter getCurrentResults() {
        return this.search == null ? null : this.search.currentFilter;
    }

    /**
     * Before onResume has attached the FareAdapter, this only refreshes the filter button. With a
     * local filter the list is filtered again in memory. Otherwise the filter goes to the server.
     */
    @Override
    public final void onResultsChanged(FlightFilter flightFilter) {
        if (getFareAdapter() != null) {
            boolean fetched = false;
            if (this.search.hasLocalFilter()) {
                getFareAdapter().applyResults(flightFilter);
            } else {
                fetched = fetchResults(flightFilter, false);
            }
            // Runs only when fetchResults actually sent a request. It then maps every entry of
            // filterResetPairs through SignupRequestFilter(4) and adds the results to
            // shownMessages, which keeps those entries' messages out of later rebuilds.
            if (fetched) {
                this.shownMessages.addAll(CollectionUtils.map(filterResetPairs, new SignupRequestFilter(4)));
            }
        }
        updateFilterButton();
    }

    @Override
    public final boolean isSearchable() {
        // When a fare is expanded, the first call collapses it and returns false. The search is
        // kept only in that case. A call with nothing expanded clears the stored search for this
        // search key and returns true.
        if (this.selection.getFareId() > -1L) {
            selectFare(null, false, null);
            return false;
        }
        AppSession.instance.searchStore.clearSearch(this.search.searchKey);
        return true;
    }

    public final FareAdapter getFareAdapter() {
        return (FareAdapter) this.recyclerView.getAdapter();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app search ID argument is required. If it is missing, the lookup below finds no
        // search, and the fragment is left without search, selection or loading dialog.
        String string = getArguments().getString("lannelio.appSearchID");
        this.appSearchId = string;
        // A restore after a configuration change or process death brings back a saved state, so
        // the first-resume work in onResume runs only for a newly created fragment.
        this.firstResume = savedInstanceState == null;

        this.search = (FlightSearch) AppSession.instance.searchStore.getSearchByAppSearchID(string);
        if (this.search != null) {
            // Saved state is used when it exists, so the last requested URL from before recreation
            // wins over the original argument.
            Bundle arguments = savedInstanceState != null ? savedInstanceState : getArguments();
            this.lastFilterUrl = arguments.getString("lastFilterUrl");

            this.loadingDialog = new DelayLoadingDialogController(this);

            // The selection is restored from the saved bundle. When there is none, an empty
            // selection is made, sized to the search's leg count, with every group ID at -1.
            if (savedInstanceState != null) {
                this.selection = (FareSelection) savedInstanceState.getSerializable("mCurrentSelection");
            }
            if (this.selection == null) {
                this.selection = new FareSelection(this.search.getLegCount());
            }

            // The observer is tied to this fragment's lifecycle, so it stops getting updates once
            // the fragment is destroyed.
            AppSession.instance.getSearchLiveData().observe(this, new SearchObserver(this));
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_domestic_flight_results, viewGroup, false);
        this.basePaint = DeviceUtils.createBasePaint(getContext());
        this.dividerWidth = ViewUtils.dp(1);
        View findViewById = inflate.findViewById(R.id.cell_footer_domestic_cta);
        // The pinned CTA starts hidden. updateFooterPosition shows it only while a fare is
        // expanded.
        findViewById.setVisibility(View.GONE);
        this.footerCtaHolder = new FooterCtaHolder(findViewById, this.ctaListener, "flights", true);
        this.headerContainer = inflate.findViewById(R.id.header_container);
        this.footerContainer = inflate.findViewById(R.id.footer_container);
        ((TextView) this.footerContainer.findViewById(R.id.button_new_search)).setOnClickListener(new NewSearchClickListener(this, 1));
        View findViewById2 = this.footerContainer.findViewById(R.id.button_price_drop);
        this.priceDropButton = findViewById2;
        // The price-drop bell appears only when the host reports eligibility and a search was
        // found.
        findViewById2.setVisibility(((FlightResultsHost) getActivity()).isPriceDropEligible() && this.search != null ? View.VISIBLE : View.GONE);
        this.priceDropButton.setOnClickListener(new PriceDropClickListener(this, 1));
        this.priceDropButton.setOnLongClickListener(ViewUtils::showTooltip);
        this.footerContainer.findViewById(R.id.button_filter).setOnClickListener(new DoneClickListener(this, 5));
        IconDrawable filterIcon = IconDrawable.create(getContext(), ColorResources.FILTER);
        filterIcon.sizeDp(32);
        ((ImageView) this.footerContainer.findViewById(R.id.filter_image)).setImageDrawable(filterIcon);
        this.recyclerView = inflate.findViewById(R.id.recyclerview);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Three decorations are stacked. The first spaces the rows and is skipped at expanded
        // rows, as isDividerAt decides. The second draws the base divider at dividerWidth. The
        // third draws a 2 dp highlight inset 4 dp on each side.
        this.recyclerView.addItemDecoration(new DividerItemDecoration(ViewUtils.padding(0, 10, 0)));
        Paint paint = new Paint(this.basePaint);
        paint.setColor(getResources().getColor(R.color.theme_highlight));
        paint.setStrokeWidth(ViewUtils.dp(2));
        PaintItemDecoration paintItemDecoration = new PaintItemDecoration(paint);
        // Because this is TRUE, FareAdapter.getDecorationType returns 0 for every row unless the
        // expanded fare is the recommended one. So the highlight frames only an expanded
        // recommended fare.
        paintItemDecoration.skipNonSelected = Boolean.TRUE;
        int insetLeft = ViewUtils.dp(4);
        int insetTop = ViewUtils.dp(0);
        int insetRight = ViewUtils.dp(4);
        int insetBottom = ViewUtils.dp(0);
        paintItemDecoration.insetLeft = insetLeft;
        paintItemDecoration.insetTop = insetTop;
        paintItemDecoration.insetRight = insetRight;
        paintItemDecoration.insetBottom = insetBottom;
        this.recyclerView.addItemDecoration(new PaintItemDecoration(this.basePaint, this.dividerWidth));
        this.recyclerView.addItemDecoration(paintItemDecoration);
        // This field is not cleared in onDestroyView, so a recreated view reuses the existing pool
        // instead of building a new one.
        if (this.recycledViewPool == null) {
            RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
            this.recycledViewPool = recycledViewPool;
            recycledViewPool.setMaxRecycledViews(R.layout.cell_silo_flight_group, 10);
        }
        // Both scroll state changes and every scroll offset call updateFooterPosition, so the
        // pinned CTA and the filter footer follow the expanded row frame by frame.
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView2, int i) {
                updateFooterPosition(recyclerView2);
            }

            @Override
            public final void onScrolled(RecyclerView recyclerView2, int i, int i2) {
                updateFooterPosition(recyclerView2);
            }
        });
        return inflate;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        super.onDestroyView();
        ViewGroup viewGroup = this.headerContainer;
        if (viewGroup != null) {
            // Removing the views detaches the sort bar's item view from the old container.
            // onResume can then add the same SortBarHolder view to the new container, because
            // Android throws if a view that still has a parent is added again.
            viewGroup.removeAllViews();
            this.headerContainer = null;
        }
    }

    /**
     * Switches the bell between its filled and outlined icon and its highlight and muted tint.
     * Nothing happens while the view is gone.
     */
    @Override
    public final void onPriceDropSubscriptionChanged(boolean subscribed) {
        if (this.footerContainer != null) {
            ImageView imageButton = (ImageButton) this.footerContainer.findViewById(R.id.button_price_drop);
            imageButton.setImageResource(subscribed ? R.drawable.vc_notifications_black_24dp : R.drawable.vc_notifications_none_black_24dp);
            imageButton.setColorFilter(getResources().getColor(subscribed ? R.color.theme_highlight : R.color.pl_body_text_4));
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        getBaseActivity().applyNormalToolbar();
        // When hasNoSearchResults returns true, all of the refresh below is skipped, including the
        // one-time first-resume work.
        if (!hasNoSearchResults()) {
            FlightResultsHost flightResultsActivity = (FlightResultsHost) getActivity();
            flightResultsActivity.updateTitle(this.search);
            if (this.search != null && this.search.searchResponse != null) {
                // The fare list always starts from the first leg.
                this.search.setSelectedLeg(0);
                // The adapter is created once and reloaded on later resumes. Its constructor runs
                // reload itself, so both branches end with a list rebuilt from the current filter.
                if (this.recyclerView.getAdapter() != null) {
                    ((FareAdapter) this.recyclerView.getAdapter()).reload();
                } else {
                    this.recyclerView.setAdapter(new FareAdapter());
                }
                refreshSelection();
                if (DeviceUtils.supportsAnimation()) {
                    // The scroll runnable waits 100 ms so it runs after the rebuilt list has been
                    // laid out. It is skipped on devices that do not support animation.
                    this.recyclerView.postDelayed(new ScrollRunnable(this, 0), 100L);
                }
                if (flightResultsActivity.isPriceDropEligible()) {
                    onPriceDropSubscriptionChanged(flightResultsActivity.isSubscribedToPriceDrop());
                }
            }

            this.headerContainer.removeAllViews();
            if (this.sortBarHolder == null) {
                this.sortBarHolder = new SortBarHolder(this.headerContainer, new FragmentClickListener(this, 1));
            }
            updateSortBar();
            this.headerContainer.addView(this.sortBarHolder.itemView);

            updateFilterButton();

            getBaseActivity().dismissLoading();
            if (this.firstResume) {
                // Runs on the first resume only. A server fetch is started when the search has no
                // local filter, the search is not empty, and no fares have loaded yet.
                if (!this.search.hasLocalFilter() && !this.search.emptyResults() && this.search.getSearchData().getFares().size() == 0) {
                    fetchResults(getCurrentResults(), false);
                }

                // timeLeft is measured from now to the host's results date. For example, a results
                // date 10 minutes ahead gives 600000 ms, which is positive and under the 1500000
                // ms cut-off, so the price-drop hint is marked as shown. A missing or past date
                // gives a value of zero or below and skips this step.
                Date resultsDate = flightResultsActivity.getResultsDate();
                long timeLeft;
                if (resultsDate == null) {
                    timeLeft = 0L;
                } else {
                    timeLeft = resultsDate.getTime() - System.currentTimeMillis();
                }
                if (timeLeft > 0L) {
                    LannelioApplicationImpl lannelioApplication = AppContext.app;
                    if (timeLeft < 1500000L) {
                        getBaseActivity().priceDropHints.setShown(true);
                    }
                }

                // The onboarding popup is posted one second later, and only while the stored popup
                // timestamp is still the default 0.
                if (flightResultsActivity.isPriceDropEligible() && this.priceDropButton != null) {
                    SharedPreferences sharedPreferences = getContext().getSharedPreferences("LannelioAppPrefs", Context.MODE_PRIVATE);
                    if (sharedPreferences.getLong("onboarding.priceDropInfoPopupShown", 0L) == 0L) {
                        this.priceDropButton.postDelayed(new PriceDropInfoRunnable(this, sharedPreferences), 1000L);
                    }
                }
                // Clearing this flag means the fetch, the hint and the popup checks above run once
                // for each fresh creation.
                this.firstResume = false;
            }

            // On tablets the filter panel opens next to the list with the current filter.
            if (getBaseActivity().isTablet()) {
                flightResultsActivity.showFlightFilter(-1, getCurrentResults(), null);
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
    }

    /**
     * The selection is stored as a Serializable, together with the last URL, so both come back in
     * onCreate.
     */
    @Override // androidx.fragment.app.Fragment
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putSerializable("mCurrentSelection", this.selection);
        bundle.putString("lastFilterUrl", this.lastFilterUrl);
    }

    /**
     * Builds the results URL for the filter. If it matches the last request, no request is sent:
     * the filter is applied to the list in memory and false is returned. Otherwise the URL is
     * recorded, the loading dialog is raised, an asynchronous request is started, and true is
     * returned.
     */
    public final boolean fetchResults(FlightFilter flightFilter, boolean mayShowResultsFirst) {
        // Everything from the first "?" on is dropped, and a trailing slash is trimmed. A base
        // ending in "/results/" therefore becomes one ending in "/results", ready for a new query
        // string.
        String str = this.search.searchResults.getSearchResultsUrl().split("\\?")[0];
        if (str.endsWith("/")) {
            str = StringUtils.substring(0, -1, str);
        }
        String str2;
        // The filter is turned into query parameters against the filter from the current search
        // data. With no filter, the request only asks for promotions.
        if (flightFilter != null) {
            SearchData searchData = this.search.getSearchData();
            HashMap queryMap = flightFilter.toQueryMap(searchData == null ? null : searchData.getFilter(), 0);
            str2 = new StringBuilder(str).append(UrlQuery.build(queryMap)).toString();
        } else {
            str2 = StringConcat.concat(str, "?showPromotion=true");
        }
        // The comparison ignores case, so URLs that differ only in letter case count as the same
        // request.
        if (!str2.equalsIgnoreCase(this.lastFilterUrl)) {
            this.lastFilterUrl = str2;
            this.loadingDialog.pendingMessage = getString(R.string.filter_loading);
            setLoading(true);

            // setLoading(true) above is balanced by setLoading(false) in complete(), so
            // pendingLoads returns to its previous value once the request ends.
            SSHelper.getFlightsServiceClient(this.search.serviceHost).getAsync(str2, FareFirstResponse.class, new BaseAsyncResult(this) {
                @Override
                public final void onSuccess(Object obj) {
                    FareFirstResponse fareFirstResponse = (FareFirstResponse) obj;
                    // An error response keeps the old search data, clears lastFilterUrl so the
                    // same filter can be requested again, and shows all error messages joined by
                    // commas in a long toast.
                    if (!StringUtils.isEmpty(fareFirstResponse.getErrors())) {
                        FareFirstResultsListFragment.this.lastFilterUrl = null;
                        Toast.makeText(FareFirstResultsListFragment.this.getContext(), StringUtils.joinAll(", ", CollectionUtils.map(fareFirstResponse.getErrors(), new ErrorMessageMapper(5)), true), Toast.LENGTH_LONG).show();
                    } else {
                        FareFirstResultsListFragment.this.search.setSearchData(fareFirstResponse.getSearchData());
                    }
                    // The caller's filter is updated from the server's filter in the response.
                    // This runs even when errors were reported, as long as search data came back.
                    if (flightFilter != null && fareFirstResponse.getSearchData() != null) {
                        flightFilter.applyFilter(fareFirstResponse.getSearchData().getFilter(), 0);
                    }
                    // The list, the sort bar and the filter button are all rebuilt from the new
                    // search data.
                    getFareAdapter().reload();
                    updateSortBar();
                    updateFilterButton();
                }

                @Override
                public final void complete() {
                    setLoading(false);
                }
            });
            return true;
        }
        // The URL did not change, so the existing search data is filtered again in memory.
        if (getFareAdapter() != null) {
            getFareAdapter().applyResults(flightFilter);
        }
        return false;
    }

    // Slides the CTA and the filter footer in and out depending on where the expanded fare sits on screen
    public final void updateFooterPosition(RecyclerView recyclerView) {
        FareAdapter fareAdapter = getFareAdapter();
        int selectedPosition = fareAdapter.selectedPosition;
        float ctaTranslation = 0.0f;
        // selectedPosition is -1 when nothing is expanded. That case jumps to the reset at the end
        // of the method.
        if (selectedPosition > -1) {
            int ctaPosition = selectedPosition + 2;
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            boolean wasCtaVisible = this.footerCtaHolder.itemView.getVisibility() == View.VISIBLE;
            float footerAlpha;
            boolean showFooter;
            boolean showCta;
            float footerTranslation;
            // When the in-list CTA row is the last visible row, the pinned CTA is shown and the
            // filter footer is hidden.
            if (findLastVisibleItemPosition == ctaPosition) {
                footerAlpha = 0.94f;
                showFooter = false;
                showCta = true;
                footerTranslation = 0.0f;
            } else {
                // When the list's bottom edge falls inside the fare row or its expanded row, the
                // pinned CTA stays visible.
                int current = fareAdapter.selectedPosition;
                if (findLastVisibleItemPosition == current || findLastVisibleItemPosition == current + 1) {
                    View findViewAt = DeviceUtils.findViewAt(linearLayoutManager, current);
                    int overlap;
                    // When the pinned CTA's top is above the fare row's bottom, it is pushed down
                    // by the overlap, and the footer slides up in proportion. For example, with a
                    // CTA height of 120 and an overlap of -30, ctaTranslation is 30 and fraction
                    // is 0.25. The footer then sits 75% of its height below its rest position,
                    // with alpha 0.25.
                    if (findViewAt != null && (overlap = this.footerCtaHolder.itemView.getTop() - findViewAt.getBottom()) < 0) {
                        ctaTranslation = -overlap;
                        float ctaHeight = this.footerCtaHolder.itemView.getHeight();
                        float fraction = Math.min(ctaTranslation, ctaHeight) / ctaHeight;
                        footerTranslation = (1.0f - fraction) * this.footerContainer.getHeight();
                        footerAlpha = Math.max(0.0f, fraction);
                        showFooter = true;
                    } else {
                        footerAlpha = 0.94f;
                        showFooter = false;
                        footerTranslation = 0.0f;
                    }
                    showCta = true;
                } else {
                    // Otherwise the in-list CTA row is on screen, or the selection lies below the
                    // visible rows. If the row at p+2 is not laid out, the filter footer is simply
                    // shown.
                    View findViewAt2 = DeviceUtils.findViewAt(linearLayoutManager, current + 2);
                    if (findViewAt2 != null) {
                        int height = findViewAt2.getHeight();
                        // The cut-off line is normally 40% of the list height. It moves to 90%
                        // near the end of the list, when the last visible row is within the final
                        // three items and at most four items follow the CTA row.
                        float threshold = recyclerView.getHeight() * 0.4f;
                        int itemCount = fareAdapter.getItemCount() - fareAdapter.selectedPosition - 2;
                        if (findLastVisibleItemPosition >= fareAdapter.getItemCount() - 3 && itemCount <= 4) {
                            threshold = recyclerView.getHeight() * 0.9f;
                        }
                        // This measures how far the CTA row's bottom lies below the cut-off line,
                        // in units of its own height. For example, with a list height of 1000, a
                        // cut-off of 400, a row height of 200 and a bottom at 450, fraction is
                        // 0.25. The footer then sits 25% of its height below its rest position,
                        // with alpha 0.75. Once fraction passes 1, the footer is hidden. When the
                        // bottom is above the cut-off, the footer shows in full.
                        float fraction = (findViewAt2.getBottom() - threshold) / height;
                        if (findViewAt2.getBottom() > threshold) {
                            if (fraction <= 1.0f) {
                                footerTranslation = this.footerContainer.getHeight() * fraction;
                                footerAlpha = Math.max(0.0f, 1.0f - fraction);
                                showFooter = true;
                                showCta = false;
                            } else {
                                footerAlpha = 0.94f;
                                showFooter = false;
                                showCta = false;
                                footerTranslation = 0.0f;
                            }
                        } else {
                            footerAlpha = 0.94f;
                            showFooter = true;
                            showCta = false;
                            footerTranslation = 0.0f;
                        }
                    } else {
                        footerAlpha = 0.94f;
                        showFooter = true;
                        showCta = false;
                        footerTranslation = 0.0f;
                    }
                }
            }
            // The visibility of the pinned CTA is applied on every device. Translation, re-layout
            // and alpha are used only where animation is supported.
            this.footerCtaHolder.itemView.setVisibility(showCta ? View.VISIBLE : View.GONE);
            if (DeviceUtils.supportsAnimation()) {
                this.footerCtaHolder.itemView.setTranslationY(ctaTranslation);
                if (showCta && !wasCtaVisible) {
                    this.footerCtaHolder.itemView.requestLayout();
                }
                this.footerContainer.setTranslationY(footerTranslation);
                // Alpha is set only when AnimationUtils.isNotPie(), and it is capped at 0.94.
                if (AnimationUtils.isNotPie()) {
                    this.footerContainer.setAlpha(Math.min(footerAlpha, 0.94f));
                }
            } else {
                // Without animation the two bars cannot slide past each other, so the filter
                // footer is hidden whenever the pinned CTA shows.
                showFooter &= !showCta;
            }
            this.footerContainer.setVisibility(showFooter ? View.VISIBLE : View.GONE);
            return;
        }
        // With nothing expanded, the pinned CTA is hidden, and the footer returns to its rest
        // position and full alpha of 0.94.
        this.footerCtaHolder.itemView.setVisibility(View.GONE);
        View footer = this.footerContainer;
        FlightSearch flightSearch = this.search;
        // With no selection, the filter footer shows only once search data exists.
        footer.setVisibility(flightSearch != null && flightSearch.getSearchData() != null ? View.VISIBLE : View.GONE);
        if (DeviceUtils.supportsAnimation()) {
            this.footerContainer.setTranslationY(0.0f);
            if (AnimationUtils.isNotPie()) {
                this.footerContainer.setAlpha(0.94f);
            }
        }
    }

    /**
     * Moves the dialog only when the count crosses zero. For example, two overlapping fetches go 0
     * to 1 (dialog shown), 1 to 2 (no change), 2 to 1 (no change) and 1 to 0 (dialog hidden).
     */
    public final void setLoading(boolean loading) {
        boolean wasLoading = isReady();
        if (loading) {
            this.pendingLoads++;
        } else {
            this.pendingLoads--;
        }
        boolean nowLoading = isReady();
        if (wasLoading != nowLoading) {
            this.loadingDialog.setLoading(nowLoading);
        }
    }

    /**
     * Expands the given fare, or collapses the current one when the fare is null. It then rebuilds
     * the list, rebinds the CTAs, and schedules the expand animation and the scroll to the
     * selection.
     */
    public final void selectFare(View view, boolean recommendedExpanded, FareFirstFare fareFirstFare) {
        RecyclerView.ItemAnimator itemAnimator = this.recyclerView.getItemAnimator();
        // If no item animator is attached to the list, the call returns before changing the
        // selection.
        if (itemAnimator == null) {
            return;
        }
        // Running animations are finished and the animator is detached, so the full rebuild from
        // reload is not animated by RecyclerView.
        itemAnimator.endAnimations();
        this.recyclerView.setItemAnimator(null);
        int top;
        // The tapped row's top offset is kept so the new selection can be scrolled back to the
        // same place on screen.
        if (view != null) {
            top = view.getTop();
            view.getHeight();
        } else {
            top = 0;
        }
        // previousPosition is read before the rebuild. selectedPosition is read again after reload
        // to find where the new fare landed.
        FareAdapter fareAdapter = getFareAdapter();
        int previousPosition = fareAdapter.selectedPosition;
        FareSelection fareSelection = this.selection;
        // The recommended flag is stored before setFare, because applyResults expands the
        // recommended fare only when this flag is set and the fare IDs match.
        fareSelection.recommendedExpanded = recommendedExpanded;
        fareSelection.setFare(fareFirstFare);
        fareAdapter.reload();
        refreshSelection();

        ExpandAnimationRunnable expandAnimation;
        if (fareFirstFare != null && AnimationUtils.isNotMarshmallow() && DeviceUtils.supportsAnimation()) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
            int newPosition = fareAdapter.selectedPosition;
            // If the previous expanded fare was above the new one, the new row is scrolled back to
            // the tapped offset. Re-selecting the same position gets no expand animation.
            if (previousPosition != newPosition) {
                if (previousPosition > -1 && previousPosition < newPosition) {
                    linearLayoutManager.scrollToPositionWithOffset(newPosition, top);
                }
                expandAnimation = new ExpandAnimationRunnable(this, fareAdapter, linearLayoutManager, 0);
            } else {
                expandAnimation = null;
            }
        } else {
            expandAnimation = null;
        }
        // The action is posted 50 ms later with the animation runnable, which may be null. A
        // scroll to the selection follows at 100 ms where animation is supported.
        this.recyclerView.postDelayed(new DelayedAction(2, this, expandAnimation), 50L);
        if (DeviceUtils.supportsAnimation()) {
            this.recyclerView.postDelayed(new ScrollToSelectionRunnable(this, 0), 100L);
        }
        // The analytics event is logged only when a fare is selected, not when one is collapsed.
        if (fareFirstFare != null) {
            Analytics.ScreenViewBuilder screenViewBuilder = new Analytics.ScreenViewBuilder();
            screenViewBuilder.fromScreen(getBaseActivity(), this, null, null);
            Analytics.logEvent("select_content", screenViewBuilder.params);
        }
    }

    /**
     * Updates the in-list CTA at selectedPosition + 2 with a fresh payload object. Then it either
     * binds the pinned CTA to the current fare and its per-leg selections, or hides it when
     * nothing is selected.
     */
    public final void refreshSelection() {
        FareAdapter fareAdapter = getFareAdapter();
        if (fareAdapter.selectedPosition > -1) {
            fareAdapter.notifyItemChanged(fareAdapter.selectedPosition + 2, new Object());
        }
        if (this.footerCtaHolder != null) {
            FareSelection fareSelection = this.selection;
            // buildSelections throws an IllegalStateException unless the selection has one group
            // ID per search leg.
            if (fareSelection.fare != null) {
                this.footerCtaHolder.bind(this.search, -1, null, fareSelection.fare, FareSelection.buildSelections(fareSelection, this.search));
                this.footerCtaHolder.setRecommended(this.selection.recommendedExpanded);
            } else {
                this.footerCtaHolder.itemView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows how many fares remain out of the total, and marks the button activated when none
     * remain. It does nothing before the adapter exists or before search data has loaded.
     */
    public final void updateFilterButton() {
        int availableCount;
        int formatRes;
        if (this.recyclerView.getAdapter() != null && this.search.getSearchData() != null) {
            int totalCount = this.search.getSearchData().getTotalCount();
            // With a local filter, the available count comes from applying FareAvailabilityCounter
            // over filteredFares. The recommended fare has already been taken out of that list by
            // applyResults. Without a local filter, the count is the one the server returns.
            if (this.search.hasLocalFilter()) {
                availableCount = CollectionUtils.sumBy(getFareAdapter().filteredFares, new FareAvailabilityCounter(4));
            } else {
                availableCount = this.search.getSearchData().getFilterResult().availableCount;
            }
            this.footerContainer.findViewById(R.id.button_filter).setActivated(availableCount == 0);
            TextView textView = this.footerContainer.findViewById(R.id.filter_text2);
            // Equal counts use the "all" wording, for example 120 of 120. A smaller count uses the
            // filtered wording, for example 35 of 120.
            if (totalCount == availableCount) {
                formatRes = R.string.flight_silo_filter_button_all_format;
            } else {
                formatRes = R.string.flight_silo_filter_button_filtered_format;
            }
            textView.setText(getString(formatRes, Integer.valueOf(availableCount), Integer.valueOf(totalCount)));
        }
    }

    @Override
    public final boolean isReady() {
        return this.pendingLoads > 0;
    }

    /**
     * Fills each sort tab with its label, the lowest price and the average duration, and marks the
     * tab of the current sort. The bar is hidden when there is no search data or the search
     * filters locally.
     */
    public final void updateSortBar() {
        Filter.SortResult sortResult;
        SearchData searchData = this.search.getSearchData();
        if (this.sortBarHolder == null || searchData == null || this.search.hasLocalFilter()) {
            if (this.sortBarHolder != null) {
                this.sortBarHolder.itemView.setVisibility(View.GONE);
            }
            return;
        }
        SortBarHolder sortBarHolder = this.sortBarHolder;
        int selectedSortId = 0;

        if (getCurrentResults() != null) {
            selectedSortId = getCurrentResults().sortBy;
        }
        sortResult = searchData.getSortResult();
        ViewGroup viewGroup = (ViewGroup) sortBarHolder.itemView;
        // Every child of the bar must be a TextView whose view ID is its sort ID and whose tag
        // holds its label.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            TextView textView = (TextView) viewGroup.getChildAt(i);
            int id = textView.getId();
            ViewUtils.SpanTextBuilder spanTextBuilder = new ViewUtils.SpanTextBuilder();
            // The label always appears. The price and duration lines appear only when the search
            // data includes a sort result.
            spanTextBuilder.append(textView.getTag().toString());
            if (sortResult != null) {
                spanTextBuilder.append("\n");
                spanTextBuilder.appendStyled(StringUtils.formatPrice(true, sortResult.getLowestPriceForSortId(id)), new ForegroundColorSpan(sortBarHolder.getResources().getColor(R.color.theme_highlight)));
                // Adding 0.5 before truncating rounds to the nearest whole hour. For example, 3.6
                // becomes 4 and is shown as "4HR AVERAGE".
                int averageDurationForSortId = (int) (sortResult.getAverageDurationForSortId(id) + 0.5d);
                spanTextBuilder.append("\n");
                spanTextBuilder.appendStyled(String.format("%dHR ", Integer.valueOf(averageDurationForSortId)), new RelativeSizeSpan(0.84615386f));
                spanTextBuilder.appendStyled("AVERAGE", new RelativeSizeSpan(0.84615386f), new ForegroundColorSpan(sortBarHolder.getResources().getColor(R.color.pl_body_text_6)));
            }
            textView.setText(spanTextBuilder);
            // A tab is marked active when its view ID equals the filter's sortBy, which is 0 when
            // no filter exists.
            textView.setActivated(id == selectedSortId);
        }
        this.sortBarHolder.itemView.setVisibility(View.VISIBLE);
    }

    /**
     * Attaches the one click listener to every tab, so the listener tells tabs apart by the
     * clicked view.
     */
    public static final class SortBarHolder extends BaseViewHolder {
        public SortBarHolder(ViewGroup viewGroup, FragmentClickListener fragmentClickListener) {
            super(viewGroup, R.layout.cell_header_fare_first_flights_sortbar);
            ViewGroup viewGroup2 = (ViewGroup) this.itemView;
            for (int i = 0; i < viewGroup2.getChildCount(); i++) {
                viewGroup2.getChildAt(i).setOnClickListener(fragmentClickListener);
            }
        }
    }

    /**
     * A list item for the expanded row under a fare. Its hash mixes the class hash with the fare
     * ID, and FareAdapter.getItemId uses that hash. So the expanded row's stable ID follows the
     * fare ID and is not equal to the ID of the fare row itself.
     */
    public static final class FareKey {

        public final FareFirstFare fare;

        public FareKey(FareFirstFare fareFirstFare) {
            this.fare = fareFirstFare;
        }

        /**
         * The fare ID's two 32-bit halves are combined with XOR, the same way Long.hashCode does
         * it.
         */
        public final int hashCode() {
            return (FareKey.class.hashCode() * 31) + ((int) (this.fare.getFareId() ^ (this.fare.getFareId() >>> 32)));
        }

        /**
         * Equality uses the fare's own equals, while the hash uses only the fare ID.
         */
        public final boolean equals(Object obj) {
            return (obj instanceof FareKey) && ((FareKey) obj).fare.equals(this.fare);
        }
    }

    /**
     * A list item for the in-list CTA row under the expanded fare. Equality and hash depend only
     * on the fare ID, with the class hash mixed in to keep its stable ID apart from the FareKey of
     * the same fare.
     */
    public static final class FareIdKey {

        public final long fareId;

        public FareIdKey(long fareId) {
            this.fareId = fareId;
        }

        public final int hashCode() {
            return (FareIdKey.class.hashCode() * 31) + ((int) (this.fareId ^ (this.fareId >>> 32)));
        }

        public final boolean equals(Object obj) {
            return (obj instanceof FareIdKey) && ((FareIdKey) obj).fareId == this.fareId;
        }
    }

    /**
     * A text row in the nested flight-group list, used either as a leg header or as a "view more"
     * expander. layoutRes chooses the view type. expanderLeg is set only on expanders, to name the
     * leg to unfold.
     */
    public static class TextRow {

        public Integer expanderLeg;
        /**
         * Rows default to the leg-separator layout. Expanders replace this with the expander
         * layout.
         */
        public int layoutRes = R.layout.cell_separator_silo_flight_leg;
        public CharSequence title;
        public CharSequence subtitle;

        public TextRow(CharSequence charSequence, String str) {
            this.title = charSequence;
            this.subtitle = str;
        }

        /**
         * The hash combines the title text, the layout and the subtitle text. FlightGroupAdapter
         * uses it as the row's stable ID.
         */
        public final int hashCode() {
            return (31 * (((this.title != null ? this.title.toString().hashCode() : 0) * 31) + this.layoutRes)) + (this.subtitle != null ? this.subtitle.toString().hashCode() : 0);
        }

        /**
         * Writes the title and subtitle into the row. The leg-header subclass adds an icon and the
         * route.
         */
        public void bind(BaseViewHolder baseViewHolder, int i) {
            ViewUtils.bindText(baseViewHolder.itemView, this.title, this.subtitle);
        }
    }

    /**
     * A dismissible message row. textRes is both the string resource and the key stored in
     * shownMessages. Its hash is that ID, so it is also the row's stable ID.
     */
    public final class MessageItem {

        public int textRes;
        public CharSequence text;

        public MessageItem(int textRes, CharSequence charSequence) {
            this.textRes = textRes;
            this.text = charSequence;
        }

        /**
         * This form loads the plain string for the ID, so it needs a fragment that is attached to
         * resources.
         */
        public MessageItem(int textRes) {
            this.textRes = textRes;
            this.text = getString(textRes);
        }

        /**
         * Two messages with the same resource ID get the same stable ID.
         */
        public final int hashCode() {
            return this.textRes;
        }
    }

    /**
     * The adapter for the list nested inside an expanded fare. For each leg it adds a header row,
     * the flight groups (limited to three unless the leg is expanded), and a "view more" row when
     * groups were left out. A baggage and fare-rules footer ends the list. It reads selection.fare
     * throughout, so it must only be built while a fare is selected.
     */
    public final class FlightGroupAdapter extends BaseAdapter2 {

        public ArrayList items;

        /**
         * Maps each flight group of the selected fare to its leg index, so binding can find the
         * group ID chosen for that leg.
         */
        public HashMap<FareFirstFlightGroup, Integer> legByGroup;

        public FareFirstResultsListFragment getFragment() {
            return FareFirstResultsListFragment.this;
        }

        /**
         * Stable IDs come from item hashes. The items are built right away from the current
         * selection.
         */
        public FlightGroupAdapter() {
            setHasStableIds(true);
            buildItems();
        }

        public final void buildItems() {
            ArrayList arrayList = new ArrayList();
            // The map is built only once for each adapter. ExpandedFareHolder gets a new adapter
            // on every bind, so the map always matches the fare that was bound.
            if (this.legByGroup == null) {
                this.legByGroup = new HashMap<>();
                for (int i = 0; i < FareFirstResultsListFragment.this.selection.fare.getLegCount(); i++) {
                    for (FareFirstFlightGroup fareFirstFlightGroup : FareFirstResultsListFragment.this.selection.fare.getFlightGroups(i)) {
                        this.legByGroup.put(fareFirstFlightGroup, i);
                    }
                }
            }
            // Rows are added leg by leg, so a leg's header always comes before its groups and its
            // expander.
            for (int i2 = 0; i2 < FareFirstResultsListFragment.this.selection.fare.getLegCount(); i2++) {
                // A multi-city search takes each step's departure date. Otherwise leg 1 uses the
                // return date and every other leg uses the outbound date.
                Date departDate = FareFirstResultsListFragment.this.search.request.isMulti()
                        ? FareFirstResultsListFragment.this.search.request.Steps.get(i2).DepartDate
                        : i2 == 1 ? FareFirstResultsListFragment.this.search.request.ReturnDate
                        : FareFirstResultsListFragment.this.search.request.DepartDate;
                String legLabel = FareRowHolder.legLabel(FareFirstResultsListFragment.this.getContext(), FareFirstResultsListFragment.this.search.request.isMulti(), i2, "flight_silo_depdest");
                final int leg = i2;
                // The subclass keeps the leg index and adds the leg icon and, for multi-city
                // trips, the route line.
                arrayList.add(new TextRow(legLabel, StringUtils.formatDate(departDate, "EEE, d MMM yyyy", null)) {
                    @Override
                    public final void bind(BaseViewHolder baseViewHolder, int i3) {
                        super.bind(baseViewHolder, i3);
                        ViewBinder aq = baseViewHolder.aq();
                        aq.id(R.id.text1);
                        TextView textView = (TextView) aq.view;
                        Context context = FareFirstResultsListFragment.this.getContext();
                        boolean isMulti = FareFirstResultsListFragment.this.search.request.isMulti();
                        int i4 = leg;
                        int currentTextColor = textView.getCurrentTextColor();
                        int textSize = (int) textView.getTextSize();
                        int legLabelColor = FareRowHolder.legLabelColor;
                        // The return-plane icon is used only for legs after the first in a search
                        // that is not multi-city. The icon takes the label's text colour and size.
                        IconDrawable legIcon = IconDrawable.create(context, !isMulti && i4 != 0 ? ColorResources.PLANE_RETURN : ColorResources.PLANE_DEPART);
                        legIcon.color(currentTextColor);
                        legIcon.sizePx(textSize);
                        ViewBinder aq2 = baseViewHolder.aq();
                        aq2.id(R.id.image1);
                        aq2.image(legIcon);
                        // text3 is set explicitly in both branches, so a recycled header never
                        // shows another leg's route.
                        if (FareFirstResultsListFragment.this.search.request.isMulti()) {
                            ViewBinder aq4 = baseViewHolder.aq();
                            aq4.id(R.id.text3);
                            aq4.visibility(View.VISIBLE);
                            FareFirstResultsListFragment fragment = FareFirstResultsListFragment.this;
                            aq4.text(fragment.getString(R.string.flight_segment_x_to_y,
                                    fragment.search.request.Steps.get(leg).getDepartureAirport().getCity(),
                                    FareFirstResultsListFragment.this.search.request.Steps.get(leg).getDestinationAirport().getCity()));
                        } else {
                            ViewBinder aq5 = baseViewHolder.aq();
                            aq5.id(R.id.text3);
                            aq5.gone();
                        }
                    }
                });
                // The chosen group can be hidden behind "view more". setFare adds its leg to
                // expandedLegs when the group's index is 3 or more.
                ArrayList<FareFirstFlightGroup> flightGroups = FareFirstResultsListFragment.this.selection.fare.getFlightGroups(i2);
                // A leg with 5 groups shows 3 plus a "view more" row while collapsed, and all 5
                // with no expander once expanded. A leg with 2 groups always shows both.
                int size = FareFirstResultsListFragment.this.selection.expandedLegs.contains(i2) ? flightGroups.size() : Math.min(flightGroups.size(), 3);
                arrayList.addAll(flightGroups.subList(0, size));
                if (size < flightGroups.size()) {
                    ViewUtils.SpanTextBuilder spanTextBuilder = new ViewUtils.SpanTextBuilder();
                    spanTextBuilder.append(FareFirstResultsListFragment.this.getString(R.string.flight_silo_view_more));
                    spanTextBuilder.append(" ");
                    spanTextBuilder.appendStyled(ColorResources.CHEVRON_DOWN, new CalligraphyTypefaceSpan(TypefaceUtils.load(FareFirstResultsListFragment.this.getResources().getAssets(), FareFirstResultsListFragment.this.getString(R.string.font_web_icon))));
                    TextRow textRow = new TextRow(spanTextBuilder, null);
                    textRow.layoutRes = R.layout.cell_silo_flight_expander;
                    textRow.expanderLeg = i2;
                    arrayList.add(textRow);
                }
            }
            // The footer is stored as its layout ID, so getItemViewType returns the Integer
            // itself.
            arrayList.add(Integer.valueOf(R.layout.footer_fare_row_detail_fare_baggage));
            this.items = arrayList;
            notifyDataSetChanged();
        }

        /**
         * Stable IDs are item hashes: a MessageItem's is its resource ID, a TextRow's comes from
         * its text, and a flight group's from its own hashCode.
         */
        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public final long getItemId(int i) {
            return getItem(i).hashCode();
        }

        /**
         * Integer items are layout IDs. Flight groups use the group cell, text rows use their own
         * layout, and anything else gets an empty cell.
         */
        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public final int getItemViewType(int i) {
            Object item = getItem(i);
            if (item instanceof Integer) {
                return (Integer) item;
            }
            if (item instanceof FareFirstFlightGroup) {
                return R.layout.cell_silo_flight_group;
            }
            if (item instanceof TextRow) {
                return ((TextRow) item).layoutRes;
            }
            return R.layout.cell_empty;
        }

        /**
         * Builds holders by layout. Group cells respond to taps on the whole row and on its
         * details button, expanders get an unfold listener, and the footer gets a fare-rules link.
         */
        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            BaseViewHolder baseViewHolder;
            System.currentTimeMillis();
            if (i == R.layout.cell_silo_flight_group) {
                baseViewHolder = new FlightGroupHolder(viewGroup, i);
                // Row and button share one listener, so both do the same thing for the bound
                // group.
                FlightGroupClickListener flightGroupClickListener = new FlightGroupClickListener(0, this, baseViewHolder);
                baseViewHolder.itemView.setOnClickListener(flightGroupClickListener);
                baseViewHolder.itemView.findViewById(R.id.btn_see_details).setOnClickListener(flightGroupClickListener);
            } else {
                baseViewHolder = new BaseViewHolder(viewGroup, i);
                if (i == R.layout.cell_silo_flight_expander) {
                    baseViewHolder.itemView.setOnClickListener(new ExpanderClickListener(1, this, baseViewHolder));
                } else if (i == R.layout.footer_fare_row_detail_fare_baggage) {
                    ViewBinder aq = baseViewHolder.aq();
                    aq.id(R.id.btn_fare_rules);
                    TextView textView = (TextView) aq.view;
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                    // LinkMovementMethod makes the link span clickable. The link is built from an
                    // anchor with a custom-scheme href and handed to CustomTabUrlSpan.fromHtml
                    // together with a FareRulesClickListener.
                    textView.setText(CustomTabUrlSpan.fromHtml("<a href='lannelio://fare-rules'>" + FareFirstResultsListFragment.this.getString(R.string.flight_silo_view_fare_rules) + "</a>", new FareRulesClickListener(this)));
                }
            }
            System.currentTimeMillis();
            return baseViewHolder;
        }

        /**
         * Payloads are ignored, so partial updates also go through a full bind.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i, List list) {
            onBindViewHolder((BaseViewHolder) viewHolder, i);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            onBindViewHolder((BaseViewHolder) viewHolder, i);
        }

        /**
         * Binds a flight-group cell in full: the selected state, the connections, the codeshare
         * note, the duration and stops, the times, the endpoints, and the leg's baggage. Text rows
         * bind themselves, and the footer shows the fare name and baggage.
         */
        public final void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
            Object item = getItem(i);
            if (baseViewHolder instanceof FlightGroupHolder) {
                boolean selected;
                FareFirstFlightGroup groupItem = (FareFirstFlightGroup) item;
                // Every group in the list comes from the selected fare, so legByGroup has an entry
                // for each of them.
                int intValue = this.legByGroup.get(groupItem).intValue();
                FlightGroupHolder flightGroupHolder = (FlightGroupHolder) baseViewHolder;
                FareFirstFare fareFirstFare = FareFirstResultsListFragment.this.selection.fare;
                // A group counts as selected when its ID equals the group ID stored for its leg.
                if (groupItem.getFlightGroupId().longValue() == FareFirstResultsListFragment.this.selection.groupIds[intValue]) {
                    selected = true;
                } else {
                    selected = false;
                }
                flightGroupHolder.group = groupItem;
                flightGroupHolder.legIndex = intValue;
                flightGroupHolder.itemView.setActivated(selected);
                ViewBinder aq = flightGroupHolder.binder;
                aq.id(R.id.checkbox);
                aq.checked(selected);
                // Collects the detail lines in order: secondary departure airport, then each
                // connection and hidden stop, then secondary arrival airport, then codeshare. They
                // are shown joined by line breaks.
                ArrayList arrayList = new ArrayList();
                ArrayList<Flight> flights = groupItem.getFlights();
                SecondaryAirports secondaryAirports = FareFirstResultsListFragment.this.search.getSecondaryAirports(intValue);
                boolean hasSecondaryAirports;
                if (secondaryAirports != null && secondaryAirports.getDepartureAirportCodes() != null && secondaryAirports.getArrivalAirportCodes() != null) {
                    hasSecondaryAirports = true;
                } else {
                    hasSecondaryAirports = false;
                }
                // A secondary-airport note is added only when both code lists exist and the first
                // flight starts at one of the departure codes.
                if (hasSecondaryAirports && secondaryAirports.getDepartureAirportCodes().contains(flights.get(0).getStartPoint())) {
                    ViewUtils.SpanTextBuilder spanTextBuilder = new ViewUtils.SpanTextBuilder();
                    spanTextBuilder.appendStyled(flightGroupHolder.getString(R.string.flight_domestic_secondary_ap_departure_format, flights.get(0).getDeparture().getAirportName()), new ForegroundColorSpan(flightGroupHolder.getResources().getColor(R.color.pl_user_selection_on)));
                    arrayList.add(spanTextBuilder);
                }
                // Starting at the second flight, each flight is compared with the previous
                // flight's arrival. The same airport reads as "via X (duration stop)". Different
                // airports read as a highlighted land transfer, with the gap between arrival and
                // departure as its duration.
                for (int i2 = 0; i2 < flights.size(); i2++) {
                    Flight leg = flights.get(i2);
                    if (i2 > 0) {
                        AirportDetails arrival = flights.get(i2 - 1).getArrival();
                        AirportDetails departure = leg.getDeparture();
                        if (departure.getAirportCode().equals(arrival.getAirportCode())) {
                            arrayList.add(String.format("via %s (%s stop)", leg.getDeparture().getAirportName(), DurationFormatter.format(3, departure.getTime().getTime() - arrival.getTime().getTime()).text));
                        } else {
                            ViewUtils.SpanTextBuilder spanTextBuilder2 = new ViewUtils.SpanTextBuilder();
                            spanTextBuilder2.appendStyled(String.format("%s land transfer %s > %s", DurationFormatter.format(3, departure.getTime().getTime() - arrival.getTime().getTime()).text, arrival.getAirportName(), departure.getAirportName()), new ForegroundColorSpan(flightGroupHolder.getResources().getColor(R.color.pl_user_selection_on)));
                            arrayList.add(spanTextBuilder2);
                        }
                    }
                    // Hidden stops of each flight are appended after that flight's connection
                    // line.
                    arrayList.addAll(CollectionUtils.map(leg.getHiddenStopsList(), new HiddenStopMapper(1)));
                }
                if (hasSecondaryAirports && secondaryAirports.getArrivalAirportCodes().contains(flights.get(flights.size() - 1).getEndPoint())) {
                    ViewUtils.SpanTextBuilder spanTextBuilder3 = new ViewUtils.SpanTextBuilder();
                    spanTextBuilder3.appendStyled(flightGroupHolder.getString(R.string.flight_domestic_secondary_ap_arrival_format, flights.get(flights.size() - 1).getArrival().getAirportName()), new ForegroundColorSpan(flightGroupHolder.getResources().getColor(R.color.pl_user_selection_on)));
                    arrayList.add(spanTextBuilder3);
                }
                Context context = flightGroupHolder.getContext();
                // Collects the distinct non-null carrier names across the group's flights.
                ArrayList carrierNames = CollectionUtils.filter(ObjectUtils.distinct(CollectionUtils.map(groupItem.getFlights(), new CarrierNameMapper(4))), ObjectUtils.notNull());
                // A codeshare line appears when there are two or more names, or one name that
                // differs from the fare's carrier. For example, carriers A and B give "A, B",
                // while a single carrier matching the fare gives no line.
                String string = (carrierNames.size() > 1 || (carrierNames.size() == 1 && !fareFirstFare.getCarrier().getName().equals(carrierNames.get(0)))) ? context.getString(R.string.flight_silo_codeshare_format, StringUtils.join(", ", carrierNames)) : null;
                if (string != null) {
                    ViewUtils.SpanTextBuilder spanTextBuilder4 = new ViewUtils.SpanTextBuilder();
                    spanTextBuilder4.appendStyled(string, ViewUtils.italicSpan(), new ForegroundColorSpan(flightGroupHolder.getResources().getColor(R.color.pl_user_selection_on)));
                    arrayList.add(spanTextBuilder4);
                }
                // A duration of zero or less is left out. Otherwise it is followed by two spaces
                // before the stops text.
                long tripDuration = groupItem.getTripDurationTimeSpan().millis;
                String str;
                if (tripDuration <= 0L) {
                    str = "";
                } else {
                    str = DurationFormatter.format(3, tripDuration).text + "  ";
                }
                // Zero stops use their own string. Other counts pass the count and a plural
                // suffix, which is empty for exactly one stop. For example, 2 stops get the plural
                // suffix and 1 stop gets an empty one.
                int numberOfStops = groupItem.getNumberOfStops();
                if (numberOfStops == 0) {
                    str = new StringBuilder(str).append(flightGroupHolder.getString(R.string.flight_silo_stops_0)).toString();
                } else {
                    StringBuilder append = new StringBuilder(str);
                    Object[] formatArgs = new Object[2];
                    formatArgs[0] = Integer.valueOf(numberOfStops);
                    // The plural suffix is loaded from a string resource.
                    formatArgs[1] = numberOfStops == 1 ? "" : flightGroupHolder.getString(R.string.simple_plural);
                    str = append.append(flightGroupHolder.getString(R.string.flight_silo_stops_format, formatArgs)).toString();
                }
                ViewBinder aq2 = flightGroupHolder.binder;
                aq2.id(R.id.text_duration);
                aq2.text(str);
                Date time = groupItem.getFlights().get(0).getDeparture().getTime();
                ViewBinder aq3 = flightGroupHolder.binder;
                aq3.id(R.id.time_depart);
                aq3.text(StringUtils.formatPattern("h:mm a", time).toUpperCase());
                Date time2 = groupItem.getFlights().get(groupItem.getFlights().size() - 1).getArrival().getTime();
                ViewBinder aq4 = flightGroupHolder.binder;
                aq4.id(R.id.time_arrive);
                aq4.text(StringUtils.formatPattern("h:mm a", time2).toUpperCase());
                // The arrival date shows only when arrival falls on a different day. It is cleared
                // otherwise, so a recycled cell keeps no stale date.
                if (!DateUtils.isSameDay(time, time2)) {
                    ViewBinder aq5 = flightGroupHolder.binder;
                    aq5.id(R.id.date_arrive);
                    aq5.text(StringUtils.formatPattern("EEE d MMM", time2));
                } else {
                    ViewBinder aq6 = flightGroupHolder.binder;
                    aq6.id(R.id.date_arrive);
                    aq6.text("");
                }
                // The first departure and last arrival codes are highlighted when they are
                // secondary airports for this leg.
                ViewUtils.SpanTextBuilder spanTextBuilder5 = new ViewUtils.SpanTextBuilder();
                String startPoint = groupItem.getFlights().get(0).getStartPoint();
                if (hasSecondaryAirports && secondaryAirports.getDepartureAirportCodes().contains(startPoint)) {
                    spanTextBuilder5.appendStyled(startPoint, new ForegroundColorSpan(flightGroupHolder.getResources().getColor(R.color.pl_user_selection_on)));
                } else {
                    spanTextBuilder5.append(startPoint);
                }
                ViewBinder aq7 = flightGroupHolder.binder;
                aq7.id(R.id.departure_city);
                aq7.spannedText(spanTextBuilder5);
                ViewUtils.SpanTextBuilder spanTextBuilder6 = new ViewUtils.SpanTextBuilder();
                String endPoint = groupItem.getFlights().get(groupItem.getFlights().size() - 1).getEndPoint();
                if (hasSecondaryAirports && secondaryAirports.getArrivalAirportCodes().contains(endPoint)) {
                    spanTextBuilder6.appendStyled(endPoint, new ForegroundColorSpan(flightGroupHolder.getResources().getColor(R.color.pl_user_selection_on)));
                } else {
                    spanTextBuilder6.append(endPoint);
                }
                ViewBinder aq8 = flightGroupHolder.binder;
                aq8.id(R.id.arrival_city);
                aq8.spannedText(spanTextBuilder6);
                ViewBinder aq9 = flightGroupHolder.binder;
                aq9.id(R.id.via_cities);
                aq9.text(StringUtils.join("\n", arrayList));
                // The per-group baggage line appears only when the fare's baggage differs between
                // legs. A group without its own baggage uses the fare's default.
                TextView textView = flightGroupHolder.itemView.findViewById(R.id.different_baggage);
                if (fareFirstFare.hasDifferentBagsPerLeg()) {
                    ViewUtils.SpanTextBuilder spanTextBuilder7 = new ViewUtils.SpanTextBuilder();
                    Baggage baggage = groupItem.getBaggage();
                    if (baggage == null) {
                        baggage = fareFirstFare.getDefaultBaggage();
                    }
                    // The icon is sized to the text, rounded to the nearest pixel. For example,
                    // 13.6 px text gives a 14 px icon, drawn through an ImageSpan on a single
                    // space.
                    int iconSize = (int) (textView.getTextSize() + 0.5f);
                    Context context2 = flightGroupHolder.getContext();
                    boolean checkedBag = !baggage.getCarryOnBagOnly();
                    Drawable createIcon = FareRowHolder.createIcon(context2, textView.getCurrentTextColor(), iconSize, checkedBag);
                    createIcon.setBounds(0, 0, iconSize, iconSize);
                    spanTextBuilder7.appendStyled(" ", new ImageSpan(createIcon, 1));
                    spanTextBuilder7.append(" ");
                    spanTextBuilder7.append(BaggageHelper.describe(baggage));
                    textView.setText(spanTextBuilder7);
                    textView.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.GONE);
                }
            } else if (item instanceof TextRow) {
                ((TextRow) item).bind(baseViewHolder, i);
            } else if (ObjectUtils.equal(R.layout.footer_fare_row_detail_fare_baggage, item)) {
                // The footer describes baggage for the group chosen on the first leg. If that leg
                // has no choice, or the fare is missing, firstGroup stays null for the helper.
                FareFirstResultsListFragment fragment = FareFirstResultsListFragment.this;
                BaggageHelper baggageHelper = new BaggageHelper(fragment.search);
                FareSelection fareSelection = fragment.selection;
                long firstGroupId = fareSelection.groupIds[0];
                FareFirstFare selectedFare;
                FareFirstFlightGroup firstGroup = null;
                if (firstGroupId >= 0L && (selectedFare = fareSelection.fare) != null) {
                    Iterable flightGroups = selectedFare.getFlightGroups(0);
                    if (flightGroups != null) {
                        Iterator iterator = flightGroups.iterator();
                        while (iterator.hasNext()) {
                            Object next = iterator.next();
                            if (((FareFirstFlightGroup) next).getFlightGroupId().longValue() == firstGroupId) {
                                firstGroup = (FareFirstFlightGroup) next;
                                break;
                            }
                        }
                    }
                }
                // resolveBaggage combines the chosen group with the selected fare. The footer
                // reads selection.fare directly, so it must be set here.
                BaggageHelper.BaggageInfo resolveBaggage = baggageHelper.resolveBaggage(firstGroup, FareFirstResultsListFragment.this.selection.fare);
                ViewBinder aq10 = baseViewHolder.aq();
                aq10.id(R.id.footer_fare_name);
                TextView textView2 = (TextView) aq10.view;
                textView2.setText(FareFirstResultsListFragment.this.selection.fare.getFareName());
                // Compound drawables are cleared so the fare name shows without icons.
                textView2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                ViewBinder aq11 = baseViewHolder.aq();
                aq11.id(R.id.footer_baggage);
                TextView textView3 = (TextView) aq11.view;
                // The baggage line is hidden when no bags are needed. Otherwise it shows a bag
                // icon, checked or carry-on only, followed by the text.
                if (resolveBaggage.noBagsRequired) {
                    textView3.setVisibility(View.GONE);
                } else {
                    ViewUtils.SpanTextBuilder spanTextBuilder8 = new ViewUtils.SpanTextBuilder();
                    int iconSize2 = (int) (textView3.getTextSize() + 0.5f);
                    Context context3 = FareFirstResultsListFragment.this.getContext();
                    boolean checkedBag2 = !resolveBaggage.carryOnOnly;
                    Drawable createIcon2 = FareRowHolder.createIcon(context3, textView3.getCurrentTextColor(), iconSize2, checkedBag2);
                    createIcon2.setBounds(0, 0, iconSize2, iconSize2);
                    spanTextBuilder8.appendStyled(" ", new ImageSpan(createIcon2, 1));
                    spanTextBuilder8.append(" ");
                    spanTextBuilder8.append(resolveBaggage.baggageText);
                    textView3.setText(spanTextBuilder8);
                    textView3.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public final List<Object> getItems() {
            return this.items;
        }
    }

    /**
     * The flight-group cell. group and legIndex are filled on each bind, so the click listener can
     * act on the group currently shown.
     */
    public final class FlightGroupHolder extends BaseViewHolder {

        public FareFirstFlightGroup group;
        public int legIndex;

        /**
         * The details button text and the arrow divider never change, so they are set once when
         * the holder is created.
         */
        public FlightGroupHolder(ViewGroup viewGroup, int i) {
            super(viewGroup, i);
            aq();
            ViewUtils.SpanTextBuilder spanTextBuilder = new ViewUtils.SpanTextBuilder();
            spanTextBuilder.appendStyled(ColorResources.EXPAND, ColorResources.iconSpan(getContext()), new ForegroundColorSpan(getResources().getColor(R.color.pl_body_text_4)));
            spanTextBuilder.append(getString(R.string.package_flight_expand_for_details));
            ViewBinder detailsBinder = this.binder;
            detailsBinder.id(R.id.btn_see_details);
            detailsBinder.spannedText(spanTextBuilder);
            ViewUtils.SpanTextBuilder spanTextBuilder2 = new ViewUtils.SpanTextBuilder();
            spanTextBuilder2.appendStyled(ColorResources.ARROW_RIGHT, ColorResources.iconSpan(getContext()));
            ViewBinder dividerBinder = this.binder;
            dividerBinder.id(R.id.departure_arrival_divider);
            dividerBinder.spannedText(spanTextBuilder2);
        }
    }

    /**
     * The expanded fare row that holds the nested list of flight groups.
     */
    public final class ExpandedFareHolder extends BaseViewHolder {

        public RecyclerView flightGroupList;

        public ExpandedFareHolder(ViewGroup viewGroup, int i) {
            super(viewGroup, i);
            aq();
            this.flightGroupList = itemView.findViewById(R.id.recyclerview_flightgroups);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            // Only one nested item is prefetched while the outer list scrolls.
            manager.setInitialPrefetchItemCount(1);
            this.flightGroupList.setLayoutManager(manager);
            this.flightGroupList.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.list_divider_card)));
            // Sharing the fragment pool lets group cells move between expanded rows without being
            // inflated again.
            this.flightGroupList.setRecycledViewPool(FareFirstResultsListFragment.this.recycledViewPool);
            this.flightGroupList.setRecyclerListener(new FlightGroupRecyclerListener(this));
        }
    }

    /**
     * The fare list. applyResults builds it in this order: message rows, the recommended fare, the
     * other fares, then a disclaimer or a filtered-out notice. The selected fare is followed
     * directly by its FareKey expanded row and its FareIdKey CTA row.
     */
    public final class FareAdapter extends BaseAdapter2 implements DividerItemDecoration.DividerFilter, PaintItemDecoration.DecorationTypeProvider {

        public ArrayList items;
        public FareFirstFare recommendedFare;
        public ArrayList filteredFares;

        public FareFirstResultsListFragment getFragment() {
            return FareFirstResultsListFragment.this;
        }
        /**
         * The index of the expanded fare row, or -1. applyResults resets it and sets it again on
         * each rebuild.
         */
        public int selectedPosition = -1;

        public FareAdapter() {
            setHasStableIds(true);
            reload();
        }

        /**
         * Returns 0 when nothing is selected, and, for a decoration with skipNonSelected TRUE,
         * when the selected fare is not recommended. Otherwise the fare row gets 2 (or 0 if
         * recommended), the expanded row gets 3 and the CTA row gets 4. For example, a recommended
         * fare selected at 3 gives 0, 3 and 4 for rows 3, 4 and 5.
         */
        @Override
        public final int getDecorationType(PaintItemDecoration paintItemDecoration, int i) {
            if (this.selectedPosition <= -1) {
                return 0;
            }
            // This is an identity check against the recommended fare object from the last rebuild.
            boolean isRecommended = getItem(this.selectedPosition) == this.recommendedFare;
            if (Boolean.TRUE.equals(paintItemDecoration.skipNonSelected) && !isRecommended) {
                return 0;
            }
            if (i == this.selectedPosition) {
                return !isRecommended ? 2 : 0;
            }
            if (i == this.selectedPosition + 1) {
                return 3;
            }
            return i == this.selectedPosition + 2 ? 4 : 0;
        }

        /**
         * The spacing divider is skipped only at expanded rows.
         */
        @Override
        public final boolean isDividerAt(DividerItemDecoration dividerItemDecoration, int i) {
            return !(getItem(i) instanceof FareKey);
        }

        /**
         * Ordinary fare rows use their fare ID. The recommended fare and every other item use
         * hashCode.
         */
        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public final long getItemId(int i) {
            Object item = getItem(i);
            if (item instanceof FareFirstFare && item != this.recommendedFare) {
                return ((FareFirstFare) item).getFareId();
            }
            return item.hashCode();
        }

        /**
         * Fare rows use the multi-leg holder when the search has more than two legs. Message rows
         * get a dismiss button and a row tap. The in-list CTA inflates its own view and uses the
         * shared CTA listener.
         */
        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            BaseViewHolder baseViewHolder;
            System.currentTimeMillis();
            if (i == R.layout.cell_fare_row || i == R.layout.cell_fare_row_recommended) {
                int legCount = FareFirstResultsListFragment.this.search.getLegCount();
                boolean isMulti = FareFirstResultsListFragment.this.search.request.isMulti();
                if (legCount > 2) {
                    int legLabelColor = FareRowHolder.legLabelColor;
                    baseViewHolder = new FareRowHolder.MultiLegHolder(viewGroup, i, legCount);
                } else {
                    baseViewHolder = new FareRowHolder(viewGroup, i, legCount, isMulti);
                }
                baseViewHolder.itemView.setOnClickListener(new FareRowClickListener(1, this, baseViewHolder));
            } else if (i == R.layout.cell_silo_message) {
                // The image button dismisses the message, and a tap on the row gets its own
                // listener.
                BaseViewHolder baseViewHolder2 = new BaseViewHolder(viewGroup, i);
                baseViewHolder2.itemView.findViewById(R.id.image1).setOnClickListener(new MessageDismissListener(this, baseViewHolder2, 1));
                baseViewHolder2.itemView.setOnClickListener(new MessageItemClickListener(2, this, baseViewHolder2));
                baseViewHolder = baseViewHolder2;
            } else if (i == R.layout.cell_expanded_fare_row) {
                baseViewHolder = new ExpandedFareHolder(viewGroup, i);
            } else if (i == R.layout.cell_footer_domestic_cta) {
                // The in-list CTA uses the same "flights" label and flag as the pinned CTA in
                // onCreateView.
                baseViewHolder = new FooterCtaHolder(LayoutInflater.from(viewGroup.getContext()).inflate(i, viewGroup, false), FareFirstResultsListFragment.this.ctaListener, "flights", true);
            } else {
                baseViewHolder = new BaseViewHolder(viewGroup, i);
            }
            System.currentTimeMillis();
            return baseViewHolder;
        }

        /**
         * Binds each row by holder type. A selected fare shows its chosen groups, an expanded row
         * gets a fresh nested adapter, CTA rows bind to the selection, and messages and the
         * disclaimer set their text.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final BaseViewHolder baseViewHolder = (BaseViewHolder) holder;

            System.currentTimeMillis();
            Object item = getItem(position);
            // The selected fare row is bound in mode 2 with the chosen groups. Every other fare
            // row is bound in mode 1 with the first group of each leg.
            if (baseViewHolder instanceof FareRowHolder) {
                if (position == this.selectedPosition) {
                    FareRowHolder fareRowHolder = (FareRowHolder) baseViewHolder;
                    FareFirstResultsListFragment fragment = FareFirstResultsListFragment.this;
                    fareRowHolder.bind(2, fragment.search, (FareFirstFare) item, fragment.selection.getSelectedGroups());
                } else {
                    FareRowHolder fareRowHolder2 = (FareRowHolder) baseViewHolder;
                    FlightSearch flightSearch = FareFirstResultsListFragment.this.search;
                    FareFirstFare fareFirstFare = (FareFirstFare) item;
                    ArrayList arrayList = new ArrayList();
                    for (int i = 0; i < fareFirstFare.getLegCount(); i++) {
                        arrayList.add(fareFirstFare.getFlightGroups(i).get(0));
                    }
                    fareRowHolder2.bind(1, flightSearch, fareFirstFare, arrayList);
                }
            } else if (baseViewHolder instanceof ExpandedFareHolder) {
                // An expanded row is only ever built directly after the selected fare, so its fare
                // must match the selection.
                ExpandedFareHolder expandedFareHolder = (ExpandedFareHolder) baseViewHolder;
                FareKey fareKey = (FareKey) item;
                // A mismatch throws a RuntimeException that names both fare IDs.
                if (FareFirstResultsListFragment.this.selection.getFareId() != fareKey.fare.getFareId().longValue()) {
                    throw new RuntimeException(new StringBuilder("selected fare row mismatch: ").append(FareFirstResultsListFragment.this.selection.getFareId()).append(" != ").append(fareKey.fare.getFareId()).toString());
                }
                ViewBinder binder = expandedFareHolder.binder;
                binder.id(R.id.sub_text_codeshare);
                // The codeshare note depends on the groups chosen for each leg, not on the fare
                // alone.
                binder.visibility(FareRowHolder.hasCodeshare(fareKey.fare, FareFirstResultsListFragment.this.selection.getSelectedGroups()) ? View.VISIBLE : View.GONE);
                if (fareKey.fare.getCampaign() != null && fareKey.fare.getCampaign().showNotice()) {
                    ViewUtils.SpanTextBuilder spanTextBuilder = new ViewUtils.SpanTextBuilder();
                    spanTextBuilder.appendStyled(ColorResources.SALE, ColorResources.iconSpan(expandedFareHolder.getContext()), new ForegroundColorSpan(expandedFareHolder.getResources().getColor(R.color.theme_highlight)));
                    spanTextBuilder.append(" ");
                    spanTextBuilder.append(fareKey.fare.getCampaign().getName());
                    ViewBinder binder3 = expandedFareHolder.binder;
                    binder3.id(R.id.fare_sale_notice);
                    binder3.spannedText(spanTextBuilder);
                    binder3.visibility(View.VISIBLE);
                } else {
                    ViewBinder binder2 = expandedFareHolder.binder;
                    binder2.id(R.id.fare_sale_notice);
                    binder2.gone();
                }
                FareFirstResultsListFragment.this.recycledViewPool.getRecycledViewCount(R.layout.cell_silo_flight_group);
                // Each bind swaps in a new FlightGroupAdapter built from the current selection.
                // The true flag removes and recycles the old cells, which go back to the shared
                // pool.
                expandedFareHolder.flightGroupList.swapAdapter(FareFirstResultsListFragment.this.new FlightGroupAdapter(), true);
            } else if (baseViewHolder instanceof FooterCtaHolder) {
                // The CTA row is bound from the fragment's selection, not from the fare ID held in
                // the key.
                FareIdKey fareIdKey = (FareIdKey) item;
                FooterCtaHolder footerCtaHolder = (FooterCtaHolder) baseViewHolder;
                FareFirstResultsListFragment fragment = FareFirstResultsListFragment.this;
                FlightSearch flightSearch2 = fragment.search;
                FareSelection fareSelection = fragment.selection;
                footerCtaHolder.bind(flightSearch2, -1, null, fareSelection.fare, FareSelection.buildSelections(fareSelection, flightSearch2));
            } else if (item instanceof MessageItem) {
                ((TextView) baseViewHolder.itemView.findViewById(R.id.text1)).setText(((MessageItem) item).text);
            } else if (ObjectUtils.equal(item, R.layout.cell_footer_flights_disclaimer)) {
                // The disclaimer's bottom padding is the filter button height plus 10 dp.
                int dimensionPixelSize = FareFirstResultsListFragment.this.getResources().getDimensionPixelSize(R.dimen.silo_flight_results_button_filter_height);
                int bottomPadding = ViewUtils.dp(10) + dimensionPixelSize;
                View view2 = baseViewHolder.itemView;
                view2.setPadding(view2.getPaddingLeft(), baseViewHolder.itemView.getPaddingTop(), baseViewHolder.itemView.getPaddingRight(), bottomPadding);
                TextView textView = baseViewHolder.itemView.findViewById(R.id.text1);
                ArrayList arrayList = new ArrayList();
                // The search response's footer text is shown only when it is not blank. Otherwise
                // the text is set to an empty join.
                String footerText = FareFirstResultsListFragment.this.search.searchResponse.getFooterText();
                if (!StringUtils.isBlank(footerText)) {
                    arrayList.add(EmptyStateHelper.format(footerText));
                }
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                LannelioApplicationImpl lannelioApplication = AppContext.app;
                textView.setText(StringUtils.join("\n", arrayList));
            }
            System.currentTimeMillis();
        }

        @Override
        public final List<Object> getItems() {
            return this.items;
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public final int getItemViewType(int i) {
            Object item = getItem(i);
            if (item instanceof Integer) {
                return (Integer) item;
            }
            if (item == this.recommendedFare) {
                return R.layout.cell_fare_row_recommended;
            }
            if (item instanceof FareFirstFare) {
                return R.layout.cell_fare_row;
            }
            if (item instanceof FareKey) {
                return R.layout.cell_expanded_fare_row;
            }
            if (item instanceof FareIdKey) {
                return R.layout.cell_footer_domestic_cta;
            }
            if (item instanceof MessageItem) {
                return R.layout.cell_silo_message;
            }
            return R.layout.cell_empty;
        }

        /**
         * Rebuilds every row from the search data, the given filter and the selection. When the
         * search filters locally, it also filters the flight groups of each fare and sorts the
         * results. It resets and then sets again recommendedFare, selectedPosition and
         * filteredFares, and it reads and updates shownMessages.
         */
        public final void applyResults(FlightFilter flightFilter) {
            long currentTimeMillis = System.currentTimeMillis();
            // A comparator is used only when a filter is given and the search filters locally.
            // Server-filtered results keep the server's order.
            FareSorting.FareComparator fareComparator = flightFilter != null && FareFirstResultsListFragment.this.search.hasLocalFilter() ? FareSorting.forSort(flightFilter.sortBy) : null;
            this.recommendedFare = null;
            this.selectedPosition = -1;
            ArrayList arrayList = new ArrayList();
            // filtering is true only when a filter is given and its hasSelections() returns false.
            // It controls both the group checks and the filtered-out notice.
            boolean filtering = flightFilter != null && !flightFilter.hasSelections();
            // Notification-strip messages depend on the server filter in the current search data.
            Filter filter = FareFirstResultsListFragment.this.search.getSearchData().getFilter();
            if (filter != null) {
                // A strip value of 1 may add the mixed-cabin message. A value of 2, with the cabin
                // filter on, may add a downgrade message. Any other value adds nothing.
                int showNotificationStrip = filter.showNotificationStrip;
                if (showNotificationStrip != 1) {
                    if (showNotificationStrip == 2 && filter.showCabinFilter) {
                        Enums.TravelClass travelClass = FareFirstResultsListFragment.this.search.request.TravelClass;
                        String lowerCase = StringUtils.joinNatural(" and ", CollectionUtils.map(TravelClassResolver.resolveCabinClasses(filter.getCabinClassesParsed(), travelClass), new CabinClassNameMapper(3))).toLowerCase();
                        // The cabin counts the user has selected are read from leg 0.
                        boolean cabinFiltered = flightFilter != null && flightFilter.cabinSelections[0].size() < flightFilter.cabinTotals[0];
                        // The numeric key checked here is a flag stored in shownMessages next to
                        // the resource IDs.
                        boolean downgradeFlagged = FareFirstResultsListFragment.this.shownMessages.contains(-1126866679);
                        boolean downgradeShown = FareFirstResultsListFragment.this.shownMessages.contains(R.string.flight_filter_cabin_class_downgraded_html) || FareFirstResultsListFragment.this.shownMessages.contains(R.string.flight_filter_cabin_class_downgraded_applied_html);
                        // The "applied" variant is added when cabins are filtered, the flag key is
                        // present, and neither downgrade message has been shown. The plain variant
                        // is added when cabins are not filtered and neither has been shown, and it
                        // removes the flag key.
                        if (cabinFiltered && downgradeFlagged && !downgradeShown) {
                            arrayList.add(new MessageItem(R.string.flight_filter_cabin_class_downgraded_applied_html, Html.fromHtml(FareFirstResultsListFragment.this.getString(R.string.flight_filter_cabin_class_downgraded_applied_html, lowerCase))));
                        } else if (!cabinFiltered && !downgradeShown) {
                            arrayList.add(new MessageItem(R.string.flight_filter_cabin_class_downgraded_html, Html.fromHtml(FareFirstResultsListFragment.this.getString(R.string.flight_filter_cabin_class_downgraded_html, lowerCase, travelClass.toStringHR(), travelClass == Enums.TravelClass.First ? "" : "or higher "))));
                            // Removing the flag key after the plain message stops the "applied"
                            // variant from being offered until the key is added again.
                            FareFirstResultsListFragment.this.shownMessages.remove(-1126866679);
                        }
                    }
                } else {
                    // The mixed-cabin message needs a filter, and it shows when more than one
                    // leg-0 cabin is selected or the server lists no cabins or exactly one.
                    if (!FareFirstResultsListFragment.this.shownMessages.contains(R.string.flight_filter_cabin_class_mixed) && flightFilter != null && (flightFilter.cabinSelections[0].size() > 1 || filter.cabins == null || filter.cabins.length == 1)) {
                        arrayList.add(new MessageItem(R.string.flight_filter_cabin_class_mixed, FareFirstResultsListFragment.this.getText(R.string.flight_filter_cabin_class_mixed)));
                    }
                }
            }
            // A missing argument reads as 0, which adds no reset messages.
            if (FareFirstResultsListFragment.this.getArguments().getInt("lastFilterResetFlags") > 0) {
                int resetFlags = FareFirstResultsListFragment.this.getArguments().getInt("lastFilterResetFlags");
                Iterator it = FlightResultsActivity.FlightResultsFragmentHost.filterResetPairs.iterator();
                while (it.hasNext()) {
                    ResetFlagEntry resetFlagEntry = (ResetFlagEntry) it.next();
                    // An entry matches only when all of its flag bits are set in the argument. For
                    // example, entry flags 0110 against 0111 give 0110 and match, while against
                    // 0100 they give 0100 and do not.
                    if ((((Integer) resetFlagEntry.flags).intValue() & resetFlags) == ((Integer) resetFlagEntry.flags).intValue() && !FareFirstResultsListFragment.this.shownMessages.contains(resetFlagEntry.messageRes)) {
                        arrayList.add(new MessageItem(resetFlagEntry.messageRes.intValue()));
                    }
                }
            }
            // The best-sort description is marked as shown in the same pass that adds it, so it
            // appears in one rebuild only, even if it is not dismissed.
            if (flightFilter != null && flightFilter.sortBy == R.id.sort_by_best && !FareFirstResultsListFragment.this.shownMessages.contains(R.string.sort_by_best_description_html)) {
                arrayList.add(new MessageItem(R.string.sort_by_best_description_html, FareFirstResultsListFragment.this.getText(R.string.sort_by_best_description_html)));
                // Adding the key here, and not waiting for a dismissal, is what limits the
                // description to a single rebuild.
                FareFirstResultsListFragment.this.shownMessages.add(R.string.sort_by_best_description_html);
            }

            // Departure and arrival points are gathered per leg only while the multiple-airports
            // message has not been shown. Otherwise the set arrays stay null and are never
            // touched.
            boolean multipleAirportsShown = FareFirstResultsListFragment.this.shownMessages.contains(R.string.flight_silo_multiple_airports);
            ArrayList arrayList2 = new ArrayList();
            Set<String>[] departurePoints = new Set[FareFirstResultsListFragment.this.search.getLegCount()];
            Set<String>[] arrivalPoints = new Set[FareFirstResultsListFragment.this.search.getLegCount()];
            // Each leg gets its own departure and arrival sets, so points from different legs are
            // never mixed.
            if (!multipleAirportsShown) {
                for (int i3 = 0; i3 < FareFirstResultsListFragment.this.search.getLegCount(); i3++) {
                    departurePoints[i3] = new HashSet();
                    arrivalPoints[i3] = new HashSet();
                }
            }
            ArrayList<FareFirstFare> fares = FareFirstResultsListFragment.this.search.getSearchData().getFares();
            // With a local filter, each fare is rebuilt from copies of its groups that pass the
            // filter. Without one, the server's fares are used as they are.
            if (FareFirstResultsListFragment.this.search.hasLocalFilter()) {
                for (FareFirstFare fareFirstFare : fares) {
                    // The clone starts with empty group lists for every leg and receives only the
                    // groups that pass.
                    FareFirstFare cloneWithoutFlightGroups = fareFirstFare.cloneWithoutFlightGroups();
                    for (int leg = 0; leg < FareFirstResultsListFragment.this.search.getLegCount(); leg++) {
                        List flightGroups = fareFirstFare.getFlightGroups(leg);
                        // Groups are checked only when filtering. Otherwise all of the fare's
                        // groups are copied across.
                        if (filtering) {
                            long filterStart = System.currentTimeMillis();
                            ArrayList matchingGroups = new ArrayList();
                            // A group is dropped by the first check it fails: carrier, stops,
                            // departure airport, arrival airport, price, time, duration, then
                            // baggage. A total of -1 means that filter is off, and selecting every
                            // option keeps all groups. For example, a carrier total of 3 with 3
                            // selected keeps every group.
                            for (BaseFlightGroup group : (List<BaseFlightGroup>) flightGroups) {
                                // Carrier and stop filters are shared across legs and read from index 0
                                if (flightFilter.carrierTotals[0] != -1 && flightFilter.selectedCarriers[0].size() != flightFilter.carrierTotals[0]
                                        && !flightFilter.selectedCarriers[0].contains(group.getPlatingCarrier().getCode())) {
                                    continue;
                                }
                                // The stop check applies only when some stop options are selected.
                                // Like the carrier check, it reads leg 0.
                                if (flightFilter.stopSelections[0].size() != 0
                                        && !flightFilter.allowedStops[0].contains(Integer.valueOf(group.getNumberOfStops()))) {
                                    continue;
                                }
                                // The departure check uses the first flight's start point, and the
                                // arrival check uses the last flight's end point, each on this
                                // leg.
                                boolean departureMatches = flightFilter.departureAirportTotals[leg] == -1
                                        || flightFilter.selectedDepartureAirports[leg].size() == flightFilter.departureAirportTotals[leg]
                                        || flightFilter.selectedDepartureAirports[leg].contains(group.getFlights().get(0).getStartPoint());
                                if (!departureMatches || (flightFilter.arrivalAirportTotals[leg] != -1
                                        && flightFilter.selectedArrivalAirports[leg].size() != flightFilter.arrivalAirportTotals[leg]
                                        && !flightFilter.selectedArrivalAirports[leg].contains(group.getFlights().get(group.getFlights().size() - 1).getEndPoint()))) {
                                    continue;
                                }
                                // The per-group price check applies only outside fare-first mode,
                                // where each group is a FlightGroup priced by its first fare. In
                                // fare-first mode, the whole fare's price is checked after the
                                // legs are built.
                                if (!flightFilter.fareFirst) {
                                    FlightGroup flightGroup = (FlightGroup) group;
                                    RangePair<Double> priceRange = flightFilter.priceRanges[leg];
                                    if (priceRange != null && !ObjectUtils.equal(flightFilter.defaultPriceRanges[leg], priceRange)
                                            && !flightFilter.priceRanges[leg].contains(Double.valueOf(flightGroup.getFares().get(0).getAmount().getTotalPrice().doubleValue()))) {
                                        continue;
                                    }
                                }
                                // With local-time filtering, departure and arrival must both fall
                                // in the one local-time range, each converted to its airport's
                                // time zone. Otherwise separate departure and arrival ranges are
                                // checked against the raw times.
                                if (flightFilter.filterByLocalTime()) {
                                    RangePair<Date> timeRange = flightFilter.localTimeRanges[leg];
                                    boolean inRange;
                                    // A range that is missing or equal to its default keeps every
                                    // group.
                                    if (timeRange != null && !timeRange.equals(flightFilter.defaultLocalTimeRange(leg))) {
                                        Date departureTime = DateUtils.inTimeZone(group.getFlights().get(0).getDeparture().getTime(), flightFilter.timeZone(leg, true)).getTime();
                                        if (!flightFilter.localTimeRanges[leg].contains(departureTime)) {
                                            inRange = false;
                                        } else {
                                            Date arrivalTime = DateUtils.inTimeZone(group.getFlights().get(group.getFlights().size() - 1).getArrival().getTime(), flightFilter.timeZone(leg, false)).getTime();
                                            inRange = flightFilter.localTimeRanges[leg].contains(arrivalTime);
                                        }
                                    } else {
                                        inRange = true;
                                    }
                                    if (!inRange) {
                                        continue;
                                    }
                                } else {
                                    // Each range is skipped when it is missing or equal to its
                                    // default.
                                    RangePair<Date> departureRange = flightFilter.departureTimeRanges[leg];
                                    if (departureRange != null && !ObjectUtils.equal(flightFilter.defaultDepartureTimeRanges[leg], departureRange)
                                            && !flightFilter.departureTimeRanges[leg].contains(group.getFlights().get(0).getDeparture().getTime())) {
                                        continue;
                                    }
                                    RangePair<Date> arrivalRange = flightFilter.arrivalTimeRanges[leg];
                                    if (arrivalRange != null && !ObjectUtils.equal(flightFilter.defaultArrivalTimeRanges[leg], arrivalRange)
                                            && !flightFilter.arrivalTimeRanges[leg].contains(group.getFlights().get(group.getFlights().size() - 1).getArrival().getTime())) {
                                        continue;
                                    }
                                }
                                // Trip duration is checked in milliseconds against the leg's
                                // duration range, unless that range is missing or default.
                                RangePair<Long> durationRange = flightFilter.durationRanges[leg];
                                if (durationRange != null && !ObjectUtils.equal(flightFilter.defaultDurationRanges[leg], durationRange)
                                        && !flightFilter.durationRanges[leg].contains(group.getTripDurationTimeSpan().millis)) {
                                    continue;
                                }
                                // Baggage is checked only outside fare-first mode, where groups
                                // carry their own fares.
                                if (!flightFilter.fareFirst) {
                                    FlightGroup flightGroup = (FlightGroup) group;
                                    // With checked bags required, the first fare needs a baggage option beyond carry-on
                                    boolean hasMatchingFare;
                                    Iterator<Fare> fareIterator;
                                    if (flightFilter.checkedBagsOnly && (fareIterator = flightGroup.getFares().iterator()).hasNext()) {
                                        hasMatchingFare = false;
                                        Iterator<Baggage> baggageIterator = fareIterator.next().getBaggageOptions().iterator();
                                        while (baggageIterator.hasNext()) {
                                            if (!baggageIterator.next().getCarryOnBagOnly()) {
                                                hasMatchingFare = true;
                                                break;
                                            }
                                        }
                                    } else {
                                        // Without the checked-bags requirement, a group needs at
                                        // least one fare to stay.
                                        hasMatchingFare = flightGroup.getFares().size() > 0;
                                    }
                                    if (!hasMatchingFare) {
                                        continue;
                                    }
                                }
                                matchingGroups.add(group);
                            }
                            if (!flightFilter.fareFirst) {
                                String.format("Filtered %d to %d in %d", Integer.valueOf(flightGroups.size()),
                                        Integer.valueOf(matchingGroups.size()),
                                        Long.valueOf(System.currentTimeMillis() - filterStart));
                            }
                            // From here on, the matching groups take the place of the leg's full
                            // list.
                            flightGroups = matchingGroups;
                        }
                        // Sorting within each leg uses the comparator's group ordering, so the
                        // first group shown per leg follows the current sort.
                        cloneWithoutFlightGroups.getFlightGroups(leg).addAll(flightGroups);
                        if (fareComparator != null) {
                            Collections.sort(cloneWithoutFlightGroups.getFlightGroups(leg), fareComparator.groupComparator());
                        }
                    }
                    // A fare whose filtering left any leg without groups is dropped.
                    if (cloneWithoutFlightGroups.hasFlightsForEachLeg()) {
                        boolean priceMatches = true;
                        // When filtering, the whole fare's total price must sit in the leg-0 price
                        // range, unless that range is missing or default.
                        if (filtering) {
                            RangePair<Double> priceRange = flightFilter.priceRanges[0];
                            priceMatches = priceRange == null || ObjectUtils.equal(flightFilter.defaultPriceRanges[0], priceRange)
                                    || flightFilter.priceRanges[0].contains(Double.valueOf(cloneWithoutFlightGroups.getAmount().getTotalPrice().doubleValue()));
                        }
                        if (priceMatches) {
                            // Points from kept fares are added here and again in the loop after
                            // sorting. Because they are sets, adding the same code twice changes
                            // nothing.
                            if (!multipleAirportsShown) {
                                for (int i5 = 0; i5 < FareFirstResultsListFragment.this.search.getLegCount(); i5++) {
                                    for (FareFirstFlightGroup fareFirstFlightGroup : cloneWithoutFlightGroups.getFlightGroups(i5)) {
                                        departurePoints[i5].add(fareFirstFlightGroup.getFlights().get(0).getStartPoint());
                                        arrivalPoints[i5].add(CollectionUtils.lastOf(fareFirstFlightGroup.getFlights()).getEndPoint());
                                    }
                                }
                            }
                            // The clone, not the original fare, goes into the list. The selection
                            // is later re-pointed at these clones through setFare.
                            arrayList2.add(cloneWithoutFlightGroups);
                        }
                    }
                }
            } else {
                // Server-side results are used as given, including their order.
                arrayList2.addAll(fares);
            }
            // With local sorting, duplicates are removed before the fares are sorted.
            if (fareComparator != null) {
                arrayList2 = CollectionUtils.dedupe(arrayList2);
                Collections.sort(arrayList2, fareComparator);
            }
            // Gathers the first departure and last arrival point of every group on every leg of
            // the fares being shown.
            if (!multipleAirportsShown) {
                for (FareFirstFare fareFirstFare2 : (ArrayList<FareFirstFare>) arrayList2) {
                    for (int i6 = 0; i6 < FareFirstResultsListFragment.this.search.getLegCount(); i6++) {
                        for (FareFirstFlightGroup fareFirstFlightGroup2 : fareFirstFare2.getFlightGroups(i6)) {
                            departurePoints[i6].add(fareFirstFlightGroup2.getFlights().get(0).getStartPoint());
                            arrivalPoints[i6].add(CollectionUtils.lastOf(fareFirstFlightGroup2.getFlights()).getEndPoint());
                        }
                    }
                }
            }
            // The multiple-airports message is added when MultipleAirportPredicate(0) matches any
            // departure set or MultipleItemsPredicate(2) matches any arrival set, and the message
            // has not been shown before.
            if (!multipleAirportsShown) {
                if (CollectionUtils.anyMatch(CollectionUtils.flatten(departurePoints), new MultipleAirportPredicate(0))
                        || CollectionUtils.anyMatch(CollectionUtils.flatten(arrivalPoints), new MultipleItemsPredicate(2))) {
                    arrayList.add(new MessageItem(R.string.flight_silo_multiple_airports));
                }
            }
            // A recommended fare is recognised only when it comes first after sorting. It is taken
            // out of the ordinary list, so filteredFares never contains it.
            if (arrayList2.size() > 0 && ((FareFirstFare) arrayList2.get(0)).isRecommendedFare()) {
                FareFirstFare fare = (FareFirstFare) arrayList2.remove(0);
                this.recommendedFare = fare;
                arrayList.add(fare);
                FareSelection fareSelection = FareFirstResultsListFragment.this.selection;
                // The recommended fare is expanded only when the selection was made through the
                // recommended row and the fare IDs match.
                if (fareSelection.recommendedExpanded && fareSelection.getFareId() == this.recommendedFare.getFareId().longValue()) {
                    FareFirstResultsListFragment.this.selection.setFare(this.recommendedFare);
                    this.selectedPosition = arrayList.size() - 1;
                    arrayList.add(new FareKey(this.recommendedFare));
                    arrayList.add(new FareIdKey(this.recommendedFare.getFareId().longValue()));
                }
            } else {
                // When there is no recommended fare, the flag is cleared so a later rebuild cannot
                // expand the wrong row.
                FareFirstResultsListFragment.this.selection.recommendedExpanded = false;
            }
            // If filtering left no fares, only the filtered-out notice is added. Otherwise the
            // fares and the disclaimer are added, even when the list is empty and filtering is
            // false.
            if (!filtering || arrayList2.size() != 0) {
                for (FareFirstFare fareFirstFare3 : (ArrayList<FareFirstFare>) arrayList2) {
                    arrayList.add(fareFirstFare3);
                    // Only the first fare with the selected ID expands, and only if the
                    // recommended row did not already take the selection.
                    if (this.selectedPosition == -1 && FareFirstResultsListFragment.this.selection.getFareId() == fareFirstFare3.getFareId().longValue()) {
                        FareFirstResultsListFragment.this.selection.setFare(fareFirstFare3);
                        this.selectedPosition = arrayList.size() - 1;
                        arrayList.add(new FareKey(fareFirstFare3));
                        arrayList.add(new FareIdKey(fareFirstFare3.getFareId().longValue()));
                    }
                }
                // The disclaimer goes last as a layout-ID item.
                arrayList.add(Integer.valueOf(R.layout.cell_footer_flights_disclaimer));
            } else {
                arrayList.add(Integer.valueOf(R.layout.cell_silo_filtered_out_message));
            }
            // This list excludes the recommended fare and feeds the available count in
            // updateFilterButton.
            this.filteredFares = arrayList2;
            this.items = arrayList;
            String.format("Filter and sort %d to %d in %d ms", Integer.valueOf(fares.size()), Integer.valueOf(arrayList2.size()), Long.valueOf(System.currentTimeMillis() - currentTimeMillis));
            notifyDataSetChanged();
        }

        /**
         * Rebuilds with the search's current filter.
         */
        public final void reload() {
            applyResults(FareFirstResultsListFragment.this.getCurrentResults());
        }
    }

    /**
     * The fare chosen in the list and one chosen flight group per leg. It is saved in the
     * instance-state bundle between recreations.
     */
    public static final class FareSelection implements Serializable {

        /**
         * Points at the fare object from the latest rebuild, so it may be a filtered clone.
         */
        public FareFirstFare fare;

        /**
         * Holds one group ID per leg, with -1 meaning no group chosen. Its length is fixed at the
         * leg count given to the constructor.
         */
        public long[] groupIds;

        /**
         * Set when the fare was expanded through the recommended row. applyResults expands the
         * recommended fare only while this is set.
         */
        public boolean recommendedExpanded;

        /**
         * Lists the legs whose groups are all shown in the nested list, without the three-group
         * cap.
         */
        public HashSet<Integer> expandedLegs;

        public FareSelection(int legCount) {
            this.groupIds = new long[legCount];
            this.expandedLegs = new HashSet<>();
            // Every leg starts with no group chosen.
            Arrays.fill(this.groupIds, -1L);
        }

        /**
         * Sets the fare and repairs the chosen group IDs. A fare with a different ID, or a null on
         * either side, clears all choices and expanded legs. A fare with the same ID keeps the
         * choices, which are then checked against its groups.
         */
        public final void setFare(FareFirstFare fareFirstFare) {
            // A fare equal to the current one only updates the reference, and the group choices
            // are left as they are.
            if (ObjectUtils.equal(this.fare, fareFirstFare)) {
                this.fare = fareFirstFare;
            } else {
                // A filtered clone of the same fare keeps the user's group choices.
                if (this.fare == null || fareFirstFare == null
                        || this.fare.getFareId().longValue() != fareFirstFare.getFareId().longValue()) {
                    this.fare = null;
                    this.expandedLegs.clear();
                    for (int i = 0; i < this.groupIds.length; i++) {
                        this.groupIds[i] = -1L;
                    }
                }
                this.fare = fareFirstFare;
                if (fareFirstFare != null) {
                    // A stored group that is not found in this fare falls back to the leg's first
                    // group. This needs a fare with at least one group on every leg.
                    for (int i2 = 0; i2 < fareFirstFare.getLegCount(); i2++) {
                        long groupId = this.groupIds[i2];
                        int indexOf = -1;
                        // A group found at index 4, for example, adds its leg to expandedLegs, so
                        // FlightGroupAdapter shows past its three-group cap.
                        if (groupId != -1L) {
                            List flightGroups = fareFirstFare.getFlightGroups(i2);
                            FlightGroupIdFilter flightGroupIdFilter = new FlightGroupIdFilter(1, groupId);
                            if (flightGroups != null) {
                                for (int i3 = 0; i3 < flightGroups.size(); i3++) {
                                    if (flightGroupIdFilter.apply(flightGroups.get(i3))) {
                                        indexOf = i3;
                                        break;
                                    }
                                }
                            }
                        }
                        // Fall back to the first group when the previous choice is not in this fare
                        if (indexOf == -1) {
                            this.groupIds[i2] = fareFirstFare.getFlightGroups(i2).get(0).getFlightGroupId();
                        }
                        // Keep the leg expanded when the chosen group is beyond the first three shown
                        if (indexOf > 2) {
                            this.expandedLegs.add(i2);
                        }
                    }
                }
            }
        }

        /**
         * Returns -1 when no fare is selected. applyResults and isSearchable rely on this value.
         */
        public final long getFareId() {
            FareFirstFare selectedFare = this.fare;
            return selectedFare != null ? selectedFare.getFareId().longValue() : -1L;
        }

        /**
         * Returns one entry per leg, in leg order. An entry is null when that leg has no choice or
         * the chosen ID is missing from the fare.
         */
        public final ArrayList<FareFirstFlightGroup> getSelectedGroups() {
            FareFirstFlightGroup fareFirstFlightGroup;
            ArrayList<FareFirstFlightGroup> arrayList = new ArrayList<>();
            for (int i = 0; i < this.groupIds.length; i++) {
                long groupId = this.groupIds[i];
                fareFirstFlightGroup = null;
                // A stored ID of -1 skips the search and leaves the leg's entry null.
                if (groupId >= 0L && this.fare != null) {
                    Iterable flightGroups = this.fare.getFlightGroups(i);
                    if (flightGroups != null) {
                        Iterator it = flightGroups.iterator();
                        while (it.hasNext()) {
                            FareFirstFlightGroup candidate = (FareFirstFlightGroup) it.next();
                            if (candidate.getFlightGroupId().longValue() == groupId) {
                                fareFirstFlightGroup = candidate;
                                break;
                            }
                        }
                    }
                }
                // Adding null entries keeps the list index equal to the leg index.
                arrayList.add(fareFirstFlightGroup);
            }
            return arrayList;
        }

        /**
         * Builds one FlightFareSelection per leg from the selected fare and the chosen group IDs.
         * It throws an IllegalStateException when no fare is selected or when the number of group
         * IDs differs from the search's leg count.
         */
        public static ArrayList<FlightFareSelection> buildSelections(FareSelection fareSelection, FlightSearch flightSearch) {
            ArrayList<FlightFareSelection> arrayList = new ArrayList<>();
            if (fareSelection.fare != null) {
                long[] groupIds = fareSelection.groupIds;
                // The array length must equal the leg count, since each leg index is read from it.
                if (groupIds != null && groupIds.length == flightSearch.getLegCount()) {
                    FareFirstFare fareFirstFare = fareSelection.fare;
                    for (int i = 0; i < flightSearch.getLegCount(); i++) {
                        // Each group is looked up in the search by leg and ID, not in the fare.
                        BaseFlightGroup group = flightSearch.getFlightGroup(i, fareSelection.groupIds[i]);
                        if (fareFirstFare == null || fareFirstFare.getFareId() == null) {
                            String str = (fareFirstFare == null ? "null outboundFare." : "null outboundFare.FareId.") + " Leg: " + i
                                    + " carrier: " + group.getPlatingCarrier().getCode() + " "
                                    + AppLocaleBuilder.build(flightSearch.request);
                            throw new IllegalStateException(str);
                        }
                        // Each selection records the leg index, the fare and the ID of the group
                        // found in the search.
                        arrayList.add(new FlightFareSelection(i, fareFirstFare, group.getFlightGroupId().longValue()));
                    }
                    return arrayList;
                }
            }
            // Reached when there is no fare or the group IDs do not match the leg count.
            throw new IllegalStateException("Selected flight group size mismatch");
        }
    }
}
