/*
 * Hotel search form fragment that owns one HotelSearchRequest and keeps its summary views in step
 * with it. The request is restored from saved state or arguments, or built with defaults from the
 * session's stored passengers. Location, dates and rooms are edited in other screens whose results
 * return through onActivityResult codes 206, 210 and 211. The search button validates, records
 * recent searches in SharedPreferences, then opens native results or a web view, or runs a
 * HotelSearchTask; in-flight calls are counted in pendingRequests through Starting and Completed.
 * A location client connected between onStart and onStop supplies the current-location fix.
 */
package au.com.lannelio.activity.hotels;

import util.StringUtils;
import util.ViewUtils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseActivity;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.GenericDetailActivity;
import au.com.lannelio.activity.account.AdultFilter;
import au.com.lannelio.activity.flights.FlightCheckoutActivity;
import au.com.lannelio.activity.flights.HybridWebFragment;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.config.AppConfig;
import au.com.lannelio.config.ConfigKeys;
import au.com.lannelio.easywsdl.IServiceEvents;
import au.com.lannelio.easywsdl.OperationResult;
import au.com.lannelio.easywsdl.findflights.PassengerNumbers;
import au.com.lannelio.models.hotels.HotelFavourite;
import au.com.lannelio.models.hotels.jsonapi.HotelAvailabiltyApi;
import au.com.lannelio.models.hotels.jsonapi.HotelSearchApi;
import au.com.lannelio.models.hotels.jsonapi.HotelSearchRequest;
import au.com.lannelio.models.hotels.jsonapi.RoomRequest;
import au.com.lannelio.models.hotels.jsonapi.SearchText;
import au.com.lannelio.ui.views.HorizontalListView;

import binder.FormBinder;
import binding.ViewBinder;

import collections.CollectionUtils;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import adapters.ListAdapterBase;

import analytics.Analytics;

import booking.PassengerFormatException;
import config.PaymentFeeConfig;
import booking.RoomUtils;

import au.com.lannelio.models.hotels.HotelSearch;

import icons.ColorResources;

import ui.EmptyStateHelper;
import uihelpers.IconGlyphs;

import drawables.IconDrawable;

import geocoding.FlightPairListener;

import favourites.CarSearchTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CancellationException;

public class HotelSearchRequestFragment extends BaseFragment implements IServiceEvents, GoogleApiClient.ConnectionCallbacks, LocationListener, HotelFavouritesListFragment.OnFavouriteClickListener {
    public static final int noRequestCode = 0;

    public HorizontalListView favouritesList;
    public GoogleApiClient googleApiClient;
    public HotelSearchRequest searchRequest;
    public String appSearchWindowId;
    public FormBinder binder;
    public ScrollView scrollView;
    /**
     * Reference point for onLocationChanged: a new fix within 500 m of it reuses geocodeAddresses
     * instead of geocoding again.
     */
    public LatLng currentLatLng;
    /**
     * Attached to the native results intent only when the request's location is valid.
     */
    public ArrayList<Address> geocodeAddresses;
    /**
     * In-flight service calls. Starting adds one; Completed and a cancel in onSearchButtonClicked
     * each take one away. isReady reports true only at zero, and every change is pushed to the
     * activity through updateReadyState.
     */
    public int pendingRequests;
    /**
     * Kept so that a second tap on the search button cancels the running task, and so that
     * onResume does not start an automatic search while one exists.
     */
    public HotelSearchTask searchTask;
    public ViewGroup disclaimerContainer;
    public LinearLayout roomsContainer;
    /**
     * Recent HotelSearchRequest objects, reloaded from AppConfig on every onResume. They feed the
     * location picker and the duplicate check when a search is saved.
     */
    public ArrayList recentSearches;
    /**
     * Set whenever the user is sent to results, and saved in instance state. It stops the
     * argument-driven automatic search in onResume from running again after the user returns.
     */
    public boolean hasNavigatedToResults;

    public HotelSearchRequestFragment() {
    }

    /**
     * Default request: "my location" with placeholder coordinates, check-in today and check-out
     * two days later. Rooms come from the window's stored room passengers, then from its passenger
     * numbers, and finally from one default room. For example, a search opened on day D gets
     * check-in D and check-out D+2.
     */
    public static HotelSearchRequest buildSearchRequest(String windowId) {
        HotelSearchRequest hotelSearchRequest = new HotelSearchRequest();
        hotelSearchRequest.setLocationName(SearchText.makeMyLocation());
        // Placeholder coordinates; onSearchButtonClicked replaces them with a real fix when the
        // location is still "my location" at search time.
        hotelSearchRequest.setLocation(new LatLng(0, 0), 1);
        Calendar today = Calendar.getInstance();
        StringUtils.clearTime(today);
        hotelSearchRequest.setCheckInDate(today.getTime());
        today.add(Calendar.DAY_OF_YEAR, 2);
        hotelSearchRequest.setCheckOutDate(today.getTime());
        if (windowId != null) {
            ArrayList passengers = AppSession.session.getRoomPassengers(windowId);
            if ( passengers != null) {
                try {
                    hotelSearchRequest.getRoomRequests().addAll(RoomUtils.toRoomRequests(passengers));
                }catch (PassengerFormatException e){
                    // A conversion failure is only logged, so the passenger-number fallback below
                    // still gets its chance.
                    Log.e("HotelSearchRequestFragment", "Invalid passengers for hotel search", e);
                }
            }

            // The second source is used only when the first added no rooms.
            if ( hotelSearchRequest.getRoomRequests().isEmpty()) {
                PassengerNumbers passengerNumbers = AppSession.session.getPassengerNumbers(windowId);
                if ( passengerNumbers != null) {
                    hotelSearchRequest.getRoomRequests().add(RoomRequest.fromPassengerNumbers(passengerNumbers));
                }
            }
        }

        // Guarantees at least one room. refreshRooms relies on a first room existing, because room
        // 0's delete button is hidden and it can never be removed.
        if ( hotelSearchRequest.getRoomRequests().isEmpty()) {
            hotelSearchRequest.getRoomRequests().add(RoomRequest.makeDefault());
        }
        return hotelSearchRequest;
    }

