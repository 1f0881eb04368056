/*
 * Shows package search results with a hotel list, flight lists and a filter panel in two fragment
 * containers, and runs every network load those screens need. On creation it opens hotel results,
 * or flight results when the intent action is CHANGE_FLIGHT. It posts the initial search when the
 * shared PackageSearch has no result date yet. Each asynchronous request increments
 * pendingRequestCount before it is sent, and the paging checks refuse more pages until that count
 * is back to zero. Responses are written into the PackageSearch found through appSearchId, then
 * resultsObservable notifies listeners. Flight-first selection moves leg by leg through
 * flightFareSelections until confirmFlightSelection builds the chosen pair and returns to the
 * hotels.
 */
package au.com.lannelio.activity.packages;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DataSetObservable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;

import androidx.fragment.app.Fragment;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseActivity;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.application.ErrorUtils;
import au.com.lannelio.appsapi.BaseAsyncResult;
import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.models.packages.PackageFlightFilter;
import au.com.lannelio.models.packages.PackageFlightFirstFilter;
import au.com.lannelio.models.packages.PackageHotelFilter;
import au.com.lannelio.models.packages.PackageSearch;
import au.com.lannelio.models.packages.PackageSearchRequest;
import au.com.lannelio.models.packages.PackagesApiV2;
import au.com.lannelio.models.packages.PackagesApiV2FareFirst;
import au.com.lannelio.ui.animation.AnimationUtils;

import collections.CollectionUtils;

import com.google.gson.reflect.TypeToken;

import exceptions.InvalidSelectionException;

import au.com.lannelio.models.flights.FlightFareSelection;

import icons.ColorResources;
import t5.SearchBackgroundHelper;
import t5.SearchBackgroundHelper.LocationHolder;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Set;

import net.servicestack.android.AndroidServiceClient;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

import utils.DateFormatUtils;
import util.ObjectUtils;
import util.ViewUtils;
import util.ViewUtils.SpanTextBuilder;

/**
 * This activity displays package search results.
 */
public class PackageResultsActivity extends BaseActivity {

    /**
     * Log tag used by dismissDialog when dismissing the progress dialog throws.
     */
    private static final String TAG = "PackageResults";

    /**
     * Leg 0 is the outbound leg: loadFlightFirstResults picks the outbound link for it, and every
     * paired-fare check reads leg 0's fare.
     */
    public static final int DEFAULT_LEG_INDEX = 0;
    /**
     * Listeners registered here are told when hotel pages, flight selections or empty-result
     * totals change in the search.
     */
    public DataSetObservable resultsObservable = new DataSetObservable();
    public DataSetObservable filterObservable = new DataSetObservable();

    /**
     * The loading dialog currently shown, or null. showLoadingDialog sets it, and cancelling the
     * dialog or calling dismissDialog clears it; flight loads check it so they don't open a second
     * dialog.
     */
    public Dialog progressDialog;
    /**
     * Requests started here that have not yet completed. The hotel and price-range callbacks
     * decrement it in complete(); hasMoreHotels, hasMoreFlights and onResume wait for zero.
     */
    public int pendingRequestCount;
    /**
     * Key into the session's package searches. getSearch resolves the PackageSearch through it on
     * every call, so the activity holds no search object of its own.
     */
    public String appSearchId;
    // Contains all favourite hotels on this device for the current country
    public Set<String> favouriteHotelIds;
    /**
     * Per-leg fare choices for flight-first selection, indexed by leg. showFlightResultsForLeg
     * creates it lazily, and it survives recreation through onSaveInstanceState.
     */
    public LegFareSelection[] flightFareSelections;
    /**
     * Restored from saved state or intent extras. When absent, it is built from the destination
     * airport and then used to choose the screen background.
     */
    public LocationHolder searchParams; //cached objects during rotations

