/*
 * Shows one leg of a flight search as a scrolling list of flight groups, lets the user expand one
 * group to pick a fare, and passes the confirmed fare to the host activity. onCreate finds the
 * FlightSearch in the session store by app search id. onResume restores the applied pick, builds
 * header rows for earlier legs and calls requestFilteredResults, which fetches results for a
 * filter URL and on success stores the search data and has ResultsAdapter rebuild its flat item
 * list. currentSelection (a group id and a fare id, -1 when unset) is the shared state read by
 * rebuildItems, refreshSelection, the footer CTA and the scroll logic. An expanded group becomes
 * three adjacent rows (group row, fare list, CTA), and updateFooterPosition trades the inline CTA
 * against the sticky footer bar as the list scrolls. appliedFilterIds keeps message ids that were
 * dismissed or acted on, so later rebuilds leave those messages out.
 */
package au.com.lannelio.activity.flights;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.account.ErrorMessageMapper;
import au.com.lannelio.activity.account.FareAttributePredicate;
import au.com.lannelio.activity.account.MessageClickListener;
import au.com.lannelio.activity.account.MessageImageClickListener;
import au.com.lannelio.activity.account.PassengerOptionConverter;
import au.com.lannelio.activity.account.ProviderCodeMatcher;
import au.com.lannelio.activity.account.SortHeaderListener;
import au.com.lannelio.adapter.DividerItemDecoration;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.application.LannelioApplicationImpl;
import au.com.lannelio.appsapi.BaseAsyncResult;
import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.models.flights.jsonapi.BaseFlightGroup;
import au.com.lannelio.models.flights.jsonapi.Fare;
import au.com.lannelio.models.flights.jsonapi.FareUpsellInfo;
import au.com.lannelio.models.flights.jsonapi.Filter;
import au.com.lannelio.models.flights.jsonapi.Flight;
import au.com.lannelio.models.flights.jsonapi.FlightFirstResponse;
import au.com.lannelio.models.flights.jsonapi.FlightFirstSearchData;
import au.com.lannelio.models.flights.jsonapi.FlightGroup;
import au.com.lannelio.models.flights.jsonapi.IFare;
import au.com.lannelio.models.flights.jsonapi.SearchData;
import au.com.lannelio.ui.DelayLoadingDialogController;
import au.com.lannelio.ui.animation.AnimationUtils;

import collections.CollectionUtils;
import android.util.Pair;
import drawables.IconDrawable;
import exceptions.SelectionException;
import flightsearch.FareSelection;
import flightsearch.FlightFilter;
import flightsearch.FlightFilterState;
import flightsearch.FlightSearch;
import flightsearch.TravelClassResolver;
import handlers.CabinClassLabeler;
import handlers.FareClickListener;
import handlers.PairedFareMatcher;
import handlers.ScrollToOffsetRunnable;
import recycler.BaseListAdapter;
import recycler.BaseViewHolder;
import recycler.HighlightDecoration;
import resultsheader.LegHeaderView;
import resultsheader.SortHeaderView;
import icons.ColorResources;
import ui.EmptyStateHelper;
import util.DeviceUtils;
import util.ObjectUtils;
import util.StringUtils;
import util.UrlUtils;
import util.ViewUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The FlightResultsFragmentHost methods give the activity access to the filter and filter state
 * held on the shared search object, and let it push filter changes back into this leg's list.
 */
public class FlightFirstResultsListFragment extends BaseFragment implements FlightResultsActivity.FlightResultsFragmentHost
{
    /**
     * Passed as the int argument to several runnables and listeners built below.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Divider paint made in onCreateView. The card border decoration and the group row cells reuse
     * it, and the selection stroke starts as a copy of it.
     */
    public Paint basePaint;
    public int dividerWidth;
    /**
     * Read from the fragment arguments. It is the key for the session search store and is cleared
     * from that store when a new search starts from leg 0.
     */
    public String appSearchId;
    public FlightSearch search;
    /**
     * The URL of the last request. It is kept across recreation through the saved state, and
     * requestFilteredResults skips a request whose URL matches it unless forced.
     */
    public String lastFilterUrl;
    /**
     * Read from the arguments. Leg 1 requests the inbound path and stores inbound data; any other
     * leg uses the outbound path.
     */
    public int legIndex;
    /**
     * The in-progress pick for this leg. A flightGroupId of -1 means no group is expanded, and a
     * fareId of -1 means no fare is chosen.
     */
    public LegSelection currentSelection;
    public DelayLoadingDialogController loadingDialog;
    public RecyclerView resultsList;
    public ViewGroup headerContainer;
    public ViewGroup footerContainer;
    public View priceDropButton;
    /**
     * True only when the fragment is created without saved state. onResume runs its one-time
     * expiry and price-drop checks and then clears it.
     */
    public boolean firstLaunch;
    public FooterCtaHolder footerHolder;
    public SortHeaderView summaryHolder;
    public LegHeaderView statusHolder;
    public RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * Count of requests in flight. It changes only through setLoading, and the loading dialog
     * follows it crossing zero.
     */
    public int pendingRequests;
    /**
     * Message ids and other int keys that rebuildItems checks to hide or pick messages. The set
     * lives as long as the fragment and is not written to the saved state.
     */
    public HashSet appliedFilterIds = new HashSet<>();

    @Override
    public final FlightFilter getFilter()
    {
        return search.filter;
    }

    @Override
    public final void applyFilter(FlightFilter filter)
    {
        onSearchResultUpdated(filter);
    }

    /** a message row is put away: its id joins the applied ones and the list is built again */
    public final void dismissMessage(int position)
    {
        ResultsAdapter adapter = getResultsAdapter();
        // A negative position yields no item, so nothing is dismissed.
        Object item = position >= 0 ? adapter.getItem(position) : null;
        if (item instanceof MessageItem)
        {
            appliedFilterIds.add(((MessageItem) item).messageResId);
            // Rebuilds from the current filter state without a network request. The message drops
            // out because its id is now in appliedFilterIds.
            adapter.rebuildItems(search.filterState);
        }
    }

    @Override
    public final FlightFilterState getSearchResult()
    {
        return search.filterState;
    }

    @Override
    public final void onSearchResultUpdated(FlightFilterState searchResult)
    {
        if (getResultsAdapter() != null)
        {
            // False when the built URL equals lastFilterUrl, so an update that does not change the
            // query neither re-requests nor marks the reset messages.
            boolean filterChanged = requestFilteredResults(searchResult, false);

            // Only on leg 0, and only when a new request started, the flagPairs entries are
            // converted and added to appliedFilterIds. This keeps rebuildItems from showing those
            // filter-reset messages again.
            if (filterChanged && legIndex == 0)
                appliedFilterIds.addAll(CollectionUtils.map(flagPairs, new PassengerOptionConverter(2)));
        }
        // The banner and filter button refresh even when no adapter exists yet; each checks its
        // own views or data before drawing.
        updateStatusBanner();
        updateFilterButton();
    }

