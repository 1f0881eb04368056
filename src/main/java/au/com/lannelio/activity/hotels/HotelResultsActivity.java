package au.com.lannelio.activity.hotels;

import util.ObjectUtils;
import a6.QueryStrings;
import util.StringUtils;
import util.ViewUtils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DataSetObservable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseActivity;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.account.ItemClickHandler;
import au.com.lannelio.activity.account.GroupKeyFunction;
import au.com.lannelio.activity.flights.DialogClickHandler;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.application.ServiceExceptions;
import au.com.lannelio.config.AppConfig;
import au.com.lannelio.easywsdl.CancellableWsdlAsyncTask;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.IServiceEvents;
import au.com.lannelio.easywsdl.OperationResult;
import au.com.lannelio.models.flights.AirportLookup;
import au.com.lannelio.models.flights.AirportLookupItem;
import au.com.lannelio.models.hotels.jsonapi.HotelSearchApi;
import au.com.lannelio.models.hotels.jsonapi.HotelSearchRequest;
import au.com.lannelio.models.hotels.jsonapi.HotelSummaryData;

import collections.CollectionUtils;
import lists.ListUtils;
import analytics.Analytics;
import au.com.lannelio.models.hotels.DealMode;
import au.com.lannelio.models.hotels.HotelFilter;
import au.com.lannelio.models.hotels.HotelSearch;
import au.com.lannelio.models.hotels.HotelSession;
import icons.ColorResources;
import t5.SearchBackgroundHelper;
import androidx.core.graphics.drawable.DrawableCompat;
import drawables.IconDrawable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import v4.FilterPredicate;

import z4.LoadingCancelListener;

/**
 * Host activity for the hotel search results, showing the list, map and filter fragments.
 */
public class HotelResultsActivity extends BaseActivity {

    /** Search location used to choose the background image and passed on to the hotel details. */
    public SearchBackgroundHelper.BackgroundLocation searchLocation;

    /**
     * Drives the list sheet over the map; STATE_HIDDEN means only the map is visible.
     */
    public BottomSheetBehavior<View> bottomSheet;
    public ViewGroup footer;
    public CoordinatorLayout hotelsCoordinator;
    public String searchWindowId;
    public HotelSearch searchWindow;
    public Dialog loadingDialog;

    /** Instance copy of the search query, for use in determining if the search needs to be re-run */
    public String searchUrl;
    /**
     * Stays null if onCreate stops at shouldAbort; getDealMode maps null to DealMode.NONE.
     */
    public Boolean bundleAndSave;

    /** Preloaded id's for determining if a favourite hotel has been selected*/
    public Set<String> favouriteHotelIds;

    /** Observable connected to the filtered object source, for use with list/map fragment updates */
    public DataSetObservable resultsObservable = new DataSetObservable();

    /** Applied filter */
    public HotelFilter filter;
    /**
     * True while the inverse theme is applied: the cart is hidden, the close item is shown and
     * back navigation is refused.
     */
    public boolean closeMode;

    @Override
    public boolean hasFilterPanel() {
        return true;
    }

    @Override
    public int getFilterContainerId() {
        return R.id.fragment_container_hotel_filter;
    }