    /**
     * Sets up the action bar and restores searchParams and fare selections. It adds a starting
     * fragment only when the main container is empty, starts the search if it has no results yet,
     * and sets the title and subtitle.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_package_results);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // When BaseActivity's skip check holds, none of the setup below runs, so appSearchId stays
        // null.
        if (shouldSkipSetup()) {
            return;
        }

        appSearchId = getIntent().getStringExtra("lannelio.appSearchID");

        // Saved state takes precedence over the launch extras, so after a rotation searchParams
        // comes from what onSaveInstanceState wrote.
        Bundle bundleTemp = savedInstanceState;
        if (bundleTemp == null) {
            bundleTemp = getIntent().getExtras();
        }
        searchParams = LocationHolder.fromBundle(bundleTemp);

        if (savedInstanceState != null) {
            flightFareSelections = (LegFareSelection[]) savedInstanceState.getSerializable("flightFareSelections");
        }

        View activityContent = findViewById(R.id.activity_content);

        // CHANGE_FLIGHT opens straight on flight results. Silo searches show the fare-first list
        // and start loading it; others show the flight-first list for the requested leg, which
        // defaults to leg 0.
        boolean changeFlight = "CHANGE_FLIGHT".equals(getIntent().getAction());

        // After recreation the fragment manager already holds the restored fragment, so a new one
        // is added only when the container is empty.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container_main) == null) {
            Bundle args = BaseActivity.argumentsFromIntent(getIntent());
            if (changeFlight) {
                if (getSearch().isSilo()) {
                    PackageFlightResultsListFragment fragment = new PackageFlightResultsListFragment();
                    fragment.setArguments(args);
                    addFragment(0, fragment, "PackageFlightResultsList");
                    loadFlights();
                } else {
                    showFlightResultsForLeg(this.getIntent().getIntExtra("legIndex", DEFAULT_LEG_INDEX));
                }
            } else {
                PackageHotelResultsListFragment fragment = new PackageHotelResultsListFragment();
                fragment.setArguments(args);
                addFragment(0, fragment, "PackageHotelResultsList");
            }
        }

        PackageSearch searchObj = getSearch();
        // A null result date means the search has never been answered. The request is posted with
        // the current culture as locale and a loading dialog is shown; otherwise results already
        // exist and the background is cleared.
        if (searchObj.getResultDate() == null) {
            AndroidServiceClient packagesApi = SSHelper.getPackagesServiceClient();

            PackageSearch search = getSearch();

            PackageSearchRequest searchRequest = search.getRequest();
            searchRequest.locale = AppContext.current().getCultureNameForDotNet();

            showLoadingDialog(getString(R.string.loading_packages));

            // Counted before posting, so paging reports no more results until this search request
            // completes.
            pendingRequestCount++;
            packagesApi.postAsync("searchservice/v2", searchRequest,
                    new TypeToken<PackagesApiV2.BaseResponse<PackagesApiV2.SearchResponseData>>() {
                    }.getType(), new SearchResultCallback(this, this, search));


            PackageSearch currentSearch = getSearch();
            // When no location was restored, the background is keyed to the flight's destination
            // airport code. Without a destination airport it uses a holder with a null location of
            // the same type id.
            if (searchParams == null && currentSearch != null) {
                final int typeId = ViewUtils.getTypeId("hotels");
                if (currentSearch.getRequest().flight.getDestinationAirport() != null) {
                    searchParams = SearchBackgroundHelper.forAirport(typeId, currentSearch.getRequest().flight.getDestinationAirport().getTsaAirportCode());
                } else {
                    searchParams = new LocationHolder(null, typeId);
                }
            }
            SearchBackgroundHelper.applyBackground(this, activityContent, searchParams);

        } else {
            // Resource id 0 removes the background image once results are already present.
            activityContent.setBackgroundResource(0);
        }

        setupSubtitle(this, searchObj);
    }

    /**
     * Static so other activities can reuse it. The title uses the first part of the hotel location
     * name plus room and guest counts. The plural suffix is appended unless a count is exactly 1,
     * so 2 rooms and 1 guest adds the suffix to rooms only.
     */
    public static void setupSubtitle(BaseActivity act, PackageSearch ps) {

        PackageSearchRequest request = ps.getRequest();

        String simplePlural = act.getString(R.string.simple_plural);

        SpanTextBuilder titleText = new SpanTextBuilder();
        titleText.append(act.getString(R.string.package_results_title_format,
                request.hotel.getLocationName().getAutoTextSplit()[0],
                request.hotel.getRooms().size(),
                (request.hotel.getRooms().size() == 1) ? "" : simplePlural,
                request.hotel.totalGuests(),
                (request.hotel.totalGuests() == 1) ? "" : simplePlural));
        act.getSupportActionBar().setTitle(titleText);

        SpanTextBuilder subTitleText = new SpanTextBuilder();
        // Matching dates give one flight-and-hotel icon and one "d MMM" range. Otherwise the
        // flight range and the hotel range are shown, each with its own icon, separated by " | ".
        if (request.flightAndHotelDatesEqual()) {
            // If the same, only show a single combined icon for the flight dates
            subTitleText.appendWithSpan(ColorResources.flightIcon + ColorResources.hotelIcon, new CalligraphyTypefaceSpan(TypefaceUtils.load(act.getAssets(), act.getString(R.string.font_web_icon))));
            subTitleText.append(" ");
            subTitleText.append(DateFormatUtils.format(request.flight.getFromDate(), "d MMM", null));
            subTitleText.append(" - ");
            subTitleText.append(DateFormatUtils.format(request.flight.getToDate(), "d MMM", null));
        } else {
            // If different, show the flight dates and the hotel dates separately
            subTitleText.appendWithSpan(ColorResources.flightIcon, new CalligraphyTypefaceSpan(TypefaceUtils.load(act.getAssets(), act.getString(R.string.font_web_icon))));
            subTitleText.append(" ");
            subTitleText.append(DateFormatUtils.format(request.flight.getFromDate(), "d MMM", null));
            subTitleText.append(" - ");
            subTitleText.append(DateFormatUtils.format(request.flight.getToDate(), "d MMM", null));

            subTitleText.append(" | ");
            subTitleText.appendWithSpan(ColorResources.hotelIcon, new CalligraphyTypefaceSpan(TypefaceUtils.load(act.getAssets(), act.getString(R.string.font_web_icon))));
            subTitleText.append(" ");
            subTitleText.append(DateFormatUtils.format(request.hotel.getFromDate(), "d MMM", null));
            subTitleText.append(" - ");
            subTitleText.append(DateFormatUtils.format(request.hotel.getToDate(), "d MMM", null));
        }
        act.getSupportActionBar().setSubtitle(subTitleText);
    }


