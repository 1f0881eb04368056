/*
 * Runs the form for a package search (flight plus hotel) and launches its results. The fragment
 * keeps one PackageSearchRequest. onCreate restores it from saved state or arguments, or builds a
 * default one and tries to seed it from the last known location. Click listeners and dialogs
 * change that request, and the dialogs that target this fragment report back through
 * onActivityResult under request codes 105 to 108. After each change, refreshSummaryViews redraws
 * labels, switches and room rows from the request. onSearchButtonClicked validates the request,
 * replaces an unavailable travel class, records the search in recent searches, and opens either
 * native results or a web results page built from a copy of the request.
 */
package au.com.lannelio.activity.packages;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import au.com.lannelio.R;
import au.com.lannelio.activity.ActionClickListener;
import au.com.lannelio.activity.BaseActivity;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.DobClickListener;
import au.com.lannelio.activity.GenericDetailActivity;
import au.com.lannelio.activity.account.DateClickListener;
import au.com.lannelio.activity.account.DestinationClickListener;
import au.com.lannelio.activity.account.FilterClickListener;
import au.com.lannelio.activity.account.ItemClickHandler;
import au.com.lannelio.activity.account.TravelClassNameMapper;
import au.com.lannelio.activity.flights.HybridWebFragment;
import au.com.lannelio.activity.flights.TravelClassDialog;
import au.com.lannelio.activity.hotels.RoomRequestFragment;
import au.com.lannelio.activity.settings.FlightFilterPreferencesFragment;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.application.LannelioApplicationImpl;
import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.config.AppConfig;
import au.com.lannelio.config.ConfigKeys;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.models.flights.Airport;
import au.com.lannelio.models.flights.AirportLookup;
import au.com.lannelio.models.hotels.jsonapi.SearchText;
import au.com.lannelio.models.packages.PackageSearch;
import au.com.lannelio.models.packages.PackageSearchRequest;

import analytics.Analytics;
import collections.CollectionUtils;
import drawables.IconDrawable;
import listeners.LocationResultListener;
import config.PaymentFeeConfig;
import permissions.PermissionHelper;
import search.NearestAirportTask;
import search.TravelClassResolver;
import text.TextUtils2;
import icons.ColorResources;
import ui.EmptyStateHelper;
import util.ObjectUtils;
import util.StringUtils;
import binding.ViewBinder;
import util.ViewUtils;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * Retained, menu-owning fragment whose fields outlive configuration changes; the view-bound fields
 * (viewHelper, roomsContainer, disclaimerContainer) are reassigned in each onCreateView.
 */
@Instrumented
public class PackageSearchRequestFragment extends BaseFragment {