    @Override
    public final void Completed(OperationResult<?> operationResult) {
        if (getActivity() == null) {
            Log.e("HotelSearchRequestFragment", "Activity gone for " + operationResult.MethodName);
            return;
        }

        // A cancelled call was already subtracted from pendingRequests in onSearchButtonClicked,
        // so decrementing here would count it twice.
        if (operationResult.Exception instanceof CancellationException) {
            return;
        }

        pendingRequests--;
        getBaseActivity().updateReadyState(this, isReady());

        if (operationResult.Exception == null) {
            Object result = operationResult.Result;
            if (result instanceof SearchResult) {
                SearchResult searchResult = (SearchResult) result;
                HotelSearch search = new HotelSearch((HotelSearchRequest) operationResult.Request, appSearchWindowId);
                search.setResponse(searchResult.response);
                // A missing availability is treated the same as no results.
                if (search.emptyResults() || searchResult.availability == null) {
                    // Show dialog with appropriate error message
                    HotelSearchRequest request = search.searchRequest;
                    // A request naming a hotel id gets the "no availability" wording; any other
                    // request gets the general "no results" wording.
                    boolean hotel = request != null && request.getHotelId() != null;
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle(hotel ? R.string.hotels_empty_availability_title : R.string.hotels_empty_results_title);
                    builder.setMessage(hotel ? R.string.hotels_empty_availability_msg : R.string.hotels_empty_results_msg);
                    builder.setPositiveButton(R.string.ok, null);
                    builder.show();
                } else {
                    search.setAvailability(searchResult.availability);
                    AppSession.session.searchResults.searches.add(search);
                    // This checks the fragment's current request, not the request carried by the
                    // completed result. If the user has changed it meanwhile, the outcome can
                    // differ.
                    if (searchRequest.getHotelId() != null) {
                        // Open hotel detail
                        Bundle extras = new Bundle();
                        extras.putString("lannelio.appSearchWindowID", search.appSearchWindowId);
                        extras.putString("lannelio.appSearchID", search.appSearchId);
                        extras.putString("lannelio.HotelToken", searchRequest.getHotelId());
                        // The detail activity finds the stored search through the window and
                        // search ids, and finds the hotel through the token.
                        Intent intent = BaseActivity.createIntent(extras);
                        intent.setClass(getActivity(), HotelDetailActivity.class);
                        hasNavigatedToResults = true;
                        startActivity(intent);
                        Analytics.ScreenViewBuilder builder = new Analytics.ScreenViewBuilder();
                        builder.init(getActivity(), this, null, null);
                        builder.addSearchData(search);
                        Analytics.track("hotels_search", builder.params);
                    }
                }
            }
        } else {
            AppContext.application.serviceErrorHandler.handle(operationResult);
        }
    }

    @Override
    public final void Starting() {
        // Paired with the decrement in Completed or in the cancel branch of onSearchButtonClicked;
        // the ready state is false while the count is non-zero.
        pendingRequests++;
        getBaseActivity().updateReadyState(this, isReady());
    }

    @Override
    public final boolean isSearchable() {
        return true;
    }

    @Override
    public final boolean isReady() {
        return pendingRequests == 0;
    }