    @Override
    public boolean allowsBackNavigation() {
        return !closeMode && super.allowsBackNavigation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
        setContentView(R.layout.activity_hotel_results);

        // Display up-arrow back affordance for pop-up flavour.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (!shouldAbort()) {
            searchWindowId = getIntent().getStringExtra("lannelio.appSearchWindowID");
            String firstSearchId = getIntent().getStringExtra("lannelio.FirstHotelAppSearchID");
            searchWindow = AppSession.instance.searchWindowManager.getSearchByAppSearchID(firstSearchId);

            // On re-creation the user's filter and the background location come back from the
            // bundle; a restored searchLocation skips the airport lookup below.
            if (savedInstanceState != null) {
                filter = (HotelFilter) savedInstanceState.getSerializable("mFilter");
                searchLocation = SearchBackgroundHelper.BackgroundLocation.fromBundle(savedInstanceState);
            }
            // Distance sort is the default only for a new filter and only for location searches; a
            // restored filter keeps its sort.
            if (filter == null) {
                filter = new HotelFilter();
                // Set default to closest
                if (searchWindow.searchRequest.isLocationValid())
                    filter.setSortById(R.id.sort_by_distance);
            }

            // We won't ever need a session token for this API
            if (sessionKey == null) sessionKey = "fake it";

            // The fragment manager keeps these fragments across re-creation, so they are only
            // created on the first create.
            if (getSupportFragmentManager().findFragmentById(
                    R.id.fragment_container_hotel_list) == null) {

                // Attach the list fragment
                Bundle args = new Bundle();
                args.putString("lannelio.appSearchWindowID", searchWindowId);
                Fragment listFragment = new HotelResultsRecyclerFragment();
                listFragment.setArguments(args);
                replaceFragment(R.id.fragment_container_hotel_list, listFragment, "HotelResultsRecyclerFragment", false);

                // Attach the map, copying the search arguments to it
                Bundle mapArgs = new Bundle(args);
                Fragment mapFragment = new HotelResultsMapFragment();
                mapFragment.setArguments(mapArgs);
                replaceFragment(R.id.fragment_container_hotel_map, mapFragment, "HotelResultsMapFragment", false);
            }

            // Set up footer click handlers and appearance
            footer = (ViewGroup) findViewById(R.id.footer_menu_container);
            for (int i = 0; i < footer.getChildCount(); ++i) {
                View fitem = footer.getChildAt(i);
                fitem.setOnClickListener(new ItemClickHandler(this, 5));
            }
            footer.findViewById(R.id.footer_search_here).setVisibility(View.GONE);
            IconDrawable sort = IconDrawable.create(this, ColorResources.ICON_SORT);
            sort.setColorResource(R.color.pl_body_text_1);
            sort.setSize(32);
            ((TextView) footer.findViewById(R.id.footer_sort))
                    .setCompoundDrawablesWithIntrinsicBounds(sort, null, null, null);

            // Set up the BottomSheetBehaviour to control list and map visibility
            hotelsCoordinator = (CoordinatorLayout) findViewById(R.id.hotels_list_map_coordinator);
            bottomSheet = BottomSheetBehavior.from(findViewById(R.id.fragment_container_hotel_list));
            {
                // Peek height is the screen height less the sheet offset, e.g. 1920 px - 480 px =
                // 1440 px.
                int bottomPeek = getResources().getDisplayMetrics().heightPixels - getResources().getDimensionPixelSize(R.dimen.hotel_list_sheet_offset);
                bottomSheet.setPeekHeight(bottomPeek);
            }
            BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet1, int newState) {
                    updateListMapToggle(newState != BottomSheetBehavior.STATE_HIDDEN);

                    // Any settled state other than expanded counts as map mode, including
                    // collapsed and hidden.
                    boolean mapMode = (newState != BottomSheetBehavior.STATE_EXPANDED) && (newState != BottomSheetBehavior.STATE_DRAGGING);
                    if (!mapMode)
                        return;

                    int contentWidth = hotelsCoordinator.getWidth();
                    // The map is padded down to whichever is higher on screen, e.g. sheet top 1500
                    // and footer top 1700 give 1500.
                    int contentHeight = Math.min(bottomSheet1.getTop(), footer.getTop());

                    HotelResultsMapFragment map = getMapFragment();
                    if ((map != null))
                    {
                        map.setMapBottomPadding(contentHeight);
                    }
                }