    /**
     * Writes searchParams and the fare selections under the keys onCreate reads back. The array
     * may be null, and onCreate then restores null.
     */
    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        if (searchParams != null) {
            searchParams.writeToBundle(outState);
        }
        outState.putSerializable("flightFareSelections", flightFareSelections);
    }

    @Override
    public final boolean isResultsActivity() {
        return true;
    }


    /**
     * Looked up anew on each call and may be null when the session holds no search for the id.
     * showFilter, onPrepareOptionsMenu and finish check for that.
     */
    public final PackageSearch getSearch() {
        return AppSession.instance.packageSearches.getSearchByAppSearchID(appSearchId);
    }

    /**
     * Returns an empty list rather than null until a hotels response arrives, so callers can read
     * size() without a null check.
     */
    public final ArrayList getHotels() {
        final PackageSearch search = getSearch();
        return (search.getHotelsResponse() == null)
                ? new ArrayList<>()
                : search.getHotelsResponse().getHotels();
    }

    /**
     * Like getHotels, this returns an empty list instead of null while no fare-first response is
     * stored.
     */
    public final ArrayList getFareFirstFares() {
        final PackageSearch search = getSearch();
        return (search.getFareFirstResponse() == null)
                ? new ArrayList<>()
                : search.getFareFirstResponse().getFares();
    }

    /**
     * Another page is allowed only with no request in flight, and either no search result yet or
     * fewer hotels loaded than the filter's total. For example, 40 loaded of 57 means one more
     * page.
     */
    public final boolean hasMoreHotels() {
        return pendingRequestCount == 0 && (
                getSearch().getResultDate() == null ||
                        getHotels().size() < getSearch().getHotelFilter().getFilterOptions().getHotels());
    }

    /**
     * Same rule for fare-first flights, using the flight filter's current filtered total. A
     * missing filter or a null total also counts as more to load.
     */
    public final boolean hasMoreFlights() {
        return pendingRequestCount == 0 && (
                getSearch().getResultDate() == null
                        || getSearch().getFlightFilter() == null
                        || getSearch().getFlightFilter().getCurrentFilteredTotal() == null
                        || getFareFirstFares().size() < getSearch().getFlightFilter().getCurrentFilteredTotal());
    }

    /**
     * Requests the page after the hotel filter's current page. It does nothing while a request is
     * pending or every hotel is loaded.
     */
    public final void loadNextHotelPage() {
        if (hasMoreHotels()) {
            loadHotelResults(getSearch().getHotelFilter().getCurrentPage() + 1);
        }
    }

    /**
     * Builds the hotel request URL, sends it and stores the result in the search.
     *
     * @param newPageNumber Page of results to request.
     */
    public final void loadHotelResults(final int newPageNumber) {
        final PackageSearch search = getSearch();
        final String baseUrl = search.getLink("hotelsUrl");
        final PackageHotelFilter filter = search.getHotelFilter();
        String url;
        // An existing filter builds the URL from its own state plus the current flight selections.
        // Without one, the initial request is derived from the search itself. Both ask for 20
        // results per page.
        if (filter != null) {
            url = filter.makeRequest(baseUrl,
                    search.makeFlightFareSelections(),
                    20,
                    newPageNumber);
        } else {
            url = PackageHotelFilter.makeInitialRequest(baseUrl,
                    search,
                    20,
                    newPageNumber,
                    null);
        }

        // Every URL passes through appendQueryParamIfFlexi, so hotel, price-range and flight-first
        // requests all carry the same flexi setting.
        url = search.appendQueryParamIfFlexi(url);
        AndroidServiceClient client = SSHelper.getPackagesServiceClient();

        // Counted before sending; complete() below balances it.
        pendingRequestCount++;
        client.getAsync(url,
                new TypeToken<PackagesApiV2.BaseResponse<PackagesApiV2.HotelsResponseData>>() {
                }.getType(),
                new BaseAsyncResult(this) {
                    @Override
                    public void onSuccess(Object result) {
                        PackagesApiV2.BaseResponse<PackagesApiV2.HotelsResponseData> resultResponse = (PackagesApiV2.BaseResponse<PackagesApiV2.HotelsResponseData>) result;
                        // Stores the page under its page number, so the search knows which page
                        // was last loaded, then refreshes listeners.
                        search.setHotelResponse(resultResponse.getData(), newPageNumber);
                        resultsObservable.notifyChanged();
                    }

                    // Decrements the pending count and dismisses any loading dialog, including one
                    // opened by onCreate's initial search.
                    @Override
                    public void complete() {
                        super.complete();
                        pendingRequestCount--;
                        dismissDialog(PackageResultsActivity.this);
                    }

                    @Override
                    public void error(Exception exception) {
                        // A no-results HTTP status is not treated as an error. The filter's totals
                        // are updated for the empty result and listeners are refreshed, while
                        // other failures go to the base handler.
                        if (PackagesApiV2.HTTP_CODE_NO_RESULTS == ErrorUtils.getHttpStatusCode(exception)) {
                            if (filter != null) {
                                filter.updateFilterTotalsOnEmptyResult();
                            }
                            resultsObservable.notifyChanged();
                        } else {
                            super.error(exception);
                        }
                    }
                });
    }

    /**
     * Static helper that takes the activity explicitly. Any exception from dismiss is logged and
     * ignored, and the field is nulled either way.
     */
    public static void dismissDialog(PackageResultsActivity resultsActivity) {
        if (resultsActivity.progressDialog != null) {
            try {
                resultsActivity.progressDialog.dismiss();
            } catch (Exception e) {
                Log.e(TAG, "tryDismissDialog", e);
            }
            resultsActivity.progressDialog = null;
        }
    }

    /**
     * Fetches the package price range for the current flight selections and stores it on the hotel
     * filter. It counts as a pending request but shows no dialog, and it expects the hotel filter
     * to exist when the response arrives.
     */
    public final void loadPriceRange() {
        final PackageSearch search = getSearch();
        String url = search.getLink("priceRangeUrl");
        url = SSHelper.appendQueryParams(url, search.makeFlightFareSelections().toUrlParams());
        url = search.appendQueryParamIfFlexi(url);

        AndroidServiceClient service = SSHelper.getPackagesServiceClient();
        pendingRequestCount++;
        service.getAsync(url, new TypeToken<PackagesApiV2.BaseResponse<PackagesApiV2.PackagePriceRange>>() {
                }.getType(),
                new BaseAsyncResult(this) {

                    @Override
                    public void complete() {
                        super.complete();
                        pendingRequestCount--;
                    }

                    @Override
                    public void onSuccess(final Object result) {
                        PackagesApiV2.BaseResponse<PackagesApiV2.PackagePriceRange> priceRangeResponse =
                                (PackagesApiV2.BaseResponse<PackagesApiV2.PackagePriceRange>) result;
                        search.getHotelFilter().setPackagePriceRange(priceRangeResponse.getData());
                    }
                });
    }

    /**
     * Silo searches page through fare-first results starting at page 1; all others load the
     * flight-first outbound leg.
     */
    public final void loadFlights() {
        if (getSearch().isSilo()) {
            loadFareFirstFlights(1);
        } else {
            loadFlightFirstResults(DEFAULT_LEG_INDEX);
        }
    }

    /**
     * Builds the selected-flight request for the leg, decides whether leg 0's fare is paired, and
     * sends the request with a callback that gets every input used to build the URL.
     */
    public final void loadFlightFirstResults(final int legIndex) {
        final PackageSearch search = getSearch();
        // Leg 0 uses the outbound link; any other index uses the inbound link.
        String baseLinkKey = legIndex == 0 ? "flightFirstOutboundUrl" : "flightFirstInboundUrl";
        final String baseUrl = search.getLink(baseLinkKey);
        final PackageFlightFirstFilter filter = search.getFlightFirstFilter(legIndex);
        String url;
        PackagesApiV2.SelectedFlightRequest selectedFlightRequest;
        boolean isPaired;
        // With per-leg selections, loading a leg after the first uses each leg's list selection
        // where one exists and the search's stored selection elsewhere. Loading leg 0 uses stored
        // selections for every leg. For example, loading leg 1 after choosing a leg-0 fare in the
        // list sends that new leg-0 fare.
        if (null != flightFareSelections) {
            ArrayList<FlightFareSelection> selectedFlights = new ArrayList<>();
            int flightIndex = 0;
            for (LegFareSelection legFareSelection : CollectionUtils.toArrayList(flightFareSelections)) {
                FlightFareSelection selectedFareForLeg;
                if (legIndex > 0 && legFareSelection.hasSelection()) {
                    selectedFareForLeg = legFareSelection.getSelection();
                } else {
                    selectedFareForLeg = search.getFlightFareSelection(flightIndex);
                }
                selectedFlights.add(selectedFareForLeg);
                flightIndex++;
            }
            selectedFlightRequest = PackagesApiV2.SelectedFlightRequest.fromFlightFareSelections(
                    CollectionUtils.toArray(FlightFareSelection.class, selectedFlights));
            // Pairing follows leg 0: its selected fare is looked up by leg, group and fare id. No
            // selection, or a fare that can't be found, counts as unpaired.
            final LegFareSelection firstLegSelection = flightFareSelections[DEFAULT_LEG_INDEX];
            PackagesApiV2.IFare selectedFare = (firstLegSelection.hasSelection()) ? search.findFareByFlightGroupFare(firstLegSelection.legIndex, firstLegSelection.groupId, firstLegSelection.fareId) : null;
            isPaired = selectedFare != null && selectedFare.isPaired();
        } else {
            // Without per-leg selections, both the request and the pairing come from the search's
            // stored selection for leg 0.
            selectedFlightRequest = search.makeFlightFareSelections();
            PackagesApiV2.IFare selectedFare = search.findFareByFlightGroupFare(DEFAULT_LEG_INDEX,
                    search.getFlightFareSelection(DEFAULT_LEG_INDEX).getFlightGroupNo(),
                    search.getFlightFareSelection(DEFAULT_LEG_INDEX).getFareIndexNo());
            isPaired = selectedFare != null && selectedFare.isPaired();
        }
        if (filter != null) {
            url = filter.makeRequest(baseUrl,
                    selectedFlightRequest,
                    isPaired);
        } else {
            url = PackageFlightFirstFilter.makeInitialRequest(baseUrl,
                    selectedFlightRequest,
                    null);
        }

        url = search.appendQueryParamIfFlexi(url);
        // Captures the complete URL, including the flexi parameter, and passes it to the callback.
        final String hashSelectedFlightRequest = url;
        AndroidServiceClient client = SSHelper.getPackagesServiceClient();

        // The dialog appears only on the first flight-first load, when no outbound filter exists
        // yet, and only if no dialog is already showing.
        if (search.getFlightFirstFilter(DEFAULT_LEG_INDEX) == null && progressDialog == null) {
            showLoadingDialog(getString(R.string.loading_packages));
        }

        pendingRequestCount++;

        client.getAsync(
                url,
                new TypeToken<PackagesApiV2.BaseResponse<PackagesApiV2.FlightFirstResponseData>>() {
                }.getType(),
                new FlightFirstResultCallback(this,
                        this,
                        search,
                        legIndex,
                        filter,
                        baseUrl,
                        selectedFlightRequest,
                        isPaired,
                        hashSelectedFlightRequest));
    }

    /**
     * Loads one page of fare-first flights. The page number and the filter read before sending are
     * passed to the callback.
     */
    public final void loadFareFirstFlights(final int currentPage) {
        final PackageSearch search = getSearch();
        final String baseUrl = search.getLink("fareFirstUrl");
        String url;
        final PackageFlightFilter flightFilter = search.getFlightFilter();
        if (flightFilter != null) {
            url = flightFilter.makeRequest(baseUrl,
                    search.makeFlightFareSelections(),
                    search.getSelectedHotelToken(),
                    20,
                    currentPage);
        } else {
            url = PackageFlightFilter.makeInitialRequest(baseUrl,
                    search,
                    20,
                    currentPage,
                    null);
        }

        AndroidServiceClient client = SSHelper.getPackagesServiceClient();

        // No flight filter yet means this is the first fare-first load, and only that load shows a
        // dialog.
        final boolean initialRequest = search.getFlightFilter() == null;
        if (initialRequest && progressDialog == null) {
            showLoadingDialog(getString(R.string.loading_packages));
        }

        pendingRequestCount++;
        client.getAsync(url,
                new TypeToken<PackagesApiV2.BaseResponse<PackagesApiV2FareFirst.FareFirstResponseData>>() {
                }.getType(),
                new FareFirstResultCallback(this, this, search, currentPage, flightFilter));
    }

    /**
     * Gives flightFareSelections an entry for every leg and loads the leg's results if they are
     * absent. It then pushes a flight-first list for that leg onto the back stack under a per-leg
     * tag, such as "PackageFlightFirstResultsListFragment_1".
     */
    public final void showFlightResultsForLeg(int legIndex) {

        if (null == flightFareSelections) {
            flightFareSelections = new LegFareSelection[getSearch().getLegCount()];
        }

        for (int i = 0; i < getSearch().getLegCount(); ++i) {
            // Missing entries are created, and the entry for the leg being shown is replaced,
            // which discards its earlier choice. With two legs, showing leg 1 keeps leg 0's choice
            // and resets leg 1.
            if (null == flightFareSelections[i] || i == legIndex) {
                flightFareSelections[i] = new LegFareSelection(i);
            }
        }

        if (!getSearch().hasFlightResultsForLeg(legIndex)) {
            loadFlightFirstResults(legIndex);
        }

        Fragment fragmentToShow;
        Bundle bundle = new Bundle();
        bundle.putString("lannelio.appSearchID", appSearchId);
        fragmentToShow = new PackageFlightFirstResultsListFragment();
        bundle.putInt("legIndex", legIndex);
        fragmentToShow.setArguments(bundle);
        final String backStackTag = "PackageFlightFirstResultsListFragment_" + legIndex;
        // The slide animation is used only when AnimationUtils allows it and a fragment is already
        // on screen. Both branches add the fragment to the back stack.
        if (AnimationUtils.isNotMarshmallow() && getCurrentFragment() != null) {
            replaceFragmentAnimated(0, fragmentToShow, backStackTag, true, R.anim.slide_in_right, R.anim.slide_out_left,
                    R.anim.slide_in_left, R.anim.slide_out_right);
        } else {
            replaceFragment(0, fragmentToShow, backStackTag, true);
        }
    }

    /**
     * Returns without action when there is no search or its results are empty. The filter fragment
     * gets the active filter's current selection string; flight-first filters are per leg, so the
     * leg index goes with it.
     */
    public final void showFilter(View anchor, int flightLegIndex, boolean flightFilterMode) {
        if (this.getSearch() == null || getSearch().emptyResults()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("flightFilter", flightFilterMode);
        bundle.putString("lannelio.appSearchID", getIntent().getStringExtra("lannelio.appSearchID"));

        String initialSelection;
        if (flightFilterMode) {
            if (getSearch().isSilo()) {
                initialSelection = getSearch().getFlightFilter().makeSelectionString();
            } else {
                initialSelection = getSearch().getFlightFirstFilter(flightLegIndex).makeSelectionString();
                bundle.putInt("legIndex", flightLegIndex);
            }
        } else {
            initialSelection = getSearch().getHotelFilter().makeSelectionString();
        }
        bundle.putString("originalSelectionStr", initialSelection);

        // On single-pane layouts with an anchor, the reveal starts at the anchor's centre in
        // window coordinates. An anchor at x 100 that is 40 wide gives cx 120, and the radius
        // covers the filter container's size.
        if (anchor != null && ! isTwoPane()) {
            View view = findViewById(R.id.fragment_container_filter);
            int[] loc = new int[2];
            anchor.getLocationInWindow(loc);
            int cx = (int) (anchor.getWidth() / 2f + loc[0]);
            int cy = (int) (anchor.getHeight() / 2f + loc[1]);
            AnimationUtils.RevealAnimationSetting revealSetting = AnimationUtils.RevealAnimationSetting.of(cx, cy, view.getWidth(), view.getHeight());
            bundle.putParcelable("revealSettings", revealSetting);
        }

        // A filter fragment that exists but is not added counts as absent, so a new one replaces
        // it.
        PackageFilterFragment filterFragment = ((PackageFilterFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container_filter));
        if (filterFragment != null && !filterFragment.isAdded()) {
            filterFragment = null;
        }

        if (filterFragment != null) {
            filterFragment.setArguments(bundle);
            // Switching between the flight and hotel filters keeps each filter's open groups.
            // Expanded ids are written to the active filter before the mode changes and read from
            // it afterwards, then the list is refreshed.
            if (filterFragment.flightFilterMode != flightFilterMode) {
                filterFragment.getActiveFilter().setExpandedIds(filterFragment.expandedIds);
                filterFragment.flightFilterMode = flightFilterMode;
                filterFragment.expandedIds = filterFragment.getActiveFilter().getExpandedIds();
                filterFragment.refreshAdapter();
            }
            findViewById(R.id.fragment_container_filter).setVisibility(View.VISIBLE);
        } else {
            filterFragment = new PackageFilterFragment();
            filterFragment.setArguments(bundle);
            // The filter goes on the back stack only in single pane, so Back closes it there.
            replaceFragment(R.id.fragment_container_filter, filterFragment, "PackageFilterFragment", !isTwoPane());
            findViewById(R.id.fragment_container_filter).setVisibility(View.VISIBLE);
        }
    }

    /**
     * This event callback takes the flight pair selection (can occur after both/all legs have been
     * selected) and dispatches to the various UI for further processing if necessary.
     */
    public final void onFlightPairSelected(BaseFragment fragment, PackagesApiV2.IFlightPair iFlightPair, int legIndex, boolean openDetail) {
        boolean isChangingFlight = "CHANGE_FLIGHT".equals(getIntent().getAction());

        // The detail screen for a silo search receives the pair's selections for legs 0 and 1. A
        // flight-first search passes only this leg's selection.
        if (openDetail) {
            // Switching to flight detail activity
            Intent intent = new Intent(this, PackageFlightDetailActivity.class);
            intent.putExtra("lannelio.appSearchID", appSearchId);
            intent.putExtra("legIndex", legIndex);
            if (getSearch().isSilo()) {
                FlightFareSelection[] flightSelectionHolders = {iFlightPair.makeFlightFareSelection(0), iFlightPair.makeFlightFareSelection(1)};
                intent.putExtra("fareFirstFlightFareSelections", flightSelectionHolders);
            } else {
                intent.putExtra("flightFirstFlightFareSelection", iFlightPair.makeFlightFareSelection(legIndex));
            }
            startActivity(intent);
        } else if (fragment instanceof PackageFlightResultsListFragment) {
            // Flight selected
            ObjectUtils.areEqual(getSearch().getSelectedFlightPair(), iFlightPair);
            // Selecting from the fare-first list stores the pair. When changing flight the
            // activity finishes; otherwise it pops back to hotels, loads page 1 if there are no
            // hotels, and refreshes the price range.
            getSearch().selectFlightPair(iFlightPair);
            resultsObservable.notifyChanged();
            if (isChangingFlight) {
                finish();
            } else {
                getSupportFragmentManager().popBackStack();
                if (getSearch().getHotelsResponse().getHotels().size() == 0) {
                    loadHotelResults(1);
                }
                loadPriceRange();
            }
        } else {
            // Opening the flight results list
            if (getSearch().isSilo()) {
                // Any other fragment opens the flight list: silo searches load flights if none
                // exist and push the fare-first list, while flight-first searches show the
                // requested leg.
                if (!getSearch().hasFlightResults()) {
                    loadFlights();
                }
                Bundle args = new Bundle();
                args.putString("lannelio.appSearchID", appSearchId);
                PackageFlightResultsListFragment fragmentToShow = new PackageFlightResultsListFragment();
                fragmentToShow.setArguments(args);
                if (AnimationUtils.isNotMarshmallow()) {
                    replaceFragmentAnimated(0, fragmentToShow, "PackageFlightResultsList", true, R.anim.slide_in_right, R.anim.slide_out_left,
                            R.anim.slide_in_left, R.anim.slide_out_right);
                } else {
                    replaceFragment(0, fragmentToShow, "PackageFlightResultsList", true);
                }
            } else {
                this.showFlightResultsForLeg(legIndex);
            }
        }
    }

    /**
     * getCurrentFragment checks the filter container first, so this is false while a filter
     * fragment is added.
     */
    public final boolean isFlightResultsShowing() {
        return getCurrentFragment() instanceof PackageFlightResultsListFragment || getCurrentFragment() instanceof PackageFlightFirstResultsListFragment;
    }

    /**
     * Rereads favourite hotel ids on each resume. When nothing is pending and results exist, it
     * reloads whichever visible list has a filter still at page 0.
     */
    @Override
    public final void onResume() {
        super.onResume();

        if (shouldSkipSetup()) {
            return;
        }

        // Favourites live in a per-country preferences file; only its keys are used, as hotel ids.
        SharedPreferences prefs = getSharedPreferences("FavouriteHotels_" + AppContext.current().getCountryCode(), Context.MODE_PRIVATE);
        favouriteHotelIds = prefs.getAll().keySet();

        boolean isActivityReadyToDisplay = pendingRequestCount <= 0 && !getSearch().emptyResults();

        if (isActivityReadyToDisplay) {
            if (isFlightResultsShowing()
                    && getSearch().isSilo()
                    && getSearch().getFlightFilter() != null
                    && getSearch().getFlightFilter().getCurrentPage() == 0) {
                loadFlights();
            } else if (getCurrentFragment() instanceof PackageHotelResultsListFragment && getSearch().getHotelFilter().getCurrentPage() == 0) {
                loadHotelResults(1);
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cart, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    /**
     * The cart item is enabled only when a search exists and its results are not empty.
     */
    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_cart).setEnabled(this.getSearch() != null && !getSearch().emptyResults());
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    /**
     * Shows a progress dialog with the specified message.
     */
    public final void showLoadingDialog(String message) {
        // Cancelling the dialog clears the field and finishes the activity, and finish releases
        // the search window unless the activity was opened from hotel detail.
        progressDialog = ViewUtils.createProgressDialog(this, message);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                progressDialog = null;
                finish();
            }
        });
        progressDialog.show();
    }

    /**
     * For a leg before the last, it drops the next leg's stored flights and the hotels, then shows
     * the next leg. For the last leg, it resolves every leg's group and fare into one pair and
     * returns to hotel results.
     */
    public final void confirmFlightSelection(int legIndex) throws InvalidSelectionException {

        final boolean isChangingFlight = "CHANGE_FLIGHT".equals(getIntent().getAction());
        // With two legs, confirming leg 0 is intermediate and confirming leg 1 is the last.
        final boolean confirmingLastLegSelection = legIndex == (getSearch().getLegCount() - 1);

        if (!confirmingLastLegSelection) {

            // Confirming selection of an intermediate leg: discard the results of the next leg and show it
            PackagesApiV2.FlightFirstResponseData data = getSearch().getFlightFirstResponse(legIndex + 1);
            if (data != null) {
                // The next leg's flights are cleared before showFlightResultsForLeg checks whether
                // that leg has results.
                data.setFlights(null);
            }

            getSearch().clearHotels();
            showFlightResultsForLeg(legIndex + 1);

        } else {

            // Gather the confirmed fare info of each leg into arrays
            PackagesApiV2.FlightGroup[] flightGroups = new PackagesApiV2.FlightGroup[getSearch().getLegCount()];
            Long[] fareIds = new Long[getSearch().getLegCount()];
            boolean isPaired = false;
            for (int legIndex1 = 0; legIndex1 < getSearch().getLegCount(); ++legIndex1) {
                // Each leg uses its list selection if set, else the search's stored selection. A
                // group or fare that can't be found throws InvalidSelectionException.
                FlightFareSelection ffs = flightFareSelections[legIndex1].hasSelection() ? flightFareSelections[legIndex1].getSelection() : getSearch().getFlightFareSelection(legIndex1);
                PackagesApiV2.FlightGroup flightGroup = (PackagesApiV2.FlightGroup) getSearch().findFlightGroupByFare(legIndex1, ffs.getFlightGroupNo(), ffs.getFareIndexNo());

                if (flightGroup == null) {
                    throw new InvalidSelectionException("Couldn't find flight selection");
                }
                PackagesApiV2.Fare fare = ObjectUtils.findFirst(flightGroup.getFareRefs(),
                        fareRef -> Objects.equals(fareRef.getFareId(), ffs.getFareIndexNo()));

                if (fare == null) {
                    throw new InvalidSelectionException("Couldn't find fare selection");
                }

                // Every leg must match leg 0's pairing. A paired outbound with an unpaired return
                // throws.
                if (legIndex1 == DEFAULT_LEG_INDEX) {
                    isPaired = fare.isPaired();
                } else if (isPaired != fare.isPaired()) {
                    throw new InvalidSelectionException("Mixing paired and non-paired fares");
                }

                flightGroups[legIndex1] = flightGroup;
                fareIds[legIndex1] = fare.getFareId();
            }

            // The pair is built from one flight group and one fare id per leg, in leg order.
            getSearch().selectFlightPair(new PackagesApiV2.FlightPairWithSingleFare(flightGroups, fareIds));

            // Exit early if changing (as opposed to selecting flight initially)
            if (isChangingFlight) {
                getSearch().clearFlights();
                getSearch().clearHotels();
                finish();
                return;
            }

            // Flights and hotels are cleared after the new pair is stored, on both the changing
            // and the first-selection paths.
            getSearch().clearFlights();
            getSearch().clearHotels();

            resultsObservable.notifyChanged();
            // For a two-leg search, these pop the two entries showFlightResultsForLeg pushed for
            // legs 0 and 1.
            getSupportFragmentManager().popBackStack();
            getSupportFragmentManager().popBackStack();
            if (getSearch().getHotelsResponse().getHotels().size() == 0) {
                loadHotelResults(1);
            }
            loadPriceRange();
        }
    }

    /**
     * The filter container takes priority over the main container. Fragments that are not added
     * are ignored, and null means neither container has one.
     */
    @Override
    public final Fragment getCurrentFragment() {
        final Fragment visibleFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container_filter);
        if (visibleFragment != null && visibleFragment.isAdded()) {
            return visibleFragment;
        }
        final Fragment hiddenFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container_main);
        if (hiddenFragment != null && hiddenFragment.isAdded()) {
            return hiddenFragment;
        }
        return null;
    }

    /**
     * Releases the search's window from the session unless the launching intent names the hotel
     * detail activity. This also runs when the loading dialog is cancelled.
     */
    @Override
    public final void finish() {
        Intent intent = getIntent();
        boolean isFromHotelDetail = PackageHotelDetailActivity.class.getName().equals(intent.getStringExtra("lannelio.fromActivityClass"));
        if (! isFromHotelDetail) {
            PackageSearch search = getSearch();
            if (search != null) {
                AppSession.instance.packageSearches.clearSearchWindow(search.getAppSearchWindowID());
            }
        }

        super.finish();
    }
}