    @Override
    public final void onFavouriteClicked(HotelFavourite hotelFavourite) {
        // Only the location changes; dates and rooms stay as they were.
        searchRequest.setLocationName(SearchText.makeFavouriteHotelSearch(hotelFavourite));
        refreshSummary();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 206) {
            // A missing extra becomes 0, which turns into a Date at the epoch rather than null.
            long dateFrom = data.getLongExtra("dateFrom", 0);
            long dateTo = data.getLongExtra("dateTo", 0);
            Date checkInDate = new Date(dateFrom);
            Date checkOutDate = new Date(dateTo);
            searchRequest.setCheckInDate(checkInDate);
            searchRequest.setCheckOutDate(checkOutDate);
            refreshSummary();
        } else if (requestCode == 210) {
            // Only the location name is taken from the returned request.
            HotelSearchRequest request = data.getParcelableExtra("HotelSearchActivity.HotelSearchRequest");
            searchRequest.setLocationName(request.getLocationName());
            refreshSummary();
        } else if (requestCode == 211) {
            RoomRequest request = data.getParcelableExtra("Room");
            int index = data.getIntExtra("RoomIndex", 0);
            // The index comes from the extras, defaulting to 0. It must still be valid for the
            // current room list, or get() throws.
            RoomRequest oldRequest = searchRequest.getRoomRequests().get(index);
            // The editor got a clone, so the returned room is a different object. Retagging the
            // existing view lets refreshRooms find and reuse it instead of removing it and
            // inflating a new one.
            View view = roomsContainer.findViewWithTag(oldRequest);
            if (view != null) {
                view.setTag(request);
            }
            searchRequest.getRoomRequests().set(index, request);
            refreshSummary();
        }
    }

    public View.OnClickListener locationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the destination picker. When recent searches are loaded, it passes up to five
            // distinct recent destinations in saved order; the list is stored newest first. If
            // recentSearches is null, the picker opens with no arguments at all.
            Fragment fragment = new LocationSearchFragment2();
            Bundle extras = new Bundle();
            if (recentSearches != null) {
                ArrayList<SearchText> results = new ArrayList();
                ArrayList areaIds = new ArrayList();
                Iterator iterator = recentSearches.iterator();

                while(iterator.hasNext()) {
                    HotelSearchRequest search = (HotelSearchRequest)iterator.next();
                    SearchText text = search.getLocationName();
                    // Skips empty names, target-location entries and repeated area ids. For
                    // example, saved areas A, A, B give [A, B].
                    if (text != null && !text.isTargetLocation() && !areaIds.contains(text.getAreaId())) {
                        areaIds.add(text.getAreaId());
                        results.add(text);
                    }
                }

                extras.putParcelableArrayList("recentSearches", new ArrayList(results.subList(0, Math.min(5, results.size()))));
                extras.putInt("mode", LocationSearchFragment2.MODE_HOTEL);
                extras.putString("lannelio.gtm.ScreenName", "add_hotels_destination");
                // A target-location name is passed along as the current selection; other kinds are
                // not.
                if (searchRequest.getLocationName() != null && searchRequest.getLocationName().isTargetLocation()) {
                    extras.putSerializable("searchLocation", searchRequest.getLocationName());
                }

                fragment.setArguments(extras);
            }

            getBaseActivity().showFragment(0, fragment, "LocationSearchFragment2");
        }
    };
    public View.OnClickListener dateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The selectable range runs from today to today plus the checkout-days limit plus one
            // day. For example, a limit of 365 puts the upper bound 366 days ahead.
            Calendar lowerLimit = Calendar.getInstance();
            StringUtils.clearTime(lowerLimit);
            int nMaxStay = AppContext.getConfig().getIntegerResource(ConfigKeys.HotelIntegerResources.hotel_checkout_days_limit);
            Calendar upperLimit = Calendar.getInstance();
            StringUtils.clearTime(upperLimit);
            upperLimit.add(Calendar.DATE, nMaxStay + 1);

            Fragment fragment = new HotelCalendarFragment();
            Bundle extras = new Bundle();

            extras.putLong("lowerLimit", lowerLimit.getTime().getTime());
            extras.putLong("upperLimit", upperLimit.getTime().getTime());
            if (searchRequest.getCheckInDate() != null) {
                extras.putLong("dateFrom", searchRequest.getCheckInDate().getTime());
            }
            if (searchRequest.getCheckOutDate() != null) {
                extras.putLong("dateTo", searchRequest.getCheckOutDate().getTime());
            }
            // Day counts appear to include both the check-in and check-out days. So minDays 2 is
            // one night, and a nights limit of 28 becomes maxDays 29 while the message still says
            // 28.
            extras.putInt("minDays", 2);
            nMaxStay = AppContext.getConfig().getIntegerResource(ConfigKeys.HotelIntegerResources.hotel_nights_limit);
            extras.putInt("maxDays", nMaxStay + 1);
            extras.putString("maxDaysMsg", getString(R.string.hotel_max_dates_msg, nMaxStay));
            extras.putString("GenericDetailActivity.Title", getString(R.string.title_date_in_out));
            extras.putString("lannelio.gtm.ScreenName", getProductName() + "_date_picker");
            fragment.setArguments(extras);
            // The target fragment and code 206 route the chosen dates back to onActivityResult.
            fragment.setTargetFragment(HotelSearchRequestFragment.this, 206);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            // The calendar replaces the content of the child container and is added to the back
            // stack, so Back returns to the form.
            transaction.replace(R.id.fragment_child_container_hotel_search_request, fragment, null);
            transaction.addToBackStack("HotelCalendarFragment");
            transaction.commit();
            getBaseActivity().trackScreenView(fragment, "HotelCalendarFragment");

        }
    };

    @Override
    public final void onConnected(Bundle bundle) {
        // One update per connection. onStart reconnects each time, so a fresh fix is requested
        // every time the fragment becomes visible.
        LocationRequest locationRequest = LocationRequest.create()
                .setNumUpdates(1);
        try {
            // Without location permission no update arrives. onSearchButtonClicked later falls
            // back to last known locations and to its permission dialog.
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        } catch (SecurityException e) {
            // Location permission not granted
        }
    }

    @Override
    public final void onConnectionSuspended(int i) {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps fields such as searchTask, pendingRequests and the request
        // across configuration changes.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        googleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .build();

        // getArguments() is dereferenced here and in other methods, so the fragment must always be
        // created with an arguments bundle.
        appSearchWindowId = getArguments().getString("lannelio.appSearchWindowID",
                AppSession.session.defaultWindowId);

        // Saved state takes priority over the arguments, so edits survive recreation.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getArguments();
        if ( bundle != null) {
            searchRequest = bundle.getParcelable("HotelSearchActivity.HotelSearchRequest");
        }
        if ( savedInstanceState != null) {
            hasNavigatedToResults = savedInstanceState.getBoolean("mHasNavigatedToResults", false);
        }

        // A request supplied from outside has its rooms replaced by a single room built from the
        // window's passenger numbers, when the session has them.
        if (searchRequest != null) {
            if (appSearchWindowId != null) {
                PassengerNumbers passengerNumbers = AppSession.session.getPassengerNumbers(appSearchWindowId);
                if (passengerNumbers != null) {
                    searchRequest.getRoomRequests().clear();
                    searchRequest.getRoomRequests().add(RoomRequest.fromPassengerNumbers(passengerNumbers));
                }
            }

        } else {
            // When the window already has searches, the default "my location" is cleared so that
            // the user picks a destination.
            searchRequest = buildSearchRequest(appSearchWindowId);
            if (AppSession.session.findSearches(appSearchWindowId, null, false).size() > 0) {
                searchRequest.setLocationName(null);
            }
        }
        // The fee config can arrive before the view exists; showDisclaimer guards against that,
        // and onResume shows it again with the current value.
        AppSession.session.getFeeConfigStore().observe(this, this::showDisclaimer);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_hotel_search_request, menu);
    }

    @Override
    public final void onStart() {
        super.onStart();
        googleApiClient.connect();
    }

    @Override
    public final void onStop() {
        // Updates are removed and the client disconnected only while connected; onStart connects
        // again.
        if (googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            googleApiClient.disconnect();
        }
        super.onStop();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // FormBinder works by selection: id() picks a view, and the next call (clicked, text, gone
        // and so on) acts on that view.
        View view = inflater.inflate(R.layout.fragment_hotel_search_request, container, false);
        binder = new FormBinder(view);
        scrollView = view.findViewById(R.id.scrollview);
        roomsContainer = view.findViewById(R.id.hotel_rooms_container);
        disclaimerContainer = view.findViewById(R.id.disclaimer_container);

        // Favourites
        favouritesList = view.findViewById(R.id.horizontallistview_favouritehotels);
        favouritesList.setOnItemClickListener(new CarSearchTask(this));
        // Starts empty; onResume resets its items and hides the strip and its title while the
        // adapter is empty.
        favouritesList.setAdapter(new FavouritesAdapter());

        binder.id(R.id.button_add_room);
        binder.clicked(this::onAddRoomClicked);
        binder.id(R.id.button_hotel_search);
        binder.clicked(this::onSearchButtonClicked);
        binder.id(R.id.btn_view_favourites);
        binder.clicked(this::onViewFavouritesClicked);

        binder.id(R.id.button_hotel_date);
        binder.clicked(dateClickListener);
        binder.id(R.id.button_hotel_location);
        binder.clicked(locationClickListener);

        // Set search button drawable
        IconDrawable drawable = IconDrawable.create(view.getContext(), IconGlyphs.Search);
        // Size and colour are set before the drawable is placed in the search image view.
        drawable.setSize(32);
        drawable.setColor(ColorResources.getColor(view.getContext(), R.color.swap_button_tint));
        binder.id(R.id.img_search);
        ((ImageView) binder.view).setImageDrawable(drawable);
        return view;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_hotel_favourites) {
            Fragment fragment = new HotelFavouritesListFragment();
            // Opens the favourites list with this fragment as its target, using code 101.
            fragment.setTargetFragment(this, 101);
            getBaseActivity().showFragment(0, fragment, "HotelFavouritesListFragment");
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onLocationChanged(Location location) {
        if (searchRequest.getLocationName() == null || !searchRequest.getLocationName().isMyLocation()) {
            return;
        }
        float[] results = null;
        if (currentLatLng != null) {
            results = new float[1];
            Location.distanceBetween(location.getLatitude(), location.getLongitude(),
                    currentLatLng.latitude, currentLatLng.longitude, results);
        }

        FlightPairListener locationConsumer = new FlightPairListener(this, 5);

        // results is only allocated when currentLatLng is set, so the null check must come first
        // for results[0] to be safe.
        if (currentLatLng != null && results[0] < 500) {
            locationConsumer.apply(geocodeAddresses);
        } else {
            final LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            GeocodeTask geocodeTask = new GeocodeTask(this, latLng, locationConsumer);
            // The task runs through the instrumented execute helper so it is traced like other
            // async work.
            AsyncTaskInstrumentation.execute(geocodeTask, getActivity(), latLng);
        }

    }

    /**
     * Acts as a toggle: while a search task is unfinished, a tap cancels it and does nothing more.
     * Otherwise it resolves "my location" coordinates, validates, saves the search to recent
     * searches, and sends the user to native results, a property search task or the web results.
     */
    public void onSearchButtonClicked(View v) {
        boolean cancel = false;
        if (searchTask != null && searchTask.getStatus() != AsyncTask.Status.FINISHED) {
            // Cancel task
            cancel = true;
            searchTask.cancel(true);
            // The manual decrement balances Starting, because Completed ignores the
            // CancellationException this cancel produces.
            pendingRequests--;
            searchTask = null;
            getBaseActivity().updateReadyState(this, isReady());
        }
        if (!cancel) {
            final List<String> errorList;
            if (searchRequest.getLocationName() != null && searchRequest.getLocationName().isMyLocation()) {
                // Fused last location comes first, then the passive provider. The broad catch also
                // covers a missing activity or location service.
                Location location = null;
                if (googleApiClient.isConnected()) {
                    try {
                        location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                    } catch (SecurityException e) {
                        // Location permission not granted
                    }
                }
                if (location == null) {
                    try {
                        location = ((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                    } catch (Exception e) {
                    }
                }
                if (location == null) {
                    // The coordinates are reset before aborting, so no stale fix stays in the
                    // request.
                    searchRequest.setLocation(new LatLng(0, 0), 1);
                    // Without fine-location permission the dialog leads to this app's settings
                    // page; with permission, it leads to the system location settings.
                    if (ColorResources.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(R.string.search_current_location_unavailable_no_permission);
                        builder.setNegativeButton(R.string.cancel, null);
                        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.parse("package:" + getActivity().getPackageName()));
                                startActivity(intent);
                            }
                        });
                        builder.show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(R.string.search_current_location_unavailable);
                        builder.setNegativeButton(R.string.cancel, null);
                        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent =  new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(intent);
                            }
                        });
                        builder.show();
                    }
                    return;
                }
                searchRequest.setLocation(new LatLng(location.getLatitude(), location.getLongitude()), 1);
            }

            errorList = searchRequest.validate();
            // A count above zero means the window already holds results. The extra room and guest
            // checks below, and the default choice of native results, depend on it.
            int numberOfResults = AppSession.session.getResultCount(appSearchWindowId);

            // Validate number of rooms/guests
            if (errorList.size() == 0 && numberOfResults > 0) {
                // Cart limits: the guests across all rooms may not exceed the stored room
                // passengers, and the rooms may not exceed the adults counted by AdultFilter(5).
                // For example, a cart of 3 passengers with 1 adult rejects 4 guests, and also
                // rejects 2 rooms.
                ArrayList passengers = AppSession.session.getRoomPassengers(appSearchWindowId);
                HotelSearchRequest searchRequest1 = searchRequest;
                List<String> requestErrors = searchRequest1.validate();
                String errorMsg;
                if (requestErrors.size() > 0) {
                    errorMsg = requestErrors.get(0);
                } else if (passengers != null) {
                    if (RoomUtils.toPassengers(searchRequest1.getRoomRequests()).size() > passengers.size()) {
                        errorMsg = "The number of guests cannot exceed the number of guests currently in your cart";
                    } else if (searchRequest1.getRoomRequests().size() > CollectionUtils.count(passengers, new AdultFilter(5))) {
                        errorMsg = "The number of rooms cannot exceed the number of adults currently in your cart";
                    } else {
                        errorMsg = null;
                    }
                } else {
                    errorMsg = null;
                }
                if (errorMsg != null) {
                    errorList.add(errorMsg);
                }
            }

            // Only the first error is shown, as a short toast, and the search stops.
            if (errorList.size() > 0) {
                Toast.makeText(getActivity(), errorList.get(0), Toast.LENGTH_SHORT).show();
                return;
            }

            // An explicit argument overrides the choice; without one, the native path is used only
            // when the window already has results.
            boolean useNativeResults = getArguments().containsKey("lannelio.OverrideUseNativeSearchResults")
                    ? getArguments().getBoolean("lannelio.OverrideUseNativeSearchResults")
                    : numberOfResults > 0;

            Gson gson = new Gson();

            // A JSON round trip gives an independent copy, so later edits to the form do not
            // change the request handed to results.
            HotelSearchRequest hotelSearchRequest = GsonInstrumentation.fromJson(gson, GsonInstrumentation.toJson(gson, searchRequest), HotelSearchRequest.class);
            boolean isHotelPropertySearch = searchRequest.getHotelId() != null;

            // Save search to recent searches list
            if (!isHotelPropertySearch) {
                ArrayList recentHotelSearches = recentSearches;
                HotelSearchRequest searchRequest1 = searchRequest;

                if (searchRequest1 == null
                        || searchRequest1.getLocationName() == null
                        || !searchRequest1.getLocationName().excludeFromRecentSearches()) {
                    boolean entryExists = false;
                    // Duplicates are found by comparing date-aware JSON against each saved
                    // request. An exact match means nothing is written and the creation date stays
                    // as it was.
                    Gson gson1 = AppConfig.createDateGson();
                    if (searchRequest1 != null) {
                        // Check if value exists
                        String json1 = gson1 instanceof Gson ? GsonInstrumentation.toJson(gson1, searchRequest1) : gson1.toJson(searchRequest1);
                        Iterator iterator = recentHotelSearches.iterator();

                        while (iterator.hasNext()) {
                            HotelSearchRequest searchRequest2 = (HotelSearchRequest) iterator.next();
                            String json2 = gson1 instanceof Gson ? GsonInstrumentation.toJson(gson1, searchRequest2) : gson1.toJson(searchRequest2);
                            if (json1.equals(json2)) {
                                entryExists = true;
                                break;
                            }
                        }
                        if (!entryExists) {
                            // The live request is stamped, not the copy made above, so the stamp
                            // is stored with it but is not part of the search sent on.
                            searchRequest1.setCreationDate(System.currentTimeMillis());
                        }
                    }
                    if (!entryExists) {
                        ArrayList<HotelSearchRequest> newHotelSearches = new ArrayList<>();
                        newHotelSearches.addAll(recentHotelSearches);
                        if (searchRequest1 != null) {
                            newHotelSearches.add(0, searchRequest1);
                        }
                        // Newest first, capped at five. For example, five saved entries plus a new
                        // one drop the oldest. The list is stored under a key per country code,
                        // and recentSearches itself is refreshed on the next onResume.
                        List requestList = newHotelSearches.subList(0, Math.min(newHotelSearches.size(), 5));
                        String json = gson1 instanceof Gson ? GsonInstrumentation.toJson(gson1, requestList) : gson1.toJson(requestList);
                        SharedPreferences perfs = getActivity().getSharedPreferences("HotelSearch", Context.MODE_PRIVATE);
                        // commit() writes synchronously before navigation continues.
                        perfs.edit().putString("HotelSearch.RecentSearchesList_" + AppContext.getConfig().getCountryCode(), json).commit();
                    }
                }
            }

            if (useNativeResults) {
                if (isHotelPropertySearch) {

                    // Hotel property search
                    HotelSearchRequest searchRequest1 = searchRequest;

                    Gson gson1 = new Gson();
                    // The task gets its own copy. Its result comes back through Completed, which
                    // opens hotel detail.
                    HotelSearchRequest request = GsonInstrumentation.fromJson(gson1, GsonInstrumentation.toJson(gson1, searchRequest1), HotelSearchRequest.class);

                    searchTask = new HotelSearchTask(this, this);
                    searchTask.executeOnNetworkExecutor(request);
                } else {
                    // Show results of location search
                    Intent intent = new Intent(getActivity(), HotelResultsActivity.class);
                    // The first search is registered in the session, and the results activity
                    // looks it up by the ids put in the intent.
                    HotelSearch firstSearchData = new HotelSearch(hotelSearchRequest, appSearchWindowId);
                    AppSession.session.searchResults.searches.add(firstSearchData);
                    intent.putExtra("lannelio.FirstHotelAppSearchID", firstSearchData.appSearchId);
                    intent.putExtra("lannelio.appSearchWindowID", firstSearchData.appSearchWindowId);
                    if (searchRequest.isLocationValid() && geocodeAddresses != null) {
                        intent.putParcelableArrayListExtra("lannelio.LocationSearchGeocode", geocodeAddresses);
                    }
                    hasNavigatedToResults = true;

                    Analytics.ScreenViewBuilder builder = new Analytics.ScreenViewBuilder();
                    builder.init(getActivity(), this, null, null);
                    Analytics.track("screenview", builder.params);
                    startActivity(intent);
                }
            } else {
                // Show results in web view
                hasNavigatedToResults = true;
                Context context = getContext();
                String url = AppContext.getConfig()
                        .getStringResource(ConfigKeys.ConfigKey2.server_hotel_booking_path);
                // A trailing slash is ensured before the hash route. For example, a path ending in
                // "hotels" becomes "hotels/#/results" for an area search, or "hotels/#/hotel" for
                // a property search, before the query parameters are appended.
                if (!url.endsWith("/")) {
                    url = url + "/";
                }
                if (hotelSearchRequest.getHotelId() != null) {
                    // Hotel property search
                    url = url + "#/hotel";
                } else {
                    // Global / area id / map search
                    url = url + "#/results";
                }
                // The query comes from the copied request, not the live form.
                url = SSHelper.appendQueryParams(url, hotelSearchRequest.toQueryParams());
                Intent intent = GenericDetailActivity.createIntent(context, HybridWebFragment.class, "hotels_web", "Hotel Results");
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
     * Redraws everything from searchRequest: location text, then either the date range with a
     * night count or the "not selected" placeholder, then the room rows.
     */
    public final void refreshSummary() {
        updateLocationText();
        if (searchRequest.getCheckInDate() != null && searchRequest.getCheckOutDate() != null) {
            String checkInText = StringUtils.formatDate(searchRequest.getCheckInDate(), "EEE, d MMM yyyy", null);
            String checkOutText = StringUtils.formatDate(searchRequest.getCheckOutDate(), "EEE, d MMM yyyy", null);
            binder.id(R.id.text_hotel_date_not_selected);
            binder.gone();
            binder.id(R.id.text_hotel_date);
            binder.visibility(View.VISIBLE);
            binder.text(String.format("%s %s %s", checkInText, IconGlyphs.ArrowRight, checkOutText));
            // Only counts above 1 use "Nights", so 1 gives "1 Night".
            String numberOfNights = String.format(Locale.getDefault(), "%d %s", searchRequest.getNumberOfNights(),
                    searchRequest.getNumberOfNights() > 1 ? "Nights" : "Night");

            binder.id(R.id.txt_num_nights);
            binder.visibility(View.VISIBLE);
            binder.text(numberOfNights);
        } else {
            binder.id(R.id.text_hotel_date_not_selected);
            binder.visibility(View.VISIBLE);
            binder.id(R.id.text_hotel_date);
            binder.gone();
            binder.id(R.id.txt_num_nights);
            binder.gone();
        }
        refreshRooms();
    }

    /**
     * The location's auto-text parts are split: the first becomes the title, and the rest are
     * joined with ", " as the description. For example, ["Sydney", "NSW", "Australia"] gives
     * "Sydney" and "NSW, Australia". Each part falls back to its placeholder string on its own.
     */
    public final void updateLocationText() {
        SearchText text = searchRequest.getLocationName();
        boolean showFindErrorMessage = FlightCheckoutActivity.class.getName().equals(
                getArguments().getString("lannelio.fromActivityClass"));

        String title;
        String desc;
        if (text != null) {
            try {
                title = text.getAutoTextSplit()[0];
            } catch (Exception e) {
                title = getString(R.string.empty_hotel_location_text_title);
            }
            try {
                desc = StringUtils.join(", ", Arrays.copyOfRange(text.getAutoTextSplit(), 1,
                        text.getAutoTextSplit().length));
            } catch (Exception e) {
                desc = getString(R.string.empty_hotel_location_text_desc);
            }
        } else {
            title = getString(R.string.empty_hotel_location_text_title);
            desc = getString(R.string.empty_hotel_location_text_desc);
        }

        binder.id(R.id.txt_hotel_location);
        binder.text(title);
        binder.id(R.id.txt_hotel_location_desc);
        binder.text(desc);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloaded on each resume, so searches saved by onSearchButtonClicked appear once the user
        // comes back.
        recentSearches = AppConfig.loadRecentHotelSearches(getActivity());

        FavouritesAdapter adapter = (FavouritesAdapter) favouritesList.getAdapter();
        adapter.items = new ArrayList<>();
        adapter.notifyDataSetChanged();
        if (favouritesList.getAdapter().isEmpty()) {
            favouritesList.setVisibility(View.GONE);
            binder.id(R.id.favourites_title_container);
            binder.gone();
        } else {
            favouritesList.setVisibility(View.VISIBLE);
            binder.id(R.id.favourites_title_container);
            binder.visibility(View.VISIBLE);
        }

        refreshSummary();
        // Shown again with the store's current value, because the observer may have fired before
        // the view existed.
        showDisclaimer(AppSession.session.getFeeConfigStore().getValue());

        // Perform search if requested through the arguments
        if (!hasNavigatedToResults &&
                getArguments().getBoolean("lannelio.navigateToResults", false)
                && searchTask == null) {
            // The automatic search runs once: it is skipped after navigation has happened or while
            // a task exists. The null view is never read.
            onSearchButtonClicked(null);
        }
    }

    /**
     * The payload Completed expects from a search call. A response with no results, or a null
     * availability, leads to the empty-results dialog.
     */
    public static final class SearchResult {
        public HotelSearchApi.QueryResponse response;
        public HotelAvailabiltyApi.Availability availability;
    }

    /**
     * Syncs the room views with the room requests.
     */
    public final void refreshRooms() {
        LayoutInflater inflater = LayoutInflater.from(roomsContainer.getContext());
        // First pass: remove views whose tagged request is no longer in the list. The i--
        // re-examines the child that shifted into the freed slot.
        for (int i = 0; i < roomsContainer.getChildCount(); i++) {
            View roomView = roomsContainer.getChildAt(i);
            RoomRequest request = (RoomRequest)roomView.getTag();
            if (searchRequest.getRoomRequests().indexOf(request) < 0) {
                roomsContainer.removeView(roomView);
                i--;
            }
        }

        for (int i = 0; i < searchRequest.getRoomRequests().size(); i++) {
            // Add view
            RoomRequest request = searchRequest.getRoomRequests().get(i);
            // Second pass: views are found by their tagged request, so an existing view is reused
            // and a new one is inserted at the request's index. This keeps the order of views the
            // same as the order of rooms.
            View roomView = roomsContainer.findViewWithTag(request);
            if (roomView == null) {
                roomView = inflater.inflate(R.layout.cell_hotel_request_room_guests, roomsContainer, false);
                roomView.setOnClickListener(roomClickListener);
                roomView.findViewById(R.id.btn_delete).setOnClickListener(removeRoomClickListener);
                roomsContainer.addView(roomView, i);
            }

            roomView.setTag(request);

            // Delete button
            View deleteBtn = roomView.findViewById(R.id.btn_delete);
            deleteBtn.setTag(request);
            // INVISIBLE rather than GONE keeps the first row's layout aligned while preventing the
            // first room from being removed.
            deleteBtn.setVisibility(i == 0 ? View.INVISIBLE : View.VISIBLE);

            String label = String.format("Room %d", i + 1);
            ViewUtils.setDescription(roomView, label, request.toString());
        }
        binder.id(R.id.button_add_room);
        // The add button is disabled once the room count reaches MAX_NUM_ROOMS.
        binder.enabled(searchRequest.getRoomRequests().size() < RoomRequest.MAX_NUM_ROOMS);
    }

    public View.OnClickListener removeRoomClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RoomRequest request = (RoomRequest) v.getTag();
            // The delete button carries its row's request, set in refreshRooms; the list removes
            // the first equal element, and refreshRooms then drops the orphaned view.
            searchRequest.getRoomRequests().remove(request);
            refreshRooms();
        }
    };

    public View.OnClickListener roomClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RoomRequest request = (RoomRequest) v.getTag();
            int roomIndex = searchRequest.getRoomRequests().indexOf(request);
            RoomRequestFragment fragment = new RoomRequestFragment();
            Bundle args = new Bundle();
            // The editor gets a clone, so changes made in the dialog reach the list only when
            // onActivityResult code 211 swaps the room in.
            args.putParcelable("Room", request.clone());
            args.putInt("RoomIndex", roomIndex);
            args.putString("lannelio.gtm.Product", getProductName());
            fragment.setArguments(args);
            fragment.setTargetFragment(HotelSearchRequestFragment.this, 211);
            fragment.show(getFragmentManager(), "RoomRequestFragment_" + roomIndex);
        }
    };

    public void onAddRoomClicked(View v) {
        RoomRequest request = RoomRequest.makeDefault();
        searchRequest.getRoomRequests().add(request);
        // refreshRooms inflates the new row and disables the add button at the room limit.
        refreshRooms();
    }

    public void onViewFavouritesClicked(View view) {
        Intent intent = new Intent(getActivity(), HotelFavouritesActivity.class);
        // The chosen favourite's location returns through onActivityResult code 210.
        startActivityForResult(intent, 210);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys that onCreate reads back.
        outState.putParcelable("HotelSearchActivity.HotelSearchRequest", searchRequest);
        outState.putBoolean("mHasNavigatedToResults", hasNavigatedToResults);
    }

    /**
     * Rebuilds the disclaimer cell from the fee config and the window's disclaimers.
     * removeAllViews stops repeated observer calls from stacking cells. The top padding is the
     * larger of margin_top and five small list items; for example, a 16 px margin and 48 px items
     * give 240 px.
     */
    public final void showDisclaimer(PaymentFeeConfig response) {
        if (disclaimerContainer == null) {
            Log.e("HotelSearchRequestFragment", "Disclaimer container view not ready. Response: " + response);
            return;
        }

        Context context = disclaimerContainer.getContext();
        ArrayList disclaimers = AppSession.session.getDisclaimers(appSearchWindowId);

        View cell = View.inflate(context, R.layout.cell_empty_nontransparent, null);
        EmptyStateHelper.populate(cell, response, disclaimers, "hotels");
        cell.setPadding(0, Math.max(getResources().getDimensionPixelSize(R.dimen.margin_top),
                getResources().getDimensionPixelSize(R.dimen.listSmallItemHeight) * 5), 0, cell.getPaddingBottom());
        disclaimerContainer.removeAllViews();
        disclaimerContainer.addView(cell);
    }

    public final class FavouritesAdapter extends ListAdapterBase<HotelFavourite> {

        public ArrayList<HotelFavourite> items;

        public FavouritesAdapter() {
            super(0, 1, 0);
            items = new ArrayList<>();
            notifyDataSetChanged();
        }

        @Override
        public final View createFooterView(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public final View createHeaderView(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public final List<HotelFavourite> getItems() {
            return items;
        }

        @Override
        public final boolean hasStableIds() {
            return false;
        }

        /**
         * Rows are recycled when convertView is given. A new FormBinder fills the photo and name
         * for the item at this position.
         */
        @Override
        public final View bindView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hcell_favourite_hotel, parent, false);
            }

            HotelFavourite item = getItem(position);
            convertView.setTag(item.getPhotoUrl());

            ViewBinder<FormBinder> binder = new FormBinder(convertView);
            binder.id(R.id.image1);
            // The photo is shown through HotelPhotoLoadListener, which draws it at default
            // density.
            binder.image(item.getPhotoUrl(), new HotelPhotoLoadListener());
            binder.id(R.id.text1);
            binder.text(item.getName());

            return convertView;
        }
    }
}