    /**
     * Threshold for the passenger-number checks and the fallback room index when the result
     * carries none.
     */
    public static final int ZERO = 0;
    /**
     * Read in onCreate from the arguments, falling back to the session's default window; it keys
     * the passenger-number guards, the window searches shown in the disclaimer and the arguments
     * passed to native results.
     */
    public String appSearchWindowId;
    /**
     * The one mutable request behind the whole form; onSaveInstanceState stores it under the same
     * key that onCreate reads back.
     */
    public PackageSearchRequest searchRequest;
    public ViewGroup disclaimerContainer;
    /**
     * Set just before navigating and saved with the instance state, so the argument-driven search
     * in onResume runs at most once per fragment.
     */
    public boolean hasNavigatedToResults;
    /**
     * True when hotel dates are kept apart from flight dates; onCreate derives it from the
     * request, onActivityResult uses it to choose which dates to set, and refreshSummaryViews uses
     * it for labels and visibility.
     */
    public boolean differentHotelDates;
    /**
     * Loaded in onResume; onSearchButtonClicked iterates it, so it must be loaded before any
     * search, which onResume ensures by loading it before its own automatic search call.
     */
    public List<PackageSearchRequest> recentSearches;
    /**
     * Loaded lazily on the first refresh that has an airport to check, then reused; lookups use
     * the airport's TSA code.
     */
    public HashSet favouriteAirportCodes;
    /**
     * Holds one row per room; each row's tag is its RoomRequest, and refreshRoomViews and the room
     * listeners rely on that tag to match rows to rooms.
     */
    public LinearLayout roomsContainer;
    public ViewBinder viewHelper;
    /**
     * Shared by refreshTravelClasses, which prefetches for the chosen route, and by the search and
     * travel-class dialog paths, which ask it for the classes that apply to that route.
     */
    public TravelClassResolver travelClassHelper = new TravelClassResolver();
    /**
     * Opens the room editor for the tapped row. It passes the room, its list index and the product
     * name, and targets request 107 so that onActivityResult can put the edited room back in the
     * same slot.
     */
    public View.OnClickListener roomClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PackageSearchRequest.RoomRequest room = (PackageSearchRequest.RoomRequest) v.getTag();
            // indexOf matches through the room's equals against the tag set on the row in
            // refreshRoomViews.
            int index = searchRequest.hotel.getRooms().indexOf(room);
            RoomRequestFragment fragment = new RoomRequestFragment();
            Bundle args = new Bundle();
            args.putParcelable("Room", room);
            args.putInt("RoomIndex", index);
            args.putString("lannelio.gtm.Product", getProductName());
            fragment.setArguments(args);
            fragment.setTargetFragment(PackageSearchRequestFragment.this, 107);
            // The dialog tag carries the index, so editors for different rooms get distinct tags.
            fragment.show(getFragmentManager(), "RoomRequestFragment_" + index);
        }
    };
    /**
     * Appends a default room and redraws the rows, unless the search window already has passenger
     * numbers, in which case it shows a toast and changes nothing. The room limit is enforced only
     * by refreshRoomViews disabling the add button.
     */
    public View.OnClickListener addRoomListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(appSearchWindowId != null && AppSession.shared.countPassengerNumbers(appSearchWindowId) > ZERO) {
                Toast.makeText(getActivity(), R.string.passenger_numbers_disabled, Toast.LENGTH_LONG).show();
                return;
            }
            PackageSearchRequest.RoomRequest room = PackageSearchRequest.RoomRequest.makeDefault();
            searchRequest.hotel.getRooms().add(room);
            refreshRoomViews();
        }
    };
    /**
     * Removes the room that the delete button carries as its tag, under the same passenger-number
     * guard as adding. refreshRoomViews then drops the row whose room is no longer in the list.
     */
    public View.OnClickListener removeRoomListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(appSearchWindowId != null && AppSession.shared.countPassengerNumbers(appSearchWindowId) > ZERO) {
                Toast.makeText(getActivity(), R.string.passenger_numbers_disabled, Toast.LENGTH_LONG).show();
                return;
            }
            PackageSearchRequest.RoomRequest room = (PackageSearchRequest.RoomRequest) v.getTag();
            searchRequest.hotel.getRooms().remove(room);
            refreshRoomViews();
        }
    };

    // ==============================================================================================
    // Static methods
    // ==============================================================================================

    public static PackageSearchRequest createDefaultRequest() {
        // Builds a fresh request with at least one room and Economy class; the isEmpty check keeps
        // any rooms the constructor already added rather than adding a second.
        PackageSearchRequest searchRequest = new PackageSearchRequest();
        if(searchRequest.hotel.getRooms().isEmpty()){
            searchRequest.hotel.getRooms().add(PackageSearchRequest.RoomRequest.makeDefault());
        }
        searchRequest.flight.setTravelClass(Enums.TravelClass.Economy);
        return searchRequest;
    }

    // ==============================================================================================
    // Overrides (Fragment)
    // ==============================================================================================

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results leave the request untouched for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Request 105 selects FLAG_FLIGHTS and 106 selects FLAG_HOTELS; while hotel dates follow
        // flight dates, both are replaced by FLAG_BOTH. A missing date extra gives Date(0), not null.
        if (requestCode == 105 || requestCode == 106) {
            Date fromDate = new Date(data.getLongExtra("dateFrom", 0));
            Date toDate = new Date(data.getLongExtra("dateTo", 0));
            int property = requestCode == 105 ? PackageSearchRequest.FLAG_FLIGHTS : PackageSearchRequest.FLAG_HOTELS;
            if (!differentHotelDates) {
                property = PackageSearchRequest.FLAG_BOTH;
            }
            // Dates are written first and the views redrawn afterwards, so the labels and the
            // hotel-date switch reflect the new dates.
            searchRequest.setDates(property, fromDate, toDate);
            refreshSummaryViews();
        } else if (requestCode == 107) {
            // The same guard as adding or removing rooms, so an edit returned while passenger
            // numbers exist is discarded.
            if(appSearchWindowId != null && AppSession.shared.countPassengerNumbers(appSearchWindowId) > ZERO) {
                Toast.makeText(getActivity(), R.string.passenger_numbers_disabled, Toast.LENGTH_LONG).show();
                return;
            }

            // A room has been edited
            PackageSearchRequest.RoomRequest updatedRoom = data.getParcelableExtra("Room");
            // A result with no index updates the first room.
            int roomIndex = data.getIntExtra("RoomIndex", ZERO);

            PackageSearchRequest.RoomRequest originalRoom = searchRequest.hotel.getRooms().get(roomIndex);
            // Retagging the existing row with the updated room lets refreshRoomViews find and
            // reuse it; otherwise the row would look orphaned, be removed and be inflated again.
            View originalView = roomsContainer.findViewWithTag(originalRoom);
            if (originalView != null) {
                originalView.setTag(updatedRoom);
            }

            // set keeps the room in its original position, so room order and numbering do not
            // change.
            searchRequest.hotel.getRooms().set(roomIndex, updatedRoom);
            refreshSummaryViews();
        } else if (requestCode == 108) {
            // A travel class has been selected
            String travelClassName = data.getStringExtra("selectedTravelClass");
            // Without an extra the current class stays, but the views are still refreshed.
            if (travelClassName != null) {
                searchRequest.flight.setTravelClass(Enums.TravelClass.fromStringLenient(travelClassName));
            }
            refreshSummaryViews();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retaining the instance keeps the request, flags and recent searches in memory across
        // configuration changes, in addition to the saved-state bundle.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        // getArguments() is dereferenced here and again in onResume and onSearchButtonClicked, so
        // the fragment must be created with an arguments bundle.
        appSearchWindowId = getArguments().getString("lannelio.appSearchWindowID", AppSession.shared.defaultWindowId);

        // Saved state takes priority over the launch arguments; both carry the request under the
        // same key.
        Bundle state = savedInstanceState != null ? savedInstanceState : getArguments();
        if (state != null) {
            searchRequest = state.getParcelable("PackageSearchActivity.PackageSearchRequest");
        }

        // Only saved state can restore the navigated flag, so fresh arguments always start with it
        // false.
        if (savedInstanceState != null) {
            hasNavigatedToResults = savedInstanceState.getBoolean("mHasNavigatedToResults", false);
        }

        // Neither source supplied a request, so a default is built and possibly seeded with a
        // nearby departure airport.
        if (searchRequest == null) {
            searchRequest = createDefaultRequest();

            // Populate from the last known location
            Location location = null;
            // Any exception, such as the SecurityException thrown when location permission is
            // missing, leaves the location null and falls through to the permission request.
            try {
                LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            } catch (Exception e) {
                // Ignore
            }
            // With a known location, NearestAirportTask runs asynchronously with a listener that
            // holds this fragment and the new request; without one, coarse location permission is
            // requested instead.
            if (location != null) {
                LocationResultListener locationListener = new LocationResultListener(PackageSearchRequestFragment.this, searchRequest);
                AsyncTaskInstrumentation.execute(new NearestAirportTask(locationListener), new Location[]{location});
            } else {
                PermissionHelper.requestPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        }

        // Computed after the request is settled on every path, so restored and default requests
        // both start with a matching switch state.
        differentHotelDates = !searchRequest.flightAndHotelDatesEqual();

        // Observes the fee configuration with this fragment as lifecycle owner, so callbacks stop
        // when the fragment is destroyed.
        AppSession.shared.getFeeConfigLiveData().observe(this, new v4.OfferCallback(this,4));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.fragment_flight_search_request, menu);
        IconDrawable icon = IconDrawable.of(getContext(), ColorResources.FILTER_ICON);
        icon.setSize(48);
        // The filter-preferences item is inflated with its icon but hidden; onOptionsItemSelected
        // still handles it if it is ever shown.
        menu.findItem(R.id.menu_flight_filter_preferences).setIcon(icon).setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only wires views and listeners here; the text is filled in later by refreshSummaryViews
        // in onResume, which depends on viewHelper and roomsContainer being set in this method.
        View view = inflater.inflate(R.layout.fragment_package_search_request, container, false);

        // Initialize view helper
        viewHelper = new ViewBinder(view);

        // Flight Dates
        DateClickListener dateListener = new DateClickListener(this, 7);
        // One date listener serves both the flight-dates and the hotel-dates buttons.
        viewHelper.select(R.id.button_flight_dates).onClick(dateListener);
        viewHelper.select(R.id.button_hotel_dates).onClick(dateListener);

        // Flight Departure/Destination
        viewHelper.select(R.id.button_departure).onClick(new FilterClickListener(this, 8));
        viewHelper.select(R.id.button_destination).onClick(new DestinationClickListener(this, 6));

        // Different Hotel Dates Switch and Text

        final SwitchCompat switchboard = (SwitchCompat) viewHelper.select(R.id.different_hotel_dates_switch).view;

        // Tapping the label is routed through a handler that holds the switch, so the text acts on
        // the same switch as a direct tap.
        viewHelper.select(R.id.txt_different_hotel_dates).onClick(new ItemClickHandler(switchboard,8));
        switchboard.setOnCheckedChangeListener(new DifferentHotelDatesListener(this));

        // Rooms
        roomsContainer = (LinearLayout) viewHelper.select(R.id.hotel_rooms_container).view;

        // Travel Class
        viewHelper.select(R.id.button_travel_class).onClick(new ActionClickListener(this,8));

        // Flexi Only Switch
        final SwitchCompat switchboard2 = (SwitchCompat) viewHelper.select(R.id.package_flexi_switch).view;
        // The flexi label likewise acts on its switch, while the switch's own change listener
        // reports to this fragment.
        viewHelper.select(R.id.txt_package_flexi_switch).onClick(new v4.FlexiTextClickListener(switchboard2,4));
        switchboard2.setOnCheckedChangeListener(new FlexiSwitchListener(PackageSearchRequestFragment.this));

		// Flexi Modal Info
        IconDrawable infoFlexi = IconDrawable.create(getContext(), ColorResources.INFO_ICON, 16, R.color.pl_body_text_3);
        viewHelper.select(R.id.btn_package_flexi_info).setIcon(infoFlexi).onClick(new v4.InfoClickListener(this,4));

        // Add Room
        viewHelper.select(R.id.button_add_room).onClick(addRoomListener);

        // Search
        viewHelper.select(R.id.button_package_search).onClick(new DobClickListener(this,7));

        // Disclaimer View
        disclaimerContainer = view.findViewById(R.id.disclaimer_container);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_flight_filter_preferences) {
            // Pushes the filter preferences screen and consumes the event; all other items go to
            // the superclass.
            getBaseActivity().pushFragment(0, new FlightFilterPreferencesFragment(), "FlightFilterPreferences");
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs every time the screen returns, so recent searches, prefetched classes, summary text
        // and the disclaimer reflect any changes made elsewhere.
        getActivity().setTitle(R.string.activity_packages);

        recentSearches = AppConfig.loadRecentPackageSearches(getContext());

        refreshTravelClasses();
        refreshSummaryViews();

        // Uses the current live-data value, which can be null before the configuration arrives;
        // showDisclaimer passes it through to EmptyStateHelper.
        showDisclaimer(AppSession.shared.getFeeConfigLiveData().getValue());

        LannelioApplicationImpl lannelioApplication = AppContext.instance;

        // Searches automatically when the arguments ask for it, but only until a navigation has
        // happened; after returning from results the flag prevents a repeat.
        if (!hasNavigatedToResults && getArguments().getBoolean("lannelio.navigateToResults", false)) {
            onSearchButtonClicked((View) null);
        }
    }

    @Override
    public boolean isSearchable() {
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Same keys that onCreate reads, so the request and the navigated flag survive process
        // recreation.
        savedInstanceState.putParcelable("PackageSearchActivity.PackageSearchRequest", searchRequest);
        savedInstanceState.putBoolean("mHasNavigatedToResults", hasNavigatedToResults);
    }

    // ==============================================================================================
    // Methods
    // ==============================================================================================

    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * Runs validation, travel-class correction, the recent-search update and navigation, in that
     * order; a failure at either of the first two steps stops before anything is saved or opened.
     */
    public void onSearchButtonClicked(View v) {
        List<String> errors = searchRequest.validate();
        if (errors.size() > 0) {
            // Only the first validation error is shown.
            Toast.makeText(getActivity(), errors.get(0), Toast.LENGTH_SHORT).show();
        } else {
            // Check travel class is still available
            List<Enums.TravelClass> applicableClasses = travelClassHelper.getApplicableClasses(searchRequest.flight.getDepartureAirport(), searchRequest.flight.getDestinationAirport());
            // If the chosen class does not apply to the route, a replacement is resolved from the
            // applicable list, shown in a dialog and written into the request, and the method
            // returns, so the user must press search again.
            if (!applicableClasses.contains(searchRequest.flight.getTravelClass())) {
                Enums.TravelClass newTravelClass = TravelClassResolver.resolve(applicableClasses, searchRequest.flight.getTravelClass());
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());
                builder.setTitle(R.string.travel_class_not_available_title);
                builder.setMessage(getString(R.string.travel_class_not_available_format,
                        searchRequest.flight.getTravelClass().toStringHR(),
                        AppContext.current().getCountry(),
                        newTravelClass.toStringHR()));
                builder.setPositiveButton(R.string.ok, new OkClickListener());
                builder.show();
                searchRequest.flight.setTravelClass(newTravelClass);
                refreshSummaryViews();
                return;
            }

            // An explicit argument overrides the choice; otherwise native results are used only
            // when the window has passenger numbers.
            boolean isNativeSearchEnabled = getArguments().containsKey("lannelio.OverrideUseNativeSearchResults")
                    ? getArguments().getBoolean("lannelio.OverrideUseNativeSearchResults")
                    : AppSession.shared.countPassengerNumbers(appSearchWindowId) > 0;

            // Save to recent searches unless excluded or already saved
            PackageSearchRequest request = searchRequest;
            // A search is recorded unless its location name is flagged to be excluded; a request
            // without a location name is always recorded.
            if (request == null || request.hotel.getLocationName() == null
                    || !request.hotel.getLocationName().excludeFromRecentSearches()) {
                Gson recentGson = AppConfig.createDateGson();
                boolean alreadySaved = false;
                if (request != null) {
                    // Duplicates are found by comparing the JSON of the request with the JSON of
                    // each stored search, using the same date-aware Gson, so any differing
                    // serialized field makes the search count as new.
                    String requestJson = GsonInstrumentation.toJson(recentGson, request);
                    for (PackageSearchRequest recent : recentSearches) {
                        if (requestJson.equals(GsonInstrumentation.toJson(recentGson, recent))) {
                            alreadySaved = true;
                            break;
                        }
                    }
                    if (!alreadySaved) {
                        // The creation time is stamped only after the duplicate check and only for
                        // new entries, so an existing entry is not rewritten.
                        request.setCreationDate(System.currentTimeMillis());
                    }
                }
                if (!alreadySaved) {
                    ArrayList<PackageSearchRequest> searches = new ArrayList<>();
                    searches.addAll(recentSearches);
                    if (request != null) {
                        // The newest search goes first and the list is capped at five. For
                        // example, five stored searches plus one new one give six, and subList(0,
                        // 5) drops the oldest.
                        searches.add(0, request);
                    }
                    List<PackageSearchRequest> latestSearches = searches.subList(0, Math.min(searches.size(), 5));
                    String searchesJson = GsonInstrumentation.toJson(recentGson, latestSearches);
                    // Stored per country code and written synchronously with commit before
                    // navigation starts.
                    getActivity().getSharedPreferences("PackageSearch", Context.MODE_PRIVATE).edit()
                            .putString("PackageSearch.RecentSearchesList_" + AppContext.current().getCountryCode(), searchesJson)
                            .commit();
                }
            }

            Gson gson = new Gson();
            // A Gson round trip yields a detached copy, so later edits on this form do not change
            // the request handed to the results.
            PackageSearchRequest requestCopy = GsonInstrumentation.fromJson(gson, GsonInstrumentation.toJson(gson, searchRequest), PackageSearchRequest.class);

            // Navigate
            hasNavigatedToResults = true;
            if (isNativeSearchEnabled) {
                // Native path: the search is registered in the session list, and only its id and
                // the window id travel to the results activity.
                PackageSearch packageSearch = new PackageSearch(requestCopy, appSearchWindowId);
                AppSession.shared.packageSearches.add(packageSearch);
                Bundle args = new Bundle();
                args.putString("lannelio.appSearchID", packageSearch.getAppSearchID());
                args.putString("lannelio.appSearchWindowID", appSearchWindowId);

                Intent intent = new Intent().putExtras(args);
                intent.setClass(getActivity(), PackageResultsActivity.class);

                // Screen-view tracking is sent only on the native path, just before the activity
                // starts.
                Analytics.ScreenViewBuilder analyticsScreenBuilder = new Analytics.ScreenViewBuilder();
                analyticsScreenBuilder.attach(getActivity(), this, null, null);
                Analytics.trackEvent("screenview", analyticsScreenBuilder.params);

                getActivity().startActivity(intent);
            } else {
                Context context = getContext();
                String baseUrl = AppContext.current().getStringResource(ConfigKeys.Strings.server_package_booking_path);
                // Web path: the configured booking path gets a trailing slash if missing, then the
                // results route, then query parameters from the copied request.
                boolean appendSlash = baseUrl.endsWith("/");
                if (!appendSlash) baseUrl = TextUtils2.appendPath(baseUrl, "/");
                baseUrl = TextUtils2.appendPath(baseUrl, "#/results");
                String url = SSHelper.appendQueryParams(baseUrl, requestCopy.toQueryParams());
                Intent intent = GenericDetailActivity.createIntent(context, HybridWebFragment.class,
                        "packages_web", "Package Results");
                // These extras configure the hosted web view: DOM storage, a custom user agent, no
                // deep-link interception and a hidden action bar.
                intent.putExtra("WebFragment.RequestedURL", url);
                intent.putExtra("WebFragment.DomStorageEnabled", true);
                intent.putExtra("WebFragment.SetCustomUserAgent", true);
                intent.putExtra("WebFragment.DontInterceptDeeplinks", true);
                intent.putExtra("GenericDetailActivity.HideActionBar", true);
                getActivity().startActivity(intent);
            }
        }
    }

    /**
     * Opens the travel-class dialog with the current class and, once both airports are set, the
     * names of the classes that apply to the route. Request 108 sends the pick back to
     * onActivityResult.
     */
    public void onTravelClassClicked(View v) {
        TravelClassDialog travelClassDialog = new TravelClassDialog();

        Bundle travelClassArgs = new Bundle();
        if (searchRequest.flight.getTravelClass() != null) {
            travelClassArgs.putString("selectedTravelClass", searchRequest.flight.getTravelClass().name());
        }
        if (searchRequest.flight.getDepartureAirport() != null && searchRequest.flight.getDestinationAirport() != null) {
            List<Enums.TravelClass> travelClasses = travelClassHelper.getApplicableClasses(searchRequest.flight.getDepartureAirport(), searchRequest.flight.getDestinationAirport());
            ArrayList<String> travelClassNames = CollectionUtils.map(travelClasses, new TravelClassNameMapper(17));
            travelClassArgs.putStringArrayList("applicableTravelClasses", travelClassNames);
        }
        travelClassDialog.setArguments(travelClassArgs);
        travelClassDialog.setTargetFragment(PackageSearchRequestFragment.this, 108);
        travelClassDialog.setCancelable(true);
        androidx.fragment.app.FragmentManager fragmentManager = getBaseActivity().getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.addToBackStack("TravelClassDialog");
        // Shown through a transaction added to the back stack, so back dismisses the dialog first.
        travelClassDialog.show(transaction, "TravelClassDialog");
    }

    /**
     * Rebuilds the disclaimer on each call by inflating a fresh frame, filling it from the fee
     * configuration and window searches, and replacing the container's children so repeated calls
     * do not stack frames.
     */
    public void showDisclaimer(PaymentFeeConfig response) {

        if (disclaimerContainer == null) {
            Log.e("PackageSearchRequestFragment", "Disclaimer container view not ready. Response: " + response);
            return;
        }

        Context context = disclaimerContainer.getContext();
        ArrayList windowSearches = AppSession.shared.getWindowSearches(appSearchWindowId);

        View frame = View.inflate(context, R.layout.cell_empty_nontransparent, null);

        EmptyStateHelper.show(frame, response, windowSearches, "packages");

        // Top padding is the larger of margin_top and five list-item heights; for example, 16 and
        // 5 × 40 give 200 pixels.
        int paddingTop = Math.max(getResources().getDimensionPixelSize(R.dimen.margin_top),
                getResources().getDimensionPixelSize(R.dimen.listSmallItemHeight) * 5);

        // Extends the frame's own bottom padding instead of replacing it.
        int paddingBottom = frame.getPaddingBottom() + getResources().getDimensionPixelSize(R.dimen.button_corner_radius);

        frame.setPadding(0, paddingTop, 0, paddingBottom);

        disclaimerContainer.removeAllViews();
        disclaimerContainer.addView(frame);
    }

    /**
     * Syncs the room rows with the request in two passes: first it drops rows whose room is gone,
     * then it reuses or inserts a row for each room in list order.
     */
    public void refreshRoomViews() {

        LayoutInflater inflater = LayoutInflater.from(roomsContainer.getContext());

        // Remove any Rooms which have been deleted
        for (int i = 0; i < roomsContainer.getChildCount(); i++) {
            View child = roomsContainer.getChildAt(i);
            PackageSearchRequest.RoomRequest room = (PackageSearchRequest.RoomRequest) child.getTag();
            if (searchRequest.hotel.getRooms().indexOf(room) < 0) {
                roomsContainer.removeView(child);
                // Stepping back after a removal keeps the next child, which has shifted into this
                // index, from being skipped.
                i--;
            }
        }

        // Add/Update Room views
        for (int i = 0; i < searchRequest.hotel.getRooms().size(); ++i) {
            PackageSearchRequest.RoomRequest room = searchRequest.hotel.getRooms().get(i);
            View roomView = roomsContainer.findViewWithTag(room);
            if (roomView == null) {
                roomView = inflater.inflate(R.layout.cell_hotel_request_room_guests, roomsContainer, false);
                roomView.setOnClickListener(roomClickListener);
                roomView.findViewById(R.id.btn_delete).setOnClickListener(removeRoomListener);
                // A new row is inserted at the room's index, so rows stay in list order.
                roomsContainer.addView(roomView, i);
            }
            // Tags are reset even on reused rows, so the row and its delete button always point to
            // the current room.
            roomView.setTag(room);
            // Remove button, with exception of first room item
            View removeBtn = roomView.findViewById(R.id.btn_delete);
            removeBtn.setTag(room);
            // INVISIBLE rather than GONE keeps the first row aligned while leaving it without a
            // delete button, so the form cannot drop to zero rooms.
            removeBtn.setVisibility(i == 0 ? View.INVISIBLE : View.VISIBLE);
            // Produces descriptions such as "Room 2" and "3 Guests", or "1 Guest" for a single
            // guest.
            ViewUtils.setContentDescriptions(roomView, String.format("Room %d", i + 1), String.format("%d Guest%s", room.getTotalGuests(), room.getTotalGuests() == 1 ? "" : "s"));
        }

        ViewBinder addRoom = (ViewBinder) viewHelper.select(R.id.button_add_room);
        // Adding is allowed only below MAX_NUMBER_OF_ROOMS.
        addRoom.setEnabled(searchRequest.hotel.getRooms().size() < PackageSearchRequest.MAX_NUMBER_OF_ROOMS);
    }

    /**
     * Redraws every summary field from the request: departure, destination, flight and hotel
     * dates, the two switches and the travel class, and finally the room rows.
     */
    public void refreshSummaryViews() {

        Airport departure = searchRequest.flight.getDepartureAirport();

        boolean isDepartureFavourite = false;
        if (departure != null) {
            if (favouriteAirportCodes == null) {
                favouriteAirportCodes = AirportLookup.loadFavouriteAirports(getActivity());
            }
            isDepartureFavourite = favouriteAirportCodes.contains(departure.getTsaAirportCode());
        }

        // Departure
        if (departure != null) {
            viewHelper.select(R.id.text_departure_code).setText(departure.getCity());
            String detail = String.format("%s (%s), %s", departure.getAirport(), departure.getTsaAirportCode(), departure.getCountry());
            viewHelper.select(R.id.text_departure_detail).setText(detail);
        } else {
            // With no departure, placeholder text is shown and the favourite icon is hidden.
            viewHelper.select(R.id.text_departure_code).setText(R.string.triple_dash);
            viewHelper.select(R.id.text_departure_detail).setText(R.string.initial_flight_detail_from);
        }
        viewHelper.select(R.id.ic_flightsearch_departure_favourite).setVisibility(isDepartureFavourite ? View.VISIBLE : View.GONE);

        // Destination

        Airport destination = searchRequest.flight.getDestinationAirport();
        SearchText locationName = searchRequest.hotel.getLocationName();
        boolean isDestinationFavourite = false;
        // Full airport detail and the favourite check are used only when the request has both a
        // location name and a destination airport, and ObjectUtils.matches rejects the pair of
        // base airport code and city. With only a location name, its airport code or "To" and its
        // joined parts are shown.
        if (locationName != null && destination != null && !ObjectUtils.matches(destination.getBaseAirportCode(), destination.getCity())) {
            viewHelper.select(R.id.text_destination_code).setText(locationName.getAutoTextSplit()[0]);
            String detail = String.format("%s (%s), %s", destination.getAirport(), destination.getTsaAirportCode(), destination.getCountry());
            viewHelper.select(R.id.text_destination_detail).setText(detail);
            if (favouriteAirportCodes == null) {
                favouriteAirportCodes = AirportLookup.loadFavouriteAirports(getActivity());
            }
            isDestinationFavourite = favouriteAirportCodes.contains(destination.getTsaAirportCode());
        } else if (locationName != null) {
            viewHelper.select(R.id.text_destination_code).setText(StringUtils.orDefault(locationName.getAirportCode(), "To"));
            viewHelper.select(R.id.text_destination_detail).setText(StringUtils.join(", ", locationName.getAutoTextSplit()));
        } else {
            viewHelper.select(R.id.text_destination_code).setText(getString(R.string.triple_dash));
            viewHelper.select(R.id.text_destination_detail).setText(getString(R.string.initial_flight_detail_from));
        }

        if (isDestinationFavourite) {
            viewHelper.select(R.id.ic_flightsearch_destination_favourite).setVisibility(View.VISIBLE);
        } else {
            viewHelper.select(R.id.ic_flightsearch_destination_favourite).hide();
        }

        // Travel Dates
        if (searchRequest.flight.getFromDate() != null && searchRequest.flight.getToDate() != null) {
            String str = String.format("%s %s %s",
                    StringUtils.formatDate(searchRequest.flight.getFromDate(), "EEE, d MMM yyyy", null),
                    ColorResources.DATE_SEPARATOR,
                    StringUtils.formatDate(searchRequest.flight.getToDate(), "EEE, d MMM yyyy", null));
            viewHelper.select(R.id.text_travel_date_selected).setVisibility(View.VISIBLE).setText(str);
            viewHelper.select(R.id.text_travel_date_not_selected).hide();
        } else if (searchRequest.flight.getFromDate() != null && searchRequest.flight.getToDate() == null) {
            String str = getContext().getString(R.string.date_return_missing_return_date, StringUtils.formatDate(searchRequest.flight.getFromDate(), "EEE, d MMM yyyy", null));
            viewHelper.select(R.id.text_travel_date_selected).setVisibility(View.VISIBLE).setText(str);
            viewHelper.select(R.id.text_travel_date_not_selected).hide();
        } else {
            viewHelper.select(R.id.text_travel_date_selected).hide();
            viewHelper.select(R.id.text_travel_date_not_selected).setVisibility(View.VISIBLE);
        }

        viewHelper.select(R.id.label_travel_dates).setText(differentHotelDates ? R.string.flight_dates : R.string.travel_dates);

        // Hotel Dates
        if (differentHotelDates) {
            // Hotel dates are redrawn only when they are kept separate; otherwise their button is
            // hidden below.
            if (searchRequest.hotel.getFromDate() == null) {
                String str = getContext().getString(R.string.title_date_in_out);
                viewHelper.select(R.id.text_hotel_date_not_selected).setVisibility(View.VISIBLE);
                viewHelper.select(R.id.text_hotel_date_selected).hide();
            } else if (searchRequest.hotel.getToDate() == null) {
                String str = getContext().getString(R.string.date_return_missing_return_date, StringUtils.formatDate(searchRequest.hotel.getFromDate(), "EEE, d MMM yyyy", null));
                viewHelper.select(R.id.text_hotel_date_not_selected).hide();
                viewHelper.select(R.id.text_hotel_date_selected).setVisibility(View.VISIBLE).setText(str);
            } else {
                String str = String.format("%s %s %s",
                        StringUtils.formatDate(searchRequest.hotel.getFromDate(), "EEE, d MMM yyyy", null),
                        ColorResources.DATE_SEPARATOR,
                        StringUtils.formatDate(searchRequest.hotel.getToDate(), "EEE, d MMM yyyy", null));
                viewHelper.select(R.id.text_hotel_date_not_selected).hide();
                viewHelper.select(R.id.text_hotel_date_selected).setVisibility(View.VISIBLE).setText(str);
            }
        }

        int visibility = differentHotelDates ? View.VISIBLE : View.GONE;

        viewHelper.select(R.id.different_hotel_dates_switch).setChecked(differentHotelDates);
        // The separate-dates switch can be turned on only after a flight start date exists, but
        // can always be turned off.
        viewHelper.select(R.id.different_hotel_dates_switch).setEnabled(differentHotelDates || searchRequest.flight.getFromDate() != null);
        viewHelper.select(R.id.txt_different_hotel_dates).setEnabled(differentHotelDates || searchRequest.flight.getFromDate() != null);
        viewHelper.select(R.id.button_hotel_dates).setVisibility(visibility);
        viewHelper.select(R.id.different_hotel_dates_msg).setVisibility(visibility);
        viewHelper.select(R.id.package_flexi_switch).setChecked(searchRequest.isFlexiOnly());
        //Travel class
        if (searchRequest.flight.getTravelClass() != null)
            viewHelper.select(R.id.txt_travel_class).setText(searchRequest.flight.getTravelClass().toStringHR());

        // Each summary refresh also syncs the room rows, so callers that change rooms or dates
        // need only this one call.
        refreshRoomViews();
    }

    /**
     * Prefetches applicable classes only once both airports are known; onResume calls it before
     * any search or dialog asks for them.
     */
    public void refreshTravelClasses() {
        if (searchRequest.flight.getDepartureAirport() != null && searchRequest.flight.getDestinationAirport() != null) {
            travelClassHelper.prefetch(searchRequest.flight.getDepartureAirport(), searchRequest.flight.getDestinationAirport());
        }
    }

}