                @Override
                public void onSlide(View sheetView, float slideOffset) {}
            };
            // Replace any previously registered callbacks
            bottomSheet.setBottomSheetCallback(sheetCallback);

            // Hide the list and trigger a search if required
            if (searchWindow.getResults() == null) {
                // Kept invisible until refreshResults sees non-empty results, so the background
                // image shows while loading.
                hotelsCoordinator.setVisibility(View.INVISIBLE);

                // Attempt to set the location.
                HotelSearch sw = searchWindow;
                // Lookup order: results location name, first hotel's city, airports near the first
                // hotel, airports near the request, then the request's auto-text; the first match
                // ends the block.
                if ( (searchLocation == null) && (sw != null)) {
                    String[] searchTypes = SearchBackgroundHelper.SEARCH_TYPES;
                    int typeIndex = ViewUtils.getSearchTypeIndex("hotels");

                    // Find the airport nearest to the search, trying the results before the request
                    AirportLookupItem airport = null;
                    findAirport:
                    {
                        if (sw.getResults() != null) {
                            if (sw.getResults().getSearchLocationName() != null) {
                                airport = AirportLookup.findBestAirportByCity(sw.getResults().getSearchLocationName());
                                if (airport != null) {
                                    break findAirport;
                                }
                            }
                            if (!sw.emptyResults()) {
                                HotelSummaryData firstHotel = sw.getResults().hotels.get(0);
                                airport = AirportLookup.findBestAirportByCity(firstHotel.getCity());
                                if (airport != null) {
                                    break findAirport;
                                }
                                if (firstHotel.isLocationValid()) {
                                    List hotelAirports = AirportLookup.findNearestAirports(firstHotel.getLocation().latitude,
                                            firstHotel.getLocation().longitude, 50000);
                                    if (hotelAirports.size() > 0) {
                                        airport = (AirportLookupItem) hotelAirports.get(0);
                                        break findAirport;
                                    }
                                }
                            }
                        }
                        List nearbyAirports;
                        // The radius argument 50000 is the same as for the hotel lookup; the first
                        // airport in the returned list is used.
                        if (sw.searchRequest.isLocationValid() && (nearbyAirports = AirportLookup.findNearestAirports(
                                sw.searchRequest.getLatitude(), sw.searchRequest.getLongitude(), 50000)).size() > 0) {
                            airport = (AirportLookupItem) nearbyAirports.get(0);
                        } else if (sw.searchRequest.getLocationName() != null
                                && sw.searchRequest.getLocationName().getAutoTextSplit() != null) {
                            String[] autoTextSplit = sw.searchRequest.getLocationName().getAutoTextSplit();
                            // Only the first two auto-text parts are tried, in order.
                            for (int i = 0; i < Math.min(autoTextSplit.length, 2); i++) {
                                airport = AirportLookup.findBestAirportByCity(autoTextSplit[i]);
                                if (airport != null) {
                                    break;
                                }
                            }
                        }
                    }
                    // Without an airport the location keeps only the search type, so
                    // applyBackground still gets a non-null location.
                    searchLocation = airport == null
                            ? new SearchBackgroundHelper.BackgroundLocation(null, typeIndex)
                            : SearchBackgroundHelper.fromAirportCode(typeIndex, airport.getTsaAirportCode());
                }

                SearchBackgroundHelper.applyBackground(this, findViewById(R.id.activity_content), searchLocation);
            }

            updateHeader();

            // An existing fetcher fragment or already loaded results skip both the fetch and the
            // loading dialog.
            if ( (getSupportFragmentManager().findFragmentByTag("HotelFetcherFragment") == null) &&
                (searchWindow.getResults() == null) ) {

                startFetcher(searchWindow);

                loadingDialog = ViewUtils.showLoadingDialog(this, getString(R.string.loading_hotels));
                loadingDialog.setCancelable(true);
                // Cancelling the dialog is handed to LoadingCancelListener rather than only
                // closing the dialog.
                loadingDialog.setOnCancelListener(new LoadingCancelListener(this));
                loadingDialog.show();
            }

            SharedPreferences prefs = getSharedPreferences("LannelioDevicePrefs", MODE_PRIVATE);
            long luggagePrefTime = prefs.getLong("guestBooking.FlightFurthestDepTime", 0);
            // True only while the stored time is in the future; the default 0 always gives false.
            bundleAndSave = (luggagePrefTime > System.currentTimeMillis());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cart, menu);
        getMenuInflater().inflate(R.menu.menu_close, menu);

        // Tint the close icon for the nav bar
        MenuItem i = menu.findItem(R.id.menu_close);
        Drawable icon = i.getIcon();
        icon = DrawableCompat.wrap(icon);
        icon.setTint(0xffbfbfbf);
        i.setIcon(icon);

        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Not needed in pop-up flavour.
        menu.findItem(R.id.menu_cart).setVisible(false == closeMode);
        // Ensure we have at least one hotel to book
        menu.findItem(R.id.menu_cart).setEnabled((searchWindow != null) && !searchWindow.emptyResults());

        // Show only in pop-up flavour
        menu.findItem(R.id.menu_close).setVisible(closeMode);

        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.menu_close) {
            // This call to onBackPressed will simulate whatever behaviour the user gets when
            // pressing the Android Back button.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Note that HotelResultsActivity is also used to display a modal (popup) window. In this case
        // the display consists of a combined map and list view, the list may be raised or lowered
        // on-demand.
        // Pressing the back button results in the list being lowered first, before the activity
        // and modal window are closed.

        // Check the slider state...
        boolean sliderShown = bottomSheet.getState() != BottomSheetBehavior.STATE_HIDDEN;
        // Check if the filter fragment is currently in view
        boolean hasFilter = getSupportFragmentManager().findFragmentById(R.id.fragment_container_hotel_filter) != null;

        // If we are still in list mode, slide down and exit here
        if (sliderShown && hasFilter) {
            // With the filter panel open, the base handling runs first and the list stays up.
            super.onBackPressed();
            return;
        }
        else if (sliderShown)
        {
            // Hide the list component
            bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
            // The first back only lowers the list; a second back reaches the base handling.
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void finish () {
        // Every finish removes this window's search from the session manager.
        AppSession.instance.searchWindowManager.clearSearchWindow(searchWindowId);
        super.finish();
    }

    @Override
    public void applyInverseTheme() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.getDisplayOptions();
        actionBar.setDisplayOptions(
                0, ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setBackgroundDrawable(getResources().getDrawable(
                R.color.body_text_1_inverse));

        // Set before invalidateMenu so onPrepareOptionsMenu sees the new mode.
        closeMode = true;
        invalidateMenu();
    }

    @Override
    public void applyNormalTheme() {
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE, ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.theme_highlight));

        closeMode = false;
        invalidateMenu();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        if (shouldAbort()) return;
        {
            Enums.SalutationCode[] salutationCodes = AppConfig.salutationCodes;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldAbort()) return;

        // Update the footer state, especially the greyed-out search
        updateFooter();

        // Retrieve saved hotels so we can mark any hotel that is in the member's profile.
        Map<String, ?> userProfile = getSharedPreferences("FavouriteHotels_" + AppContext.getCurrentCountry().getCountryCode(), MODE_PRIVATE).getAll();
        // Re-read on every resume so favourites changed on other screens are marked; keys come
        // from a per-country preferences file.
        favouriteHotelIds = userProfile.keySet();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // A null filter is not saved; onCreate then builds a fresh one.
        if (filter != null) savedInstanceState.putSerializable("mFilter", filter);

        if (searchLocation != null) {
            searchLocation.writeTo(savedInstanceState);
        }
    }

    /**
     * Updates the header bar with the search location, the check-in and check-out dates, the
     * number of nights and the number of rooms.
     */
    public void updateHeader() {
        // The title is the first auto-text part of the location name, when there is one.
        String title = null;
        if (searchWindow.searchRequest.getLocationName() != null) {
            String[] autoTextSplit = searchWindow.searchRequest.getLocationName().getAutoTextSplit();
            if (autoTextSplit != null && autoTextSplit.length > 0) title = autoTextSplit[0];
        }

        SpannableStringBuilder subTitleBuilder = new SpannableStringBuilder();
        // Checkin/checkout
        subTitleBuilder.append(StringUtils.formatDate(searchWindow.searchRequest.getCheckInDate(), "EEE d MMM", null));
        subTitleBuilder.append(" - " + StringUtils.formatDate(searchWindow.searchRequest.getCheckOutDate(), "EEE d MMM", null));

        // Number of nights
        int nightsIndex = subTitleBuilder.length();
        subTitleBuilder.append(" N x" + searchWindow.searchRequest.getNumberOfNights());
        // nightsIndex points at the leading space, so the image replaces the N; e.g. with length
        // 21, " N x3" spans 22 to 23.
        subTitleBuilder.setSpan(new ImageSpan(this, R.drawable.ic_hotel_search_nights_header, ImageSpan.ALIGN_BASELINE), nightsIndex + 1, nightsIndex + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // Room count
        int roomIndex = subTitleBuilder.length();
        subTitleBuilder.append(" R x" + searchWindow.searchRequest.getRoomRequests().size());
        // Same layout as nights: the image replaces the R after the space.
        subTitleBuilder.setSpan(new ImageSpan(this, R.drawable.ic_room_tiny, ImageSpan.ALIGN_BASELINE), roomIndex + 1, roomIndex + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        getSupportActionBar().setTitle(title);
        getSupportActionBar().setSubtitle(subTitleBuilder);
    }

    /**
     * Starts a new fetch if the search URL built from the search window and the filter
     * parameters differs from the one of the last fetch.
     */
    public void reloadIfChanged() {
        // Access the searchwindow
        HotelSearch sw = AppSession.instance.searchWindowManager.getSearchWindow(searchWindowId);
        // Without a search window there is nothing to compare or fetch.
        if (sw == null)
            return;

        // Retrieve and create a transmittable filter
        Map<String, String> params = null;
        // A null filter gives no query string, matching what startSearch sends.
        if (filter != null)
            params = filter.toMap();

        // Identify the search id of the current results
        String searchId = null;
        if (!sw.emptyResults()) {
            // Empty results give a null search id; the URL is then built like HotelSearchTask
            // does, so an unchanged filter yields an equal string and no fetch.
            searchId = sw.queryResponse.data.searchId;
        }

        // Construct the search URL using the filter parameters
        String searchUrl = buildSearchUrl(searchId, params);

        // Compare the current URL against the previous URL - if different, we need to fire off a
        // search.
        if (searchUrl.equals(this.searchUrl)) return;

        // URL has changed, start a new fetch
        startFetcher(sw);
    }

    /** Schedules the loading of hotel results in a background fragment */
    public void startFetcher(HotelSearch sw) {
        HotelFetcherFragment fetcher = (HotelFetcherFragment) getSupportFragmentManager().findFragmentByTag("HotelFetcherFragment");
        // Only one fetcher exists per activity, found by its tag.
        if (fetcher == null) {
            fetcher = new HotelFetcherFragment();
            Bundle arguments = new Bundle();
            arguments.putString("lannelio.appSearchWindowID", searchWindowId);
            fetcher.setArguments(arguments);
            // Add the fetcher without a container view
            androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(fetcher, "HotelFetcherFragment");
            transaction.commit();
        }
        // A fetcher not yet attached gets the search id in its arguments and starts the search
        // from its own onCreate.
        if (!fetcher.isAdded()) {
            Bundle arguments = new Bundle();
            arguments.putString("lannelio.appSearchWindowID", searchWindowId);
            arguments.putString("HotelAppSearchID", sw.appSearchId);
            fetcher.setArguments(arguments);
        } else {
            // An attached fetcher starts the search at once.
            fetcher.startSearch(sw);
        }
    }

    /** Opens the details of the selected hotel, passing on the tokens of the hotels in view */
    public void openHotelDetails(Fragment fragment, HotelSummaryData hotel) {
        HotelSession manager = AppSession.instance.searchWindowManager;
        String searchId = hotel._searchId;

        // Find the search that produced the selected hotel
        HotelSearch hotelSearch = null;
        // The selected hotel may come from any search in the manager; the match is on the results'
        // search id.
        Iterator iterator = manager.searches.iterator();
        while (iterator.hasNext()) {
            HotelSearch candidate = (HotelSearch) iterator.next();
            if (candidate.getResults() != null && ObjectUtils.equals(candidate.getResults().searchId, searchId)) {
                hotelSearch = candidate;
                break;
            }
        }
        getHotels().indexOf(hotel);

        Analytics.ScreenViewBuilder builder = new Analytics.ScreenViewBuilder();
        builder.setup(this, fragment, null, null);
        Analytics.track("select_content", builder.bundle);

        Bundle bundle = new Bundle();
        bundle.putString("lannelio.appSearchWindowID", searchWindow.windowId);
        bundle.putString("lannelio.appSearchID", hotelSearch.appSearchId);
        bundle.putString("lannelio.HotelToken", hotel.getHotelToken());
        if (searchLocation != null) {
            searchLocation.writeTo(bundle);
        }

        // Only pass the visible hotels if they belong to the same search as the selected one
        List visibleHotels = getVisibleHotels();
        // Visible tokens are passed only when the first visible hotel shares the selected hotel's
        // search id; otherwise only the selected hotel is passed.
        bundle.putStringArrayList("hotelTokens",
                CollectionUtils.map(visibleHotels.size() > 0 && !hotel._searchId.equals(((HotelSummaryData) visibleHotels.get(0))._searchId)
                        ? CollectionUtils.asList(new HotelSummaryData[]{hotel}) : visibleHotels, new GroupKeyFunction(7)));
        bundle.putSerializable("dealMode", getDealMode());

        Intent intent = BaseActivity.createIntent(bundle);
        intent.setClass(this, HotelDetailActivity.class);
        startActivity(intent);
    }

    /** Non-UI fragment that runs the hotel searches and hands the results to the activity. */
    public static class HotelFetcherFragment extends BaseFragment implements IServiceEvents {

        /**
         * Raised in Starting and lowered in Completed.
         */
        public int pendingRequests;
        /**
         * While set, isReady discounts one pending request.
         */
        public boolean isFirstSearch;
        /**
         * Radius steps for widening an empty first search: 1, then 5, then 10.
         */
        public final ArrayList mRadiusSteps = ListUtils.of(1,5,10);

        @Override
        public boolean isSearchable() {
            return false;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Only on a first create; a fetcher restored with saved state does not start a second
            // search.
            if ((savedInstanceState == null) && (getArguments() != null)) {
                // Start the search if it has no results yet
                String appSearchID = getArguments().getString("HotelAppSearchID");
                HotelSearch search = AppSession.instance.searchWindowManager.getSearchByAppSearchID(appSearchID);
                if ((search != null) && (search.getResults() == null)) {
                    startSearch(search);
                }
            }
        }

        /** Fires the webservice call asynchronously and notes the progress */
        @SuppressWarnings("all")
        public void startSearch(HotelSearch search) {
            // Retrieve and create a transmittable filter
            HotelFilter filter = ((HotelResultsActivity)getActivity()).filter;
            // Built from the activity's current filter on every start, so a widened retry keeps
            // the user's filter.
            HashMap params = null;
            if (filter != null)
                params = filter.toMap();

            // Create the background search task
            CancellableWsdlAsyncTask task = new HotelSearchTask(this, search, params);

            // Mark the search the activity was launched with
            if (isFirstSearchFor(search)) isFirstSearch = true;
            // Completed expects this search back in OperationResult.Tag to tell first searches
            // from later ones.
            task.tag = search;
            task.executeOnNetworkExecutor(new HotelSearchRequest[]{search.searchRequest});
        }

        /** Returns true if the supplied search is the one the activity was launched with */
        public boolean isFirstSearchFor(HotelSearch sw) {
            if (getActivity() == null) return false;
            HotelResultsActivity host = (HotelResultsActivity) getActivity();
            // A search counts as first when its appSearchId equals the one the activity was
            // launched with.
            return (sw.appSearchId.equals(host.getIntent().getStringExtra("lannelio.FirstHotelAppSearchID")));
        }

        @Override
        public void Starting() {
            // The busy state is reported after every change of the counter.
            pendingRequests++;
            if (getBaseActivity() != null)
                getBaseActivity().onFragmentBusyChanged(this, isReady());
        }

        @Override
        public void Completed(OperationResult operationResult) {
            HotelSearch search = (operationResult.Tag instanceof HotelSearch) ? (HotelSearch)operationResult.Tag : null;

            // Detect a retry
            boolean isRetry = (search != null) && isFirstSearchFor(search);
            // Cleared before the counter drops so isReady reports without the first-search
            // discount.
            if (isRetry)
                isFirstSearch = false;

            pendingRequests--;

            // Signal ready state
            if (getBaseActivity() != null)
                getBaseActivity().onFragmentBusyChanged(this, isReady());

            // Process the result
            HotelResultsActivity activity = (HotelResultsActivity) getActivity();
            SearchResult searchResult = (SearchResult) operationResult.Result;
            // A 404 status or a total of 0 both count as empty.
            boolean isEmpty = (ServiceExceptions.getStatusCode(operationResult.Exception) == 404)
                    || (searchResult != null && searchResult.queryResponse != null && searchResult.queryResponse.data.total == 0);
            if (isEmpty) {
                // This handles the easy case where we did not receive data.
                // If this is the first search, then retry with a wider radius if possible
                if (isRetry && search.searchRequest.isLocationValid()) {
                    // A radius not in the steps gives -1 and no retry; e.g. 1 retries at 5, 5
                    // retries at 10, 10 stops.
                    int arrayIndex = mRadiusSteps.indexOf(search.searchRequest.getRadius());
                    // Retry now
                    if (arrayIndex >= 0 && arrayIndex < mRadiusSteps.size() - 1) {
                        search.searchRequest.setRadius((Integer) mRadiusSteps.get(arrayIndex + 1));
                        startSearch(search);
                        // Returning here leaves the loading dialog and results untouched until the
                        // widened search completes.
                        return;
                    }
                }

                // After the last step any empty response is still stored on the search.
                if (searchResult != null) {
                    if (searchResult.queryResponse != null) {
                        search.setQueryResponse(searchResult.queryResponse);
                    }
                }

                // Track this hotel search
                if (isRetry) {
                    // Empty first searches are tracked as NoHotelFound.
                    Analytics.ScreenViewBuilder builder = new Analytics.ScreenViewBuilder();
                    builder.setup(getActivity(), this, null, "HotelResults");
                    builder.addSearch(search);
                    Analytics.trackEvent("NoHotelFound", builder.params);

                    // Show the hotel banner error message , if this is the first search
                    if (activity != null) {
                        // The dialog is not cancellable and its OK button goes to
                        // DialogClickHandler with this search id.
                        showEmptyResultsDialog(activity, getString(R.string.hotels_empty_results_msg), search.appSearchId);
                    }
                } else {
                    // Just show a message box
                    if (activity != null)
                        Toast.makeText(activity, R.string.hotels_empty_results_by_location, Toast.LENGTH_SHORT).show();
                }
            } else if (activity != null && searchResult != null) {
                // Track the hotel search result
                Analytics.ScreenViewBuilder builder = new Analytics.ScreenViewBuilder();
                builder.setup(getActivity(), (HotelResultsRecyclerFragment)activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_hotel_list), null, null);
                // The screenview is sent only for the first search.
                if (isRetry) Analytics.track("screenview", builder.bundle);
                builder.addSearch(search);
                Analytics.track("hotels_search", builder.bundle);

                // Assign the query response
                search.setQueryResponse(searchResult.queryResponse);

                // Preserve the query URL
                activity.searchUrl = searchResult.searchUrl;

                // Wire up the filter summary result data
                HotelSearchApi.FilterSummary summ = searchResult.filterSummary;
                // The filter summary is only fetched when a new search starts, so later filter
                // queries keep the previous counts.
                if (summ != null) {
                    HotelFilter flt = activity.filter;
                    flt.initialiseFromFilterSummary(summ);
                }

                // activity.searchUrl was set above, so reloadIfChanged skips re-querying the same
                // filter.
                activity.refreshSearchState();
                activity.invalidateMenu();
                if (isRetry)
                    activity.updateHeader();
                activity.refreshResults();
                // Removes the search background once results are shown.
                activity.findViewById(R.id.activity_content).setBackgroundResource(0);

                // On the first search, show the map for location searches, otherwise the list
                if (isRetry) {
                    // On the first search, location searches open on the map and other searches on
                    // the list.
                    if ( search.searchRequest.isLocationValid())
                        activity.bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                    else
                        activity.updateListMapToggle(true);
                }
            } else if (operationResult.Exception != null) {
                // Process an exception
                if (isRetry) {
                    if (activity != null) {
                        // The first search reports the error in the blocking dialog.
                        showEmptyResultsDialog(activity, AppContext.instance.errorHandler.getErrorMessage(operationResult), search.appSearchId);
                    }
                } else {
                    AppContext.instance.errorHandler.handleError(operationResult);
                    // Later searches report the error and remove that search from the session.
                    AppSession.instance.searchWindowManager.clearSearch(search.appSearchId);
                }
            }
        }

        @Override
        public boolean isReady() {
            // E.g. with isFirstSearch set, one pending request gives false and two give true;
            // otherwise one gives true.
            if (isFirstSearch)
                return pendingRequests > 1;
            else
                return pendingRequests > 0;
        }
    }

    /** Returns the list of hotels currently in view */
    public ArrayList<HotelSummaryData> getHotels() {

        HotelSearch sw = AppSession.instance.searchWindowManager.getSearchWindow(searchWindowId);
        if (sw != null) {
            // Returns the results' own list, not a copy made here.
            return sw.getResults().hotels;
        }
        return new ArrayList<HotelSummaryData>();
    }

    /* Checks if this user is eligible for the member price module  */
    public DealMode getDealMode() {

        ArrayList<String> combinedSearches = AppSession.instance.getCombinedServices(searchWindowId);
        // A search combined with flights or cars always gives BUNDLE_AND_SAVE; otherwise
        // bundleAndSave decides: null gives NONE, true BUNDLE_AND_SAVE, false MEMBER_DEAL.
        Boolean dealMode = (combinedSearches.contains("flights") || combinedSearches.contains("cars")) ? Boolean.TRUE : bundleAndSave;

        if (dealMode == null)
            return DealMode.NONE;
        else if (dealMode)
            return DealMode.BUNDLE_AND_SAVE;
        else
            return DealMode.MEMBER_DEAL;
    }

    public static String buildSearchUrl(String searchId, Map<String, String> params) {
        String baseUrl;
        // E.g. search id abc gives searchservice/abc/hotels, followed by QueryStrings.build output
        // when params are given.
        baseUrl = "searchservice/" + searchId + "/hotels"; //NON-NLS
        if (params != null) baseUrl += QueryStrings.build(params);
        return baseUrl;
    }

    public static void showEmptyResultsDialog(HotelResultsActivity host, String msg, String appSearchID)
    {
        // Not cancellable, so only the OK button closes it.
        new AlertDialog.Builder(host)
                .setTitle(R.string.hotels_empty_results_title)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogClickHandler(host, 1, appSearchID))
                .show();
    }

    /** Operates on the local list. Returns the current hotel list after applying the filter */
    public ArrayList<HotelSummaryData> getVisibleHotels() {
        // Apply local filter (nearest hotels or regular)

        ArrayList<HotelSummaryData> hotels = getHotels();
        // Only nearbyOnly filters locally; other filter fields are applied through the search URL.
        if (filter.isLocationSet()) {
            return CollectionUtils.filter(hotels, new FilterPredicate(filter, 1));
        }

        // Return the unfiltered list
        return hotels;
    }

    public HotelResultsMapFragment getMapFragment() {
        return (HotelResultsMapFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container_hotel_map);
    }

    public void refreshResults() {
        // The loading dialog is only closed once results are non-empty.
        if ((searchWindow != null) && !searchWindow.emptyResults()) {
            hotelsCoordinator.setVisibility(View.VISIBLE);
            Dialog dialog = loadingDialog;
            if (dialog != null) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    // A failed dismiss is logged and the reference is still cleared.
                    Log.e("HotelResults", "tryDismissDialog", e);
                }
                loadingDialog = null;
            }
        }

        // Update the flag state and push to fragments
        resultsObservable.notifyChanged();

        // Update the footer state

        if ((footer != null)) {
            // footer is only set once onCreate gets past shouldAbort.
            updateFooter();
        }
    }

    public void updateListMapToggle(boolean showingList) {
        if ((searchWindow == null) || searchWindow.emptyResults())
            return;

        // The toggle names the view it switches to: map while the list is showing, list otherwise.
        TextView toggle = (Button) footer.findViewById(R.id.footer_list_map_toggle);
        if (showingList) {
            IconDrawable map = IconDrawable.create(this, ColorResources.ICON_MAP);
            map.setColorResource(R.color.pl_body_text_1);
            map.setSize(18);
            toggle.setCompoundDrawablesWithIntrinsicBounds(map, null, null, null);
            toggle.setText(getString(R.string.footer_toggle_map));
        } else {
            IconDrawable map = IconDrawable.create(this, ColorResources.ICON_LIST);
            map.setColorResource(R.color.pl_body_text_1);
            map.setSize(18);
            toggle.setCompoundDrawablesWithIntrinsicBounds(map, null, null, null);
            toggle.setText(getString(R.string.footer_toggle_list));
        }

        ((Button)footer.findViewById(R.id.footer_sort)).setVisibility(showingList ? View.VISIBLE : View.GONE);
        ((Button)footer.findViewById(R.id.footer_search_here)).setVisibility(showingList ? View.GONE : View.VISIBLE);
    }

    /** Populates the footer buttons and enables the interactions between them. */
    public void updateFooter() {
        // If there are no results, hide the footer
        if ((searchWindow == null) || searchWindow.emptyResults()) {
            // No results hide the whole footer, including the toggle.
            footer.setVisibility(View.GONE);
            return;
        }

        // Use the filter summary to compile a total hotel count if possible
        int hcount = 0;
        // Stays 0 without a filter summary, so the filter never shows as active.
        if ((filter != null) && (filter.getUnfilteredTotals() != null))
            hcount = filter.getUnfilteredTotals().hotels;

        // Compute the visible view count in case the nearest-only filter is showing
        int hvis = getVisibleHotels().size();

        // Compute the button states
        boolean filterActive = hcount > 0 && hcount > hvis;

        // Configure the filter container
        {
            ViewGroup filterContainer = footer.findViewById(R.id.footer_filter);

            // Re-apply to logo to match the new tint
            int tint = getResources().getColor(filterActive ? R.color.body_text_1_inverse : R.color.pl_body_text_1);
            IconDrawable bookFlightIcon = IconDrawable.create(this, ColorResources.ICON_FILTER);
            bookFlightIcon.setColor(tint);
            bookFlightIcon.setSize(32);
            ImageView icon = filterContainer.findViewById(R.id.filter_image);
            icon.setImageDrawable(bookFlightIcon);

            // apply to the background drawable
            filterContainer.setBackgroundResource(filterActive ? R.drawable.button_rounded_with_states_pl_active_filter : R.drawable.button_rounded_with_states_pl_user_selection);

            // Re-apply tint to text items
            TextView lab1 = filterContainer.findViewById(R.id.filter_text1);
            TextView lab2 = filterContainer.findViewById(R.id.filter_text2);
            lab1.setTextColor(tint);
            lab2.setTextColor(tint);
            if (filterActive) {
                // E.g. 35 visible of 120 in the summary gives "Showing 35 of 120".
                lab2.setText(String.format("Showing %d of %d", hvis, hcount));
            } else {
                lab2.setText(String.format("Showing all %d", hcount));
            }
        }

        // Enable the search button only when the map needs a new search
        {
            HotelResultsMapFragment map = getMapFragment();
            // Search-here is enabled only when the map fragment reports needsSearch.
            boolean doSearch = (map != null) && (map.needsSearch);

            footer.findViewById(R.id.footer_search_here).setEnabled(doSearch);
        }

        // Render the footer
        footer.setVisibility(View.VISIBLE);
    }

    /**
     * Carries the fetch results from HotelSearchTask to HotelFetcherFragment.Completed.
     */
    public static final class SearchResult {
        public HotelSearchApi.QueryResponse queryResponse;
        public HotelSearchApi.FilterSummary filterSummary;
        public String searchUrl;
    }
}