    @Override
    public final boolean isSearchable()
    {
        if (currentSelection.flightGroupId >= 0)
        {
            onFlightGroupSelected(null, null);
            return false;
        }
        else
        {
            // from outbound, new search, handle clear appSearchID logic
            if (legIndex == 0)
                AppSession.instance.searchStore.clearSearch(appSearchId);

            return true;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over the arguments only for lastFilterUrl. appSearchId and
        // legIndex always come from the arguments, since they are not written in
        // onSaveInstanceState.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getArguments();

        appSearchId = getArguments().getString("lannelio.appSearchID");
        legIndex = getArguments().getInt("legIndex");
        search = (FlightSearch) AppSession.instance.searchStore.getSearchByAppSearchID(appSearchId);

        // Without a stored search, the rest of setup is skipped: selection, loading dialog and
        // results observer.
        if (search == null)
        {
            return;
        }

        lastFilterUrl = bundle.getString("lastFilterUrl");

        if (savedInstanceState != null)
        {
            // Restores the pick in progress across recreation. A missing value falls back to a
            // fresh selection for this leg.
            currentSelection = (LegSelection) savedInstanceState.getSerializable("mCurrentSelection");
        }

        if (currentSelection == null)
        {
            currentSelection = new LegSelection(legIndex);
        }

        loadingDialog = new DelayLoadingDialogController(this);
        firstLaunch = savedInstanceState == null;

        // listen for updated results
        AppSession.instance.getResultsUpdates().observe(this, new ResultsUpdateObserver(this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_domestic_flight_results, container, false);

        basePaint = DeviceUtils.createDividerPaint(getContext());
        // One-pixel-in-dp border width shared with the border decoration and the group row cells.
        dividerWidth = ViewUtils.dpToPx(1);

        // sticky footer CTA, hidden until a group is selected
        View footer = view.findViewById(R.id.cell_footer_domestic_cta);
        footer.setVisibility(View.GONE);
        boolean includeTotal = search != null && legIndex == search.getLegCount() - 1;

        // The sticky CTA uses selectionListener, the same listener as the inline CTA rows, so both
        // confirm through onFareSelected.
        footerHolder = new FooterCtaHolder(footer, selectionListener, "flights", false);
        headerContainer = view.findViewById(R.id.header_container);
        footerContainer = view.findViewById(R.id.footer_container);

        TextView newSearchBtn = footerContainer.findViewById(R.id.button_new_search);
        newSearchBtn.setOnClickListener(new FilterClickListener(this, 2));

        priceDropButton = footerContainer.findViewById(R.id.button_price_drop);
        // Shown only when the host activity reports price-drop eligibility and a search exists.
        // The cast requires the activity to implement ResultsActivityHost.
        priceDropButton.setVisibility(((ResultsActivityHost) getActivity()).isPriceDropEligible() && search != null ? View.VISIBLE : View.GONE);
        priceDropButton.setOnClickListener(new PriceDropClickListener(this, 4));
        priceDropButton.setOnLongClickListener(new PriceDropLongClickListener(DEFAULT_INDEX));

        View filterButton = footerContainer.findViewById(R.id.button_filter);
        filterButton.setOnClickListener(new FilterButtonListener(this, 1));

        IconDrawable filterDrawable = IconDrawable.create(getContext(), ColorResources.iconColor);
        filterDrawable.setSize(32);
        ((ImageView) footerContainer.findViewById(R.id.filter_image)).setImageDrawable(filterDrawable);

        resultsList = view.findViewById(R.id.recyclerview);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        resultsList.setLayoutManager(llm);

        resultsList.addItemDecoration(new DividerItemDecoration(ViewUtils.dividerSpec(0, 7, 0)));

        // highlighted card
        Paint selectStroke = new Paint(basePaint);
        selectStroke.setColor(getResources().getColor(R.color.theme_highlight));
        selectStroke.setStrokeWidth(ViewUtils.dpToPx(2));
        HighlightDecoration selectDecoration = new HighlightDecoration(selectStroke);
        // With selectedOnly set, getDecorationType returns 0 unless the selected group is the
        // recommended group, so this stroke draws only around an expanded recommended group.
        selectDecoration.selectedOnly = true;
        selectDecoration.paddingLeft = ViewUtils.dpToPx(4);
        selectDecoration.paddingTop = ViewUtils.dpToPx(0);
        selectDecoration.paddingRight = ViewUtils.dpToPx(4);
        selectDecoration.paddingBottom = ViewUtils.dpToPx(0);

        // card borders, then the selection highlight on top
        resultsList.addItemDecoration(new HighlightDecoration(basePaint, dividerWidth));
        // Decorations draw in the order added, so this one comes last and paints over the borders.
        resultsList.addItemDecoration(selectDecoration);

        // Given to every FareListCell so the nested fare lists share recycled views. onDestroyView
        // sets it to null, so a new pool is made when the view is recreated.
        if (recycledViewPool == null)
            recycledViewPool = new RecyclerView.RecycledViewPool();

        resultsList.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                // Both a scroll-state change and every scroll delta reposition the sticky footer
                // and the inline CTA.
                updateFooterPosition(recyclerView);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                updateFooterPosition(recyclerView);
            }
        });
        return view;
    }

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
        // Releases the pooled views and the header rows that belong to the destroyed view
        // hierarchy. onCreateView sets both fields again.
        if (recycledViewPool != null)
        {
            recycledViewPool.clear();
            recycledViewPool = null;
        }
        if (headerContainer != null)
        {
            headerContainer.removeAllViews();
            headerContainer = null;
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final void onPause()
    {
        super.onPause();

        if (search != null)
        {
            // The selection already stored on the search for this leg, compared with the pick
            // built from currentSelection.
            FareSelection appliedSelection = search.fareSelections[legIndex];
            FareSelection currentSelection = this.currentSelection.toFareSelection(search);

            // clear the selection once it has been applied to the search
            if (currentSelection.equals(appliedSelection))
            {
                // When the pick matches what was applied, the ids reset to -1. onResume then
                // rebinds from the applied selection instead of keeping a separate pending pick.
                this.currentSelection.flightGroupId = -1;
                this.currentSelection.fareId = -1;
            }
        }
    }

    @Override
    public final void onPriceDropSubscriptionChanged(boolean isSubscribed)
    {
        if (footerContainer != null)
        {
            // Looks the button up in the current footer each time. Subscribed shows the filled
            // icon tinted with the highlight colour; unsubscribed shows the outline icon in body
            // text colour.
            ImageButton priceDropButton = footerContainer.findViewById(R.id.button_price_drop);
            priceDropButton.setImageResource(isSubscribed ? R.drawable.vc_notifications_black_24dp : R.drawable.vc_notifications_none_black_24dp);
            priceDropButton.setColorFilter(getResources().getColor(isSubscribed ? R.color.theme_highlight : R.color.pl_body_text_4));
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        getBaseActivity().onFragmentResumed();

        // Stops before any binding when hasNoSearchResults reports true.
        if (hasNoSearchResults())
            return;

        ResultsActivityHost activity = (ResultsActivityHost) getActivity();

        activity.updateTitle(search);

        if (search != null && search.resultData != null)
        {
            FareSelection appliedFareSelection = search.fareSelections[legIndex];

            if (appliedFareSelection != null)
            {
                // bind the selection already applied to the search
                LegSelection boundSelection = new LegSelection(appliedFareSelection.legIndex);

                boundSelection.flightGroupId = appliedFareSelection.flightGroupId;
                boundSelection.fareId = appliedFareSelection.fareId;

                // keep the selected group type when the group is unchanged
                if ((currentSelection.flightGroupId == -1 || boundSelection.flightGroupId == currentSelection.flightGroupId))
                    boundSelection.groupType = currentSelection.groupType;

                currentSelection = boundSelection;
            }

            // Runs after the applied values were copied into currentSelection above.
            search.clearLegSelection(legIndex);

            // init results
            if (resultsList.getAdapter() == null)
                resultsList.setAdapter(new ResultsAdapter());

            // Forced when this leg has no search data yet, so the first visit requests even if the
            // URL equals lastFilterUrl.
            requestFilteredResults(search.filterState, search.getSearchData(legIndex) == null);

            if (activity.isPriceDropEligible())
                onPriceDropSubscriptionChanged(activity.isSubscribedToPriceDrop());
        }

        // clear then load the header views
        ArrayList<FlightGroup> headerGroups = new ArrayList<>();
        BaseFlightGroup[] selectedGroups = search.getSelectedGroups();

        // Collects the groups chosen on the legs before this one. Leg 0 adds none, so only the
        // sort header, divider and status banner are shown.
        for (int i = 0; i < legIndex; i++)
            headerGroups.add((FlightGroup) selectedGroups[i]);

        // Clears first, because onResume runs on every return and would otherwise stack duplicate
        // header rows.
        headerContainer.removeAllViews();

        for (int i = 0; i < headerGroups.size(); i++)
        {
            FlightGroup flightGroup = headerGroups.get(i);
            FlightGroupCells.RowBuilder rowBuilder = new FlightGroupCells.RowBuilder(headerContainer, new GroupSelectionListener(this));
            FareSelection fareSelection = search.fareSelections[i];
            // A leg without a stored fare selection gets a null fare and a null group type in its
            // header row.
            Fare fare = fareSelection == null ? null : (Fare) fareSelection.getFare(search);

            rowBuilder.bind(search, i, flightGroup, fare, fareSelection == null ? null : fareSelection.groupType);

            headerContainer.addView(rowBuilder.itemView);
        }

        // The sort header and status banner are created once and added again after each
        // removeAllViews, so their state survives across resumes.
        if (summaryHolder == null)
        {
            summaryHolder = new SortHeaderView(headerContainer);
        }

        summaryHolder.bind(search, legIndex);
        headerContainer.addView(summaryHolder.itemView);

        View divider = new View(headerContainer.getContext());
        divider.setBackgroundResource(R.color.silo_background);

        headerContainer.addView(divider, ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(1));

        if (statusHolder == null)
        {
            statusHolder = new LegHeaderView(headerContainer, new SortHeaderListener(this, 1));
        }

        // Binds the active filter count before the banner is added to the header.
        updateStatusBanner();
        headerContainer.addView(statusHolder.itemView);

        refreshSelection();

        // On high-end devices a second selection refresh is posted 100 ms later, once layout has
        // run.
        if (DeviceUtils.isHighEndDevice())
        {
            // refresh again after layout
            resultsList.postDelayed(new DelayedRefreshRunnable(this, DEFAULT_INDEX), 100);
        }

        updateFilterButton();
        getBaseActivity().refreshMenu();

        if (getBaseActivity().isFilterRequested())
        {
            // Opens the filter screen straight away when the base activity reports that a filter
            // was requested.
            activity.showFlightFilter(legIndex, search.filterState, null);
        }

        if (firstLaunch)
        {
            Date resultsDate = activity.getResultsDate();
            // Positive only while resultsDate is still ahead of now; a null date gives 0. Example:
            // a date 10 minutes ahead gives 600000, which is under 1500000, so the expiry notice
            // shows on leg 0.
            long ageMs = resultsDate == null ? 0 : resultsDate.getTime() - System.currentTimeMillis();

            if (legIndex == 0 && ageMs > 0)
            {
                LannelioApplicationImpl app = AppContext.app;

                // less than 25 minutes left
                if (ageMs < 1500000L)
                    getBaseActivity().expiryNotice.setVisible(true);
            }

            if (activity.isPriceDropEligible() && legIndex == 0 && priceDropButton != null)
            {
                SharedPreferences settings = getContext().getSharedPreferences("LannelioAppPrefs", Context.MODE_PRIVATE);

                // A stored value of 0 means the info popup has not been recorded as shown. It is
                // posted 1000 ms later, and the runnable receives the preferences.
                if (settings.getLong("onboarding.priceDropInfoPopupShown", 0) == 0)
                    priceDropButton.postDelayed(new PriceDropInfoRunnable(DEFAULT_INDEX, this, settings), 1000);
            }

            firstLaunch = false;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // The keys match those read in onCreate, so the pick in progress and the last URL survive
        // recreation.
        outState.putSerializable("mCurrentSelection", currentSelection);
        outState.putString("lastFilterUrl", lastFilterUrl);
    }

    /**
     * Builds the results URL for this leg and the given filter, skips it when it matches the last
     * request unless forced, and otherwise fetches it asynchronously. It returns true only when a
     * request was sent. Example: for leg 1, a results URL ending in /Outbound/123/?a=b becomes
     * /Inbound/123, and the filter query is then appended.
     */
    public final boolean requestFilteredResults(final FlightFilterState filter, final boolean force)
    {
        String direction = legIndex == 1 ? "/Inbound/" : "/Outbound/";
        // Drops the query, then replaces both path segments with the chosen one, so the result
        // points at this leg's direction whichever direction the stored URL held.
        String requestUrl = search.searchResponse.getSearchResultsUrl().split("\\?")[0].replace("/Inbound/", direction).replace("/Outbound/", direction);

        // Trims the trailing slash so the appended query follows the last path segment directly.
        if (requestUrl.endsWith("/"))
            requestUrl = StringUtils.substringRange(0, -1, requestUrl);

        if (filter != null)
        {
            // The base filter comes from this leg's last data. On a later leg without data yet it
            // comes from the previous leg, so its filter seeds the first inbound request.
            SearchData previousSearchData = search.getSearchData(legIndex);

            if (previousSearchData == null && legIndex > 0)
                previousSearchData = search.getSearchData(legIndex - 1);

            Filter searchFilter = previousSearchData == null ? null : previousSearchData.getFilter();
            HashMap params = filter.buildParams(searchFilter, legIndex);

            if (legIndex > 0)
            {
                // For legs after the first, the previous leg's chosen fare id is sent so the
                // results match that fare. A missing selection sends no FareId.
                FareSelection fareSelection = search.fareSelections[legIndex - 1];

                if (fareSelection != null)
                    params.put("FareId", new StringBuilder("").append(fareSelection.fareId).toString());
            }

            requestUrl = new StringBuilder(requestUrl).append(UrlUtils.toQuery(params)).toString();
        }

        // Comparison ignores case. An equal URL returns false without touching the loading state.
        if (!force && requestUrl.equalsIgnoreCase(lastFilterUrl))
            return false;

        lastFilterUrl = requestUrl;
        // Shows the requesting text on a leg's first load and the filter-loading text on later
        // ones.
        loadingDialog.pendingMessage = getString(search.getSearchData(legIndex) == null ? R.string.requesting : R.string.filter_loading);
        // Raises the pending count. complete() below lowers it again.
        setLoading(true);

        SSHelper.getFlightsServiceClient(search.serviceRegion).getAsync(requestUrl, FlightFirstResponse.class, new BaseAsyncResult(this)
        {
            @Override
            public final void onSuccess(Object result)
            {
                FlightFirstResponse response = (FlightFirstResponse) result;

                if (!StringUtils.isEmpty(response.getErrors()))
                {
                    // error text is shown to the user, and the same url may be asked again
                    lastFilterUrl = null;
                    // The server errors are each mapped to text, joined with commas and shown as a
                    // long toast. Stored data and the list stay as they were.
                    Toast.makeText(getContext(), StringUtils.joinWith(", ", CollectionUtils.map(response.getErrors(), new ErrorMessageMapper(5)), false), Toast.LENGTH_LONG).show();
                    return;
                }
                else
                {
                    // Leg 1 fills inboundData; every other leg goes through setOutboundData.
                    if (legIndex == 1) // inbound
                        search.inboundData = response.getSearchData();
                    else
                        search.setOutboundData(response.getSearchData());
                }

                if (filter != null)
                {
                    // sync the filter with the one returned
                    filter.updateFromFilter(response.getSearchData().getFilter(), legIndex);
                }

                ResultsAdapter adapter = getResultsAdapter();
                // Rebuilds from the search's own filter state, which the step above has just
                // synced with the response.
                adapter.rebuildItems(search.filterState);
                updateFilterButton();

                // there may be less items so we may need to move the footer up
                updateFooterPosition(resultsList);
            }

            @Override
            public final void complete()
            {
                // Lowers the pending count raised before the request was sent.
                setLoading(false);
            }
        });
        return true;
    }

    /**
     * Places the inline CTA row and the sticky footer around an expanded group, whose rows sit at
     * selectedPosition (group), +1 (fare list) and +2 (CTA). It chooses by which of those rows is
     * last on screen and, on high-end devices, slides and fades the footer against the CTA.
     */
    public final void updateFooterPosition(RecyclerView list)
    {
        ResultsAdapter adapter = getResultsAdapter();
        float translationY = 0f;

        if (adapter.selectedPosition > -1)
        {
            // The CTA row of the expanded group.
            int anchorPosition = adapter.selectedPosition + 2;
            LinearLayoutManager llm = (LinearLayoutManager) list.getLayoutManager();
            int lastVisible = llm.findLastVisibleItemPosition();
            boolean wasCtaVisible = footerHolder.itemView.getVisibility() == View.VISIBLE;
            float footerTranslationY = 0f;
            // Default footer opacity; the alpha set below never goes above it.
            float footerAlpha = 0.94f;
            boolean footerVisible;
            boolean ctaVisible;

            // footer CTA row is the last visible row
            if (lastVisible == anchorPosition)
            {
                footerVisible = false;
                ctaVisible = true;
            }
            // selected group row or its fare list is the last visible row
            else if (lastVisible == adapter.selectedPosition || (lastVisible == adapter.selectedPosition + 1))
            {
                ctaVisible = true;
                footerVisible = false;

                // The view at selectedPosition, looked up to find where it ends on screen.
                View fareListCell = DeviceUtils.findViewAt(llm, adapter.selectedPosition);

                if (fareListCell != null)
                {
                    int wrlhBottom = fareListCell.getBottom();
                    int wrlhTop = resultsList.getTop() + wrlhBottom;
                    // Distance from the row's bottom, in the parent's coordinates, to the CTA's
                    // top. A negative value means they overlap.
                    int paddingTop = footerHolder.itemView.getTop() - wrlhTop;

                    if (paddingTop < 0)
                    {
                        // push the CTA down and slide the footer in
                        translationY = -paddingTop;

                        float padProgress = Math.min(translationY, footerHolder.itemView.getHeight()) / (float) footerHolder.itemView.getHeight();
                        float fullHeight = footerContainer.getHeight();

                        // Example: an overlap of 40 with a CTA 80 tall gives padProgress 0.5. The
                        // CTA shifts down 40, and the footer sits half its own height down at
                        // alpha 0.5.
                        footerTranslationY = fullHeight * (1f - padProgress);
                        footerAlpha = Math.max(0f, padProgress);
                        footerVisible = true;
                    }
                }
            }
            // scrolling position, hide the cell and move footer up
            else
            {
                ctaVisible = false;
                // The CTA row is off screen or above the last visible row, so the sticky footer
                // stands in for it.
                footerVisible = true;

                View fareListCell = DeviceUtils.findViewAt(llm, anchorPosition);

                if (fareListCell != null)
                {
                    int lockedRowHeight = fareListCell.getHeight();
                    float bottomPositionRatio = 0.4f;

                    // Near the end of the list the threshold drops to 90% of the height. Example:
                    // 20 items with the group at 15 leaves 20-15-2=3 rows after the CTA, and 3 is
                    // at most 4, so 0.9 applies once the last visible index is 17 or more.
                    if (lastVisible >= adapter.getItemCount() - 3 && adapter.getItemCount() - adapter.selectedPosition - 2 <= 4)
                        bottomPositionRatio = 0.9f;

                    float thresholdBottom = list.getHeight() * bottomPositionRatio;
                    // How many CTA heights the CTA row's bottom lies below the threshold. Example:
                    // list 1000, ratio 0.4 puts the threshold at 400; a bottom at 460 with height
                    // 120 gives 0.5.
                    float thresholdHeight = (fareListCell.getBottom() - thresholdBottom) / lockedRowHeight;

                    if (fareListCell.getBottom() > thresholdBottom)
                    {
                        // Example: 0.5 moves the footer half its height down at alpha 0.5. Above 1
                        // the footer hides; a bottom at or above the threshold leaves it fully
                        // shown at alpha 0.94.
                        if (thresholdHeight <= 1)
                        {
                            footerTranslationY = footerContainer.getHeight() * thresholdHeight;

                            // fade in as the CTA row leaves
                            footerAlpha = Math.max(0f, 1f - thresholdHeight);
                        }
                        else
                        {
                            footerVisible = false;
                        }
                    }
                }
            }

            // The inline CTA holder here is the sticky footerHolder bound in refreshSelection.
            footerHolder.itemView.setVisibility(ctaVisible ? View.VISIBLE : View.GONE);

            if (DeviceUtils.isHighEndDevice())
            {
                // Only high-end devices apply the slide offsets and fades; other devices just
                // switch visibility.
                footerHolder.itemView.setTranslationY(translationY);

                // refresh layout after making visible
                if (ctaVisible && !wasCtaVisible)
                    footerHolder.itemView.requestLayout();

                footerContainer.setTranslationY(footerTranslationY);

                // Alpha is set only when AnimationUtils.isNotPie reports true, and it is capped at
                // 0.94.
                if (AnimationUtils.isNotPie())
                    footerContainer.setAlpha(Math.min(footerAlpha, 0.94f));
            }
            else
            {
                // only one of the CTA row and the footer is shown
                footerVisible = footerVisible && !ctaVisible;
            }

            footerContainer.setVisibility(footerVisible ? View.VISIBLE : View.GONE);
        }
        else
        {
            footerHolder.itemView.setVisibility(View.GONE);
            // With nothing expanded, the footer shows only once this leg has search data, and its
            // offset resets.
            footerContainer.setVisibility(search != null && search.getSearchData(legIndex) != null ? View.VISIBLE : View.GONE);
            footerContainer.setTranslationY(0f);

            if (AnimationUtils.isNotPie())
                footerContainer.setAlpha(0.94f);
        }
    }

    /**
     * Counts requests and switches the dialog only when isReady changes across this update.
     * Example: two overlapping requests go 0→1 (dialog on), 1→2, 2→1, then 1→0 (dialog off).
     */
    public final void setLoading(boolean loading)
    {
        boolean ready = isReady();

        if (loading)
        {
            pendingRequests++;
        }
        else
        {
            pendingRequests--;
        }

        if (ready != isReady())
        {
            loadingDialog.setLoading(isReady());
        }
    }

    @Override
    public final boolean isReady()
    {
        return pendingRequests > 0;
    }

    /**
     * Confirms the fare for the CTA that was tapped. It checks that a full pick exists and belongs
     * to that CTA's leg and group, stores it on the search, and tells the activity.
     */
    public FooterCtaHolder.Listener selectionListener = new FooterCtaHolder.Listener()
    {
        @Override
        public final void onFareSelected(FooterCtaHolder footerCtaHolder)
        {
            int leg = footerCtaHolder.legIndex;
            FlightGroup flightGroup = (FlightGroup) footerCtaHolder.flightGroup;

            try
            {
                // Both the group and the fare must be set. A group with no fare chosen fails here.
                boolean fullySelected = currentSelection.flightGroupId != -1 && currentSelection.fareId != -1;

                if (!fullySelected)
                    throw new SelectionException("Invalid fare/baggage selection");

                // Guards against a CTA bound to a different leg or group than the current pick.
                if (currentSelection.legIndex != leg || currentSelection.flightGroupId != flightGroup.getFlightGroupId().longValue())
                    throw new SelectionException("Flight selection mismatch");

                // The flag from applySelection is passed on so the activity can react to a changed
                // fare. The cast requires the activity to implement ConfirmationCallbacks.
                boolean changed = search.applySelection(currentSelection.toFareSelection(search));
                ((ConfirmationCallbacks) getActivity()).onFlightSelected(search, leg, changed);

            }
            catch (SelectionException e)
            {
                // The exception message is shown to the user as a short toast.
                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Expands selectedGroup, or with null collapses the current one. It rebuilds the list with the
     * group's first fare chosen, refreshes the CTA, and on capable devices picks a scroll plan
     * from estimated heights before posting the selection runnable.
     */
    public final void onFlightGroupSelected(final View viewClicked, final FlightGroup selectedGroup)
    {
        final RecyclerView.ItemAnimator itemAnimator = resultsList.getItemAnimator();

        if (itemAnimator == null)
            return;

        itemAnimator.endAnimations();
        // The animator is removed for the rebuild. While it stays null, the check above makes
        // later calls return at once.
        resultsList.setItemAnimator(null);

        int originTop = 0;
        int rowHeight = 0;

        if (viewClicked != null)
        {
            // Where the tapped row sat before the rebuild. Without a view both stay 0.
            originTop = viewClicked.getTop();
            rowHeight = viewClicked.getHeight();
        }

        final ResultsAdapter adapter = getResultsAdapter();
        // The expanded position before the rebuild, used to see whether the old block was above
        // the new group.
        final int originPos = adapter.selectedPosition;
        final long groupId = selectedGroup == null ? -1 : selectedGroup.getFlightGroupId();

        // set intermediate selected state, before refreshing footer CTA
        currentSelection.groupType = selectedGroup == null ? null : selectedGroup.getClass();

        // A different group drops the old fare id. Collapsing sets the group id to -1.
        if (groupId != currentSelection.flightGroupId)
        {
            // assign new fare for selected group
            currentSelection.flightGroupId = groupId;
            currentSelection.fareId = -1;
        }

        if (groupId > -1)
        {
            // The first fare becomes the default pick, so a selected group always has a fare id.
            // The group needs at least one fare.
            Fare recommendedFare = selectedGroup.getFares().get(0);
            currentSelection.fareId = recommendedFare.getFareId();
        }

        adapter.rebuildItems(search.filterState);
        // Rebuilding sets the new selectedPosition first; refreshSelection then notifies the CTA
        // row there and rebinds the sticky CTA.
        refreshSelection();

        Runnable scrollCallback = null;

        if (groupId > -1 && AnimationUtils.isNotMarshmallow() && DeviceUtils.isHighEndDevice())
        {
            LinearLayoutManager llm = (LinearLayoutManager) resultsList.getLayoutManager();
            // Used only to count fares and detect upsell row types for the height estimate. It is
            // never attached to a list.
            FareListAdapter fareListAdapter = new FareListAdapter(selectedGroup);

            // estimate the expanded height to decide how to scroll
            boolean hasUpsell = false;
            int fareCount = fareListAdapter.getItemCount();

            for (int i = 0; i < fareCount; i++)
            {
                if (fareListAdapter.getItemViewType(i) ==  R.layout.cell_domestic_fare_row_with_upsell)
                {
                    hasUpsell = true;
                    break;
                }
            }

            boolean hasAttributes = CollectionUtils.any(selectedGroup.getDisplayFareAttributes(), new FareAttributePredicate(5));
            int headerHeight = hasAttributes ? getResources().getDimensionPixelSize(R.dimen.listSmallItemHeight) : 0;
            int fareListHeightEstimate = getResources().getDimensionPixelSize(R.dimen.cell_domestic_flight_group_fare_list_height_estimate) + rowHeight + headerHeight;
            int footerHeightEstimate = getResources().getDimensionPixelSize(R.dimen.cell_footer_domestic_cta_height_estimate) + fareListHeightEstimate;
            // Example: row height H and 3 fares without upsell gives 3H+3dp; with any upsell row
            // it gives 9H+12dp.
            int fareHeight = (hasUpsell ? getResources().getDimensionPixelSize(R.dimen.listSmallItemHeight) * fareCount * 3 : getResources().getDimensionPixelSize(R.dimen.listSmallItemHeight) * fareCount) + (hasUpsell ? ViewUtils.dpToPx(4) * fareCount : ViewUtils.dpToPx(1) * fareCount);

            footerHeightEstimate += fareHeight;

            // The tapped row has scrolled above the top, or the whole block is taller than the
            // list, so the scroll goes to the top.
            if (originTop < 0 || rowHeight + footerHeightEstimate > resultsList.getHeight())
            {
                // the header has rolled of the top of the screen, or the range between them is too big
                scrollCallback = new ScrollToTopRunnable(this, adapter, llm, DEFAULT_INDEX);
            }
            else if (originTop + footerHeightEstimate > resultsList.getHeight())
            {
                // The old expanded block lay above the new group and has collapsed. Pinning the
                // new row at its tapped top less 4dp stops it from jumping.
                if (originPos > -1 && originPos < adapter.selectedPosition)
                {
                    int fixY = originTop - ViewUtils.dpToPx(4);
                    llm.scrollToPositionWithOffset(adapter.selectedPosition, fixY);
                }

                // the footer is estimated to roll off the bottom
                scrollCallback = new ScrollToOffsetRunnable(this, adapter, llm, 1);
            }
            else if (originPos > -1)
            {
                // The same pinning applies when the list is scrolled fully to the top.
                if (originPos < adapter.selectedPosition || resultsList.computeVerticalScrollOffset() == 0)
                {
                    int fixY = originTop - ViewUtils.dpToPx(4);
                    llm.scrollToPositionWithOffset(adapter.selectedPosition, fixY);
                }
            }
        }

        // After 50 ms the selection runnable receives whichever scroll plan was chosen, or null.
        resultsList.postDelayed(new RunSelectionRunnable(this, scrollCallback), 50);

        if (DeviceUtils.isHighEndDevice())
        {
            // schedule another refresh
            resultsList.postDelayed(new RefreshOnScrollRunnable(this), 100);
        }

        // The select_content event is logged only when a group is chosen, not on collapse.
        if (groupId > -1)
        {
            Fare recommendedFare = selectedGroup.getFares().get(0);
            Analytics.ScreenViewBuilder eventBuilder = new Analytics.ScreenViewBuilder();
            eventBuilder.setup(getBaseActivity(), this, null, null);
            Analytics.logEvent("select_content", eventBuilder.params);
        }
    }

    public final ResultsAdapter getResultsAdapter()
    {
        // Null until onResume attaches the adapter; callers such as onSearchResultUpdated check
        // for that.
        return (ResultsAdapter) resultsList.getAdapter();
    }

    public final void refreshSelection()
    {
        // Notifies the CTA row with the group id as payload, which routes to the three-argument
        // onBindViewHolder and rebinds that row. It then binds the sticky CTA to the chosen group
        // and fare.
        long groupId = currentSelection.flightGroupId;
        final ResultsAdapter adapter = getResultsAdapter();
        final int pos = adapter.selectedPosition;

        if (pos > -1)
        {
            adapter.notifyItemChanged(pos + 2, groupId);
        }
        if (footerHolder != null)
        {
            if (groupId > -1)
            {
                // The chosen group and fare must exist in this leg's data; otherwise this throws,
                // with the leg, group and fare in the message.
                FlightGroup selectedGroup = (FlightGroup) search.findFlightGroupByFare(legIndex, groupId, currentSelection.fareId);

                if (selectedGroup == null)
                    throw new RuntimeException(new StringBuilder("couldn't findFlightGroupByFare for leg:").append(legIndex).append(" flightGroupNo:").append(groupId).append(" mCurrentSelection.fareIndexNo:").append(currentSelection.fareId).toString());

                // Picks the fare for the CTA from the group's fares with FareMatcher.
                Fare fare = ObjectUtils.findFirst(selectedGroup.getFares(), new FareMatcher(this, 0));
                footerHolder.bind(search, legIndex, selectedGroup, fare);

                footerHolder.setRecommended(selectedGroup.isRecommendedFare());
            }
            else
            {
                footerHolder.itemView.setVisibility(View.GONE);
            }
        }
    }

    public final void updateFilterButton()
    {
        // Counts come from the search data, not list sizes, and read 0 while the adapter's lists
        // are null. The button turns activated when no result passes the filter.
        if (resultsList.getAdapter() != null && search.getSearchData(legIndex) != null)
        {
            ResultsAdapter adapter = (ResultsAdapter) resultsList.getAdapter();
            int groupCount = adapter.allGroups == null ? 0 : search.getSearchData(legIndex).getTotalCount();
            int filteredCount = adapter.filteredGroups == null ? 0 : search.getSearchData(legIndex).getFilterResult().availableCount;
            View filterButton = footerContainer.findViewById(R.id.button_filter);
            filterButton.setActivated(filteredCount == 0);

            TextView filterText2 = footerContainer.findViewById(R.id.filter_text2);
            // Equal counts use the all format; otherwise the filtered format, e.g. 40 of 120, with
            // the filtered count first.
            String summaryText = getString(groupCount == filteredCount ? R.string.flight_silo_filter_button_all_format : R.string.flight_silo_filter_button_filtered_format, filteredCount, groupCount);
            filterText2.setText(summaryText);
        }
    }

    public final void updateStatusBanner()
    {
        if (statusHolder != null)
        {
            FlightFilterState searchResult = search.filterState;
            // A null filter state shows zero active filters.
            statusHolder.bind(searchResult == null ? 0 : searchResult.activeFilterCount);
        }
    }

    /**
     * The list item for an expanded group's CTA row. equals and hashCode use only uniqueId;
     * flightGroupId is kept for the lookups done when the row is bound.
     */
    public static final class FlightGroupKey
    {
        public final long flightGroupId;
        public final long uniqueId;

        public FlightGroupKey(FlightGroup flightGroup)
        {
            this.flightGroupId = flightGroup.getFlightGroupId();
            this.uniqueId = flightGroup.getUniqueId();
        }

        @Override
        public final int hashCode()
        {
            // Seeding with the class hash gives this row a different hash, and so a different
            // stable item id, from the SelectedFlightGroupItem of the same group.
            return 31 * FlightGroupKey.class.hashCode() + (int) (uniqueId ^ (uniqueId >>> 32));
        }

        @Override
        public final boolean equals(Object obj)
        {
            if (obj instanceof FlightGroupKey)
            {
                FlightGroupKey flightGroupKey = (FlightGroupKey) obj;
                return flightGroupKey.uniqueId == this.uniqueId;
            }
            return false;
        }
    }

    /**
     * Flattens messages, flight groups, the expanded group's extra rows and layout-id placeholders
     * into one list. getItemViewType maps each kind of item to a layout.
     */
    public final class ResultsAdapter extends BaseListAdapter<Object> implements DividerItemDecoration.DividerFilter, HighlightDecoration.DecorationCallback
    {
        /**
         * Groups for this leg before the recommended group is taken out. Null means the leg has no
         * data yet.
         */
        public ArrayList allGroups;
        public ArrayList filteredGroups;
        public FlightGroup recommendedGroup;
        public ArrayList<Object> items;
        /**
         * Index of the expanded group row, or -1. The fare list is at +1 and the CTA at +2.
         */
        public int selectedPosition;

        public FlightFirstResultsListFragment getFragment()
        {
            return FlightFirstResultsListFragment.this;
        }

        public ResultsAdapter()
        {
            // Stable ids come from getItemId, and the constructor builds the items at once from
            // the search's filter state.
            setHasStableIds(true);
            rebuildItems(search.filterState);
        }

        @Override
        public final int getDecorationType(HighlightDecoration decoration, int itemIndex)
        {
            if (selectedPosition > -1)
            {
                // Whether the expanded row is the pulled-out recommended group. Its own row then
                // gets no decoration, and only then does the selectedOnly stroke draw.
                boolean isRecommendedFare = getItem(selectedPosition) == recommendedGroup;

                if (Boolean.TRUE.equals(decoration.selectedOnly) && !isRecommendedFare)
                    return 0;

                if (itemIndex == selectedPosition)
                    return isRecommendedFare ? 0 : 2; // group row

                if (itemIndex == selectedPosition + 1)
                    return 3; // fare list

                if (itemIndex == selectedPosition + 2)
                    return 4; // fare footer
            }

            int DECORATION_NONE = 0;
            return DECORATION_NONE;
        }

        @Override
        public final boolean isDividerAt(DividerItemDecoration decorator, int position)
        {
            // No divider is drawn at the fare list row, which keeps it joined to the group row
            // above.
            return !(getItem(position) instanceof SelectedFlightGroupItem);
        }

        /**
         * Builds, in order: notification messages, filter-reset messages, the multiple-airports
         * note, the paired-fare header, the recommended group, the remaining groups with the
         * expanded block after the chosen one, the paired footer and the disclaimer. The
         * filtered-out placeholder replaces everything after the paired header.
         */
        public final void rebuildItems(FlightFilterState searchResult)
        {
            final long start = System.currentTimeMillis();
            recommendedGroup = null;
            selectedPosition = -1;

            final ArrayList<Object> newItems = new ArrayList<>();
            int leg = legIndex;
            ArrayList groups = new ArrayList<>();

            if (!search.emptyResults())
            {
                FlightFirstSearchData searchData = search.getSearchData(leg);

                // No data for this leg leaves the list empty and both group lists null.
                if (searchData == null)
                    groups = null;
                else
                    groups.addAll(searchData.getFlightGroups());
            }

            allGroups = groups;

            if (allGroups == null)
            {
                filteredGroups = null;
                items = newItems;
                notifyDataSetChanged();
                return;
            }

            filteredGroups = new ArrayList<>(allGroups);
            if (!search.emptyResults())
            {
                // Only on high-end devices, a recommended first group without paired fares is
                // taken out and shown first with its own layout.
                if (DeviceUtils.isHighEndDevice())
                {
                    if (filteredGroups.size() > 0 && ((FlightGroup) filteredGroups.get(0)).isRecommendedFare())
                    {
                        if (!((FlightGroup) filteredGroups.get(0)).hasPairedFares())
                        {
                            recommendedGroup = (FlightGroup) filteredGroups.remove(0);
                        }
                    }
                }
            }

            Filter searchFilter = search.getSearchData(legIndex).getFilter();

            if (searchFilter != null)
            {
                if (searchFilter.showNotificationStrip == 1)
                {
                    if (!appliedFilterIds.contains(R.string.flight_filter_cabin_class_mixed))
                    {
                        // Strip mode 1 adds the mixed-cabin note unless dismissed: when more than
                        // one cabin is selected, the filter lists no cabins, or it lists exactly
                        // one.
                        if (searchResult != null && (searchResult.selectedCabins[0].size() > 1 || searchFilter.cabins == null || searchFilter.cabins.length == 1))
                        {
                            newItems.add(new MessageItem(R.string.flight_filter_cabin_class_mixed, getText(R.string.flight_filter_cabin_class_mixed)));
                        }
                    }
                }
                else if (searchFilter.showNotificationStrip == 2)
                {
                    if (searchFilter.showCabinFilter)
                    {
                        Enums.TravelClass travelClass = search.config.TravelClass;
                        // Joins the labels of the resolved cabin classes with " and ",
                        // lower-cased, for use in both message texts.
                        String text = StringUtils.joinText(" and ", CollectionUtils.map(TravelClassResolver.resolve(searchFilter.getCabinClassesParsed(), travelClass), new CabinClassLabeler(8))).toLowerCase();
                        // True when fewer cabins are selected than the limit for the first leg.
                        boolean appliedMixedFareClass = searchResult != null && searchResult.selectedCabins[0].size() < searchResult.cabinCountLimits[0];

                        // look for these filters in case toggle is clicked in the filters page
                        boolean mixedClassTurnedOff = appliedFilterIds.contains(-1126866679);
                        boolean downgradesTurnedOn = appliedFilterIds.contains(R.string.flight_filter_cabin_class_downgraded_html) || appliedFilterIds.contains(R.string.flight_filter_cabin_class_downgraded_applied_html);

                        // The applied message needs the cabin limit applied and that key present,
                        // and neither downgraded message dismissed.
                        if (appliedMixedFareClass && mixedClassTurnedOff && !downgradesTurnedOn)
                        {
                            newItems.add(new MessageItem(R.string.flight_filter_cabin_class_downgraded_applied_html, Html.fromHtml(getString(R.string.flight_filter_cabin_class_downgraded_applied_html, text))));
                        }
                        else if (!appliedMixedFareClass && !downgradesTurnedOn)
                        {
                            // The "or higher" wording is dropped when the searched class is First.
                            String higherResultsSymbol = travelClass == Enums.TravelClass.First ? "" : "or higher ";

                            newItems.add(new MessageItem(R.string.flight_filter_cabin_class_downgraded_html, Html.fromHtml(getString(R.string.flight_filter_cabin_class_downgraded_html, text, travelClass.toStringHR(), higherResultsSymbol))));
                            // Showing the suggestion removes that key, so the applied message
                            // waits until it is added again.
                            appliedFilterIds.remove(-1126866679);
                        }
                    }
                }

                if (searchFilter.flexibleFares)
                {
                    boolean appliedFlexibleFares = searchResult != null && searchResult.flexibleFaresApplied;
                    boolean turnedOnFlexibleFares = appliedFilterIds.contains(1714184074);
                    boolean turnedOffFilters = appliedFilterIds.contains(R.string.flight_filter_flexible_fares_html) || appliedFilterIds.contains(R.string.flight_filter_flexible_fares_applied_html);

                    // Same rule as the cabin messages: the applied text when flexible fares are on
                    // and that key is present, the suggestion when they are off. A dismissal of
                    // either message hides both.
                    if (appliedFlexibleFares && turnedOnFlexibleFares && !turnedOffFilters)
                    {
                        newItems.add(new MessageItem(R.string.flight_filter_flexible_fares_applied_html, Html.fromHtml(getString(R.string.flight_filter_flexible_fares_applied_html))));
                    }
                    else if (!appliedFlexibleFares && !turnedOffFilters)
                    {
                        newItems.add(new MessageItem(R.string.flight_filter_flexible_fares_html, Html.fromHtml(getString(R.string.flight_filter_flexible_fares_html))));
                        appliedFilterIds.remove(1714184074);
                    }
                }
            }

            if (legIndex == 0 && getArguments().getInt("lastFilterResetFlags") > 0)
            {
                int lastFilterResetFlags = getArguments().getInt("lastFilterResetFlags");

                for (Pair pair : (ArrayList<Pair>) FlightResultsActivity.FlightResultsFragmentHost.flagPairs)
                {
                    // A pair matches when all bits of its first value are set in the flags.
                    // Example: flags 5 with first 4 gives 4&5=4, a match; first 2 gives 0, no
                    // match.
                    if ((((Integer) pair.first).intValue() & lastFilterResetFlags) == ((Integer) pair.first).intValue() && !appliedFilterIds.contains(pair.second))
                    {
                        newItems.add(new MessageItem(((Integer) pair.second).intValue()));
                    }
                }
            }

            HashSet fromAirports = new HashSet<>();
            HashSet toPorts = new HashSet<>();

            // Takes the first flight's departure and the last flight's arrival of each remaining
            // group; the pulled-out recommended group is not in this list.
            for (BaseFlightGroup itineraryOneWay : (ArrayList<FlightGroup>) filteredGroups)
            {
                fromAirports.add(itineraryOneWay.getFlights().get(0).getDeparture().getAirportCode());
                toPorts.add(CollectionUtils.last(itineraryOneWay.getFlights()).getArrival().getAirportCode());
            }

            int totalFrom = fromAirports.size();
            int totalTo = toPorts.size();

            // More than 2 means more than one origin or destination. Example: two origins and one
            // destination give 3.
            if (!appliedFilterIds.contains(R.string.flight_silo_multiple_airports) && totalFrom + totalTo > 2)
                newItems.add(new MessageItem(R.string.flight_silo_multiple_airports));

            boolean hadPairs = false;

            // Later legs expect a stored fare on the previous leg. When it has paired fares, a
            // header is added here and a footer after the groups.
            if (legIndex > 0 && ((Fare) search.fareSelections[legIndex - 1].getFare(search)).getPairedFareCount() > 0)
            {
                hadPairs = true;
                newItems.add(new ClickableMessageItem(getString(R.string.flight_domestic_paired_fare_results_header), FlightGroupCells.createSpacer(17.0F)));
            }

            // The placeholder shows only when a filter state exists and nothing is left, including
            // the recommended group; no disclaimer follows it.
            if (searchResult != null && filteredGroups.size() == 0 && recommendedGroup == null)
            {
                // prompt to reset filter when filters leave no departures
                newItems.add(R.layout.cell_silo_filtered_out_message);
            }
            else
            {
                if (recommendedGroup != null)
                {
                    newItems.add(recommendedGroup);
                    long groupId = recommendedGroup.getFlightGroupId();

                    // The expanded block needs the id to match and currentSelection.matches to
                    // accept the group.
                    if (groupId == currentSelection.flightGroupId && currentSelection.matches(recommendedGroup))
                    {
                        selectedPosition = newItems.size() - 1;
                        newItems.add(new SelectedFlightGroupItem(recommendedGroup));
                        newItems.add(new FlightGroupKey(recommendedGroup));
                    }
                }

                for (FlightGroup group : (ArrayList<FlightGroup>) filteredGroups)
                {
                    newItems.add(group);
                    long groupId = group.getFlightGroupId();

                    // The selectedPosition check allows one expanded block, even if the
                    // recommended group or a repeated id would match again.
                    if (groupId == currentSelection.flightGroupId && selectedPosition == -1 && currentSelection.matches(group))
                    {
                        selectedPosition = newItems.size() - 1;
                        newItems.add(new SelectedFlightGroupItem(group));
                        newItems.add(new FlightGroupKey(group));
                    }
                }

                if (hadPairs)
                {
                    IconDrawable infoIcon = IconDrawable.create(getContext(), ColorResources.footerIconColor, 20, R.color.pl_body_text_2);
                    newItems.add(new ClickableMessageItem(Html.fromHtml(getString(R.string.flight_domestic_paired_fare_results_footer)), infoIcon)
                    {
                        @Override
                        public final void onClick()
                        {
                            // Tapping the paired footer drops this leg's applied selection and
                            // goes back a step.
                            search.clearLegSelection(legIndex);
                            getBaseActivity().getResultsNavigator().navigateBack();
                        }
                    });
                }

                newItems.add(R.layout.cell_footer_flights_disclaimer);
            }

            items = newItems;
            final long duration = System.currentTimeMillis() - start;
            final String logMessage = String.format("Filter and sort %d to %d in %d ms", allGroups.size(), filteredGroups.size(), duration);

            // Replaces the whole list, so every row is rebound.
            notifyDataSetChanged();
        }

        @Override
        public final long getItemId(int position)
        {
            Object item = getItem(position);

            if (item instanceof FlightGroup)
            {
                FlightGroup group = (FlightGroup) item;
                return group.getUniqueId();
            }
            else
            {
                return item.hashCode();
            }
        }

        @Override
        public final int getItemViewType(int position)
        {
            final Object item = getItem(position);

            if (item instanceof Integer)
            {
                // Integer items are layout resource ids and serve directly as their own view type.
                return (Integer) item;
            }
            else if (item instanceof SelectedFlightGroupItem)
            {
                return R.layout.cell_domestic_flight_group_fare_list;
            }
            else if (item instanceof FlightGroup)
            {
                boolean isRecommendedFare = item == recommendedGroup;

                if (isRecommendedFare)
                    return R.layout.cell_domestic_flight_group_recommended;

                // The paired layout is used only on leg 0, for a group with a fare that
                // PairedFareMatcher accepts.
                if (legIndex == 0 && CollectionUtils.any(((FlightGroup) item).getFares(), new PairedFareMatcher(4)))
                    return R.layout.cell_domestic_flight_group_paired;

                return R.layout.cell_domestic_flight_group_row;
            }
            else if (item instanceof FlightGroupKey)
            {
                return R.layout.cell_footer_domestic_cta;
            }
            else if (item instanceof ClickableMessageItem)
            {
                return R.layout.cell_domestic_message;
            }
            else if (item instanceof MessageItem)
            {
                return R.layout.cell_silo_message;
            }
            return R.layout.cell_empty;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            final long start = System.currentTimeMillis();
            BaseViewHolder viewHolder;

            if (viewType == R.layout.cell_domestic_flight_group_fare_list)
            {
                // Nested fare lists share the fragment's pool and call back into this adapter.
                viewHolder = new FlightGroupCells.FareListCell(parent, viewType, recycledViewPool, new FareListCallback(this));
            }
            else if (viewType == R.layout.cell_domestic_flight_group_row || viewType == R.layout.cell_domestic_flight_group_recommended || viewType == R.layout.cell_domestic_flight_group_paired)
            {
                viewHolder = new FlightGroupCells.GroupRowCell(parent, viewType, basePaint, dividerWidth, new GroupRowCallback(this));
            }
            else if (viewType == R.layout.cell_silo_message)
            {
                viewHolder = new BaseViewHolder(parent, viewType);

                viewHolder.itemView.findViewById(R.id.image1).setOnClickListener(new MessageImageClickListener(this, viewHolder, 2));
                viewHolder.itemView.setOnClickListener(new MessageClickListener(4, this, viewHolder));
            }
            else if (viewType == R.layout.cell_footer_domestic_cta)
            {
                View footer = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
                boolean includeTotal = legIndex == search.getLegCount() - 1;
                // Inline CTA holders share selectionListener with the sticky one, so both confirm
                // through onFareSelected.
                viewHolder = new FooterCtaHolder(footer, selectionListener, "flights", false);
            }
            else
            {
                viewHolder = new BaseViewHolder(parent, viewType);
            }
            long duration = System.currentTimeMillis() - start;
            return viewHolder;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads)
        {
            final BaseViewHolder holder2 = (BaseViewHolder) holder;

            // A CTA row is rebound from the current selection on every bind, payload or not. Other
            // rows go to the base adapter.
            if (holder2 instanceof FooterCtaHolder)
            {
                long groupId = ((FlightGroupKey) getItem(position)).flightGroupId;
                FlightGroup selectedGroup = (FlightGroup) search.findFlightGroupByFare(legIndex, groupId, currentSelection.fareId);
                Fare fare = ObjectUtils.findFirst(selectedGroup.getFares(), new AppLocaleBuilder(this, 1));
                ((FooterCtaHolder) holder2).bind(search, legIndex, selectedGroup, fare);
            }
            else
            {
                super.onBindViewHolder(holder2, position, payloads);
            }
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position)
        {
            BaseViewHolder holder2 = (BaseViewHolder) holder;
            final long start = System.currentTimeMillis();
            Object item = getItem(position);

            if (holder2 instanceof FlightGroupCells.FareListCell)
            {
                final FlightGroup selectedGroup = ((SelectedFlightGroupItem) item).group;
                FlightGroupCells.FareListCell fareList = (FlightGroupCells.FareListCell) holder2;
                fareList.bind(search, legIndex, selectedGroup);
            }
            else if (holder2 instanceof FlightGroupCells.GroupRowCell)
            {
                final FlightGroup group2 = (FlightGroup) item;
                FlightGroupCells.GroupRowCell flightGroupCell = (FlightGroupCells.GroupRowCell) holder2;
                // Only the row at selectedPosition is bound as selected.
                flightGroupCell.bind(search, legIndex, group2, currentSelection, position == selectedPosition);
            }
            else if (holder2 instanceof FooterCtaHolder)
            {
                long groupId = ((FlightGroupKey) item).flightGroupId;
                final FlightGroup group3 = (FlightGroup) search.findFlightGroupByFare(legIndex, groupId, currentSelection.fareId);
                Fare fare = ObjectUtils.findFirst(group3.getFares(), new ProviderCodeMatcher(this, 3));
                ((FooterCtaHolder) holder2).bind(search, legIndex, group3, fare);
            }
            else if (item instanceof ClickableMessageItem)
            {
                ClickableMessageItem message = (ClickableMessageItem) item;
                ViewUtils.setText(holder2.itemView, message.title, null);
                ((ImageView) holder2.itemView.findViewById(R.id.image1)).setImageDrawable(message.icon);
                // The row click goes through a listener built from the message. The paired
                // footer's overridden onClick supplies the action.
                holder2.itemView.setOnClickListener(new PhoneDialCodeMatcher(message, 3));
            }
            else if (item instanceof MessageItem)
            {
                MessageItem message = (MessageItem) item;
                ((TextView) holder2.itemView.findViewById(R.id.text1)).setText(message.text);
            }
            else if (ObjectUtils.isValue(item, R.layout.cell_footer_flights_disclaimer))
            {
                // leave room for the filter button overlay
                int defaultHeight = getResources().getDimensionPixelSize(R.dimen.silo_flight_results_button_filter_height);
                int footerPadding = ViewUtils.dpToPx(10);

                // The bottom padding is the filter button height plus 10dp.
                holder2.itemView.setPadding(holder2.itemView.getPaddingLeft(), holder2.itemView.getPaddingTop(), holder2.itemView.getPaddingRight(), defaultHeight + footerPadding);

                TextView text1 = holder2.itemView.findViewById(R.id.text1);
                text1.setMovementMethod(LinkMovementMethod.getInstance());
                ArrayList disclaimers = new ArrayList<>();
                // A blank footer text leaves the disclaimer empty. Otherwise it is formatted, and
                // its links stay tappable through the movement method above.
                String searchFooter = search.getSearchData(legIndex).getFooterText();

                if (!StringUtils.isBlank(searchFooter))
                    disclaimers.add(EmptyStateHelper.formatText(searchFooter));

                LannelioApplicationImpl app = AppContext.app;
                text1.setText(StringUtils.join("\n", disclaimers));
            }
        }

        @Override
        public final List<Object> getItems()
        {
            return items;
        }
    }

    /**
     * The item for an expanded group's fare list row. Equality needs both the group id and the
     * uniqueId; the hash uses uniqueId seeded with this class.
     */
    public static final class SelectedFlightGroupItem
    {
        public final FlightGroup group;

        public SelectedFlightGroupItem(FlightGroup group)
        {
            this.group = group;
        }

        @Override
        public final boolean equals(Object obj)
        {
            if (obj instanceof SelectedFlightGroupItem)
            {
                SelectedFlightGroupItem item2 = (SelectedFlightGroupItem) obj;
                return item2.group.getFlightGroupId().equals(group.getFlightGroupId()) && item2.group.getUniqueId() == group.getUniqueId();
            }
            return false;
        }

        @Override
        public final int hashCode()
        {
            return 31 * SelectedFlightGroupItem.class.hashCode() + (int) (group.getUniqueId() ^ (group.getUniqueId() >>> 32));
        }
    }

    /**
     * A message row with an icon. onClick does nothing unless overridden, as the paired footer
     * does. The hash uses the class and the title text.
     */
    public static class ClickableMessageItem
    {
        public CharSequence title;
        public Drawable icon;

        public ClickableMessageItem(CharSequence title, Drawable icon)
        {
            this.title = title;
            this.icon = icon;
        }

        public void onClick()
        {
        }

        @Override
        public final int hashCode()
        {
            return ObjectUtils.hash(getClass(), title.toString());
        }
    }

    /**
     * An inner class, because the one-argument constructor needs the fragment's getString. The
     * hash is the resource id, which getItemId uses as the row id.
     */
    public final class MessageItem
    {
        public CharSequence text;
        public int messageResId;

        public MessageItem(int messageResId)
        {
            this.messageResId = messageResId;
            this.text = getString(messageResId);
        }

        public MessageItem(int messageResId, CharSequence text)
        {
            this.messageResId = messageResId;
            this.text = text;
        }

        @Override
        public final int hashCode()
        {
            return messageResId;
        }
    }

    /**
     * Lists a group's fares in the group's order, choosing an upsell row where fare information
     * matches. onFlightGroupSelected also uses it to estimate heights.
     */
    public final class FareListAdapter extends BaseListAdapter implements DividerItemDecoration.DividerFilter
    {
        public ArrayList<Fare> fares;
        public final FlightGroup group;

        public FlightFirstResultsListFragment getFragment()
        {
            return FlightFirstResultsListFragment.this;
        }

        public FareListAdapter(FlightGroup group)
        {
            setHasStableIds(true);
            this.group = group;
            List<Fare> bestFares = group.getFares();
            ArrayList<Fare> newFares = new ArrayList<>();

            for (Fare fare : bestFares)
            {
                boolean noBaggageOptions = StringUtils.isEmpty(fare.getBaggageOptions());
                boolean carryOnOnly = fare.getDefaultBaggage().getCarryOnBagOnly();

                newFares.add(fare);
            }

            fares = newFares;
            notifyDataSetChanged();
        }

        @Override
        public final boolean isDividerAt(DividerItemDecoration decorator, int position)
        {
            // Plain rows take dividers from the decoration whose extra is "line", and upsell rows
            // from the one whose extra is "space".
            int type = getItemViewType(position);

            // inter-fare width dividers
            return (type == R.layout.cell_domestic_fare_row ? "line" : "space").equals(decorator.extra);
        }

        @Override
        public final int getItemViewType(int position)
        {
            IFare fare = (IFare) getItem(position);
            // Looks up upsell data by this leg's fare information, the group's plating carrier
            // code and the fare. A match gives the upsell layout.
            FareUpsellInfo info = FareUpsellInfo.findFareUpsell(search.getSearchData(legIndex).getFareInformation(), group.getPlatingCarrier().getCode(), fare);
            return (info == null ? R.layout.cell_domestic_fare_row : R.layout.cell_domestic_fare_row_with_upsell);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            BaseViewHolder fareHolder = (BaseViewHolder) holder;

            if (fareHolder instanceof FrequentFlyerAddListener)
            {
                Fare fare = (Fare) getItem(position);
                FareUpsellInfo info = FareUpsellInfo.findFareUpsell(search.getSearchData(legIndex).getFareInformation(), group.getPlatingCarrier().getCode(), fare);
                // A row is selected when its fare id equals the chosen fare id.
                boolean selected = currentSelection.fareId == fare.getFareId().longValue();

                ((FrequentFlyerAddListener) fareHolder).bind(search, group, fare, info, legIndex, selected);
                fareHolder.itemView.setOnClickListener(new FareClickListener(1, this, fare));
            }
        }

        @Override
        public final List<Fare> getItems()
        {
            return fares;
        }

        @Override
        public final long getItemId(int position)
        {
            Fare fare = (Fare) getItem(position);
            // Fare ids serve as stable ids, so they should be unique within a group.
            return fare.getFareId();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType)
        {
            // Every view type uses the same holder class, which receives the layout id as the view
            // type.
            return new FrequentFlyerAddListener(parent, viewType);
        }
    }
}
