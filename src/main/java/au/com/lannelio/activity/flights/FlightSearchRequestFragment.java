/*
 * Holds one flight search request while the user edits it as a return, one-way or multi-stop trip,
 * then validates it and launches the search. onCreate restores the request from saved state or
 * arguments, or builds a new one. It then syncs passenger numbers with the cart and settles on a
 * search mode. setSearchMode reshapes the request between its flat fields and its Steps list, and
 * installs a matching list section whose header and footer views carry the form controls. Click
 * handlers change findRequest in place and call refreshAll to redraw. onSearchButtonClicked checks
 * the request, stores it among recent searches, copies it and starts the results flow;
 * hasNavigatedToResults stops that from repeating.
 */
package au.com.lannelio.activity.flights;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import au.com.lannelio.R;
import au.com.lannelio.activity.ActionClickListener;
import au.com.lannelio.activity.FragmentClickListener;
import au.com.lannelio.activity.ListOrExpandableListFragment;
import au.com.lannelio.activity.account.AccountClickListener;
import au.com.lannelio.activity.account.TravelClassMapper;
import au.com.lannelio.activity.settings.FlightFilterPreferencesFragment;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.config.AppConfig;
import au.com.lannelio.config.ResourceKeys;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.findflights.ArrayOfMultiStopStep;
import au.com.lannelio.easywsdl.findflights.ArrayOfstring;
import au.com.lannelio.easywsdl.findflights.FindFlightsRequest;
import au.com.lannelio.easywsdl.findflights.MultiStopStep;
import au.com.lannelio.easywsdl.findflights.PassengerNumbers;
import au.com.lannelio.models.flights.jsonapi.FlightsJsonMappers;
import au.com.lannelio.models.flights.jsonapi.FrequentFlyerHistory;
import au.com.lannelio.ui.views.NumberPickerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import adapters.ListAdapterBase;
import net.servicestack.android.AndroidServiceClient;
import collections.CollectionUtils;
import core.InvalidPassengerException;
import core.PassengerNumberParser;
import config.PaymentFeeConfig;
import drawables.IconDrawable;
import binder.FormBinder;
import intents.SearchIntents;
import permissions.AppPermissionHelper;
import flightsearch.FlightSearch;
import search.LocationAsyncTask;
import search.TravelClassResolver;
import analytics.Analytics;
import icons.ColorResources;
import ui.EmptyStateHelper;
import util.SpanUtils;
import util.StringUtils;
import binding.ViewBinder;
import v4.AddLegClickListener;
import v4.OfferPredicate;

/**
 * findRequest is the one object that every leg view, header and footer reads (leg views reach it
 * through getRequest). Each handler below edits it and then redraws through refreshAll, so there
 * is no separate form state to keep in sync.
 */
@Instrumented
public class FlightSearchRequestFragment
        extends ListOrExpandableListFragment
        implements FlightSearchHost
{
    /**
     * Marks that no tab has been chosen yet. onCreate always replaces it with one of the three
     * mode ids before any view reads searchMode.
     */
    private static final int noMode = 0;

    /**
     * Key for the session cart, passenger numbers, search history and the flights service client.
     * It may be null, and every cart check below is skipped in that case.
     */
    public String searchWindowId;
    public HashSet pendingSet;
    /**
     * Reloaded from preferences on each onResume, before the automatic search there can run.
     * onSearchButtonClicked iterates it without a null check, so it must be loaded before any
     * search.
     */
    public ArrayList recentRequests; // List<FindFlightsRequest>
    public HashSet<String> favouriteAirportCodes;
    /**
     * One listener instance is attached to the mode tab group of both list sections, so a tab
     * change in either layout reaches this fragment.
     */
    public ModeTabListener modeTabListener = new ModeTabListener(this);
    /**
     * Becomes true once a search has been launched or existing results opened. It is saved in the
     * instance state so that recreation or a later resume does not repeat the navigation requested
     * by the arguments.
     */
    public boolean hasNavigatedToResults;

    public FindFlightsRequest findRequest;
    public ViewBinder headerHolder;
    /**
     * Holds R.id.mode_return, R.id.mode_oneway or R.id.mode_multistop. The same value is passed
     * straight to RadioGroup.check, so it doubles as the id of the tab to select.
     */
    public int searchMode;
    /**
     * Refreshed for single-leg routes in refreshTravelClasses and queried again on search and when
     * the class dialog opens.
     */
    public TravelClassResolver travelClassResolver = new TravelClassResolver();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps findRequest and the other fields across configuration
        // changes. The arguments must be non-null, since they are read without a check.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        searchWindowId = getArguments().getString("lannelio.appSearchWindowID", AppSession.instance.defaultSearchWindowId);

        // Saved state wins over the arguments, so the request being edited survives recreation. On
        // first creation the arguments may carry a prefilled request and mode under the same keys.
        Bundle restoreState = savedInstanceState != null ? savedInstanceState : getArguments();
        if (restoreState != null) {
            findRequest = restoreState.getParcelable(STATE_FIND_REQUEST_ID);
            searchMode = restoreState.getInt(STATE_SEARCH_MODE, noMode);
        }

        // The navigation flag is read only from saved state and never from arguments, so a fresh
        // fragment always starts with it false.
        if (savedInstanceState != null) {
            hasNavigatedToResults = savedInstanceState.getBoolean(STATE_NAV_TO_RESULTS, false);
        }

        // An earlier search replaces the restored request only if results have not been shown yet
        // and that search finished without an error.
        if (!hasNavigatedToResults && getArguments().containsKey("existingAPPSearchId")) {
            String existingAPPSearchID = getArguments().getString("existingAPPSearchId");
            FlightSearch existingSearch = (FlightSearch) AppSession.instance.searchStore.getSearchByAppSearchID(existingAPPSearchID);
            if (existingSearch != null && existingSearch.error == null)
            {
                findRequest = existingSearch.request;
            }
        }

        if (findRequest != null) {
            // The cart's passenger numbers overwrite the request's. Frequent flyer entries are
            // then brought back in line with the new counts.
            if (searchWindowId != null) {
                // sync passenger numbers with cart:
                PassengerNumbers pax = AppSession.instance.getPassengerNumbers(searchWindowId);
                if (pax != null) {
                    findRequest.PassengerNumbers = pax;
                    findRequest.ensureFrequentFlyersMatchPassengerNumbers();
                }
            }
        }
        else {
            // A new request always starts in return mode unless the arguments already chose a
            // mode.
            findRequest = createRequest(searchWindowId);

            if (searchMode == noMode) {
                searchMode = R.id.mode_return;
            }

            // Use the last known location, or ask for the location permission:
            Location location = null;
            // Any exception from the location lookup, including a denied permission, is swallowed
            // and leaves location null. That leads to the permission request below.
            try {
                LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            }
            catch (Exception ignored) {
            }
            if (location != null) {
                // The last known fix is handed to an async task built with findRequest, so the
                // request can be filled in after onCreate returns.
                AsyncTaskInstrumentation.execute(new LocationAsyncTask(new LocationSearchTask(this, findRequest)), new Location[]{location});
            } else {
                AppPermissionHelper.requestPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        }

        // Only reached for a restored or existing request that came without a mode. For example, a
        // request whose isMulti() is true gets multistop; one with a ReturnDate gets return; any
        // other gets one-way.
        if (searchMode == noMode) {
            // If the ui hasn't been initialised with a view mode yet then derive it from the request
            int result;
            if (findRequest.isMulti()) {
                result = R.id.mode_multistop;
            }
            else {
                result = findRequest.ReturnDate != null ? R.id.mode_return : R.id.mode_oneway;
            }

            searchMode = result;
        }

        // Frequent flyer history is fetched once per creation when the feature flag is on. The
        // client's existing response filter is wrapped with a retry filter given the count 3.
        if (AppContext.getConfig().getBooleanResource(ResourceKeys.ConfigKey.show_frequent_flyer, false)) {
            AndroidServiceClient airlines = SSHelper.getFlightsServiceClient(searchWindowId);
            airlines.ResponseFilter = new RetryResponseFilter(airlines.ResponseFilter, 3);
            airlines.getAsync("frequentflyerhistory", FrequentFlyerHistory.class, new FrequentFlyerHistoryCallback(this, getContext()));
        }

        // A LiveData observer tied to this fragment's lifecycle only fires while it is started,
        // which is after onCreateView has set headerHolder. Each new search view model value
        // redraws the header and list.
        AppSession.instance.getSearchViewModel().observe(this, config -> refreshAll());
    }

    /**
     * These keys are read from both saved state and arguments, so callers that prefill the
     * fragment must use the same strings.
     */
    final private static String STATE_FIND_REQUEST_ID = "FlightSearchActivity.FindFlightsRequest";
    final private static String STATE_NAV_TO_RESULTS = "mHasNavigatedToResults";
    final private static String STATE_SEARCH_MODE = "FlightSearchActivity.SearchMode";

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Writes exactly the three values onCreate reads back. Other fields, such as
        // recentRequests, are rebuilt in onResume instead.
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_FIND_REQUEST_ID, findRequest);
        outState.putBoolean(STATE_NAV_TO_RESULTS, hasNavigatedToResults);
        outState.putInt(STATE_SEARCH_MODE, searchMode);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flight_search_request2, container, false);
        // refreshAll dereferences headerHolder, so it must not run before this method has run.
        headerHolder = new ViewBinder(view);
        return view;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The filter item is hidden as soon as it is inflated, but it still gets a 48-size filter
        // icon. setVisible returns the same item.
        inflater.inflate(R.menu.fragment_flight_search_request, menu);
        MenuItem filterItem = menu.findItem(R.id.menu_flight_filter_preferences);
        MenuItem hiddenItem = filterItem.setVisible(false);
        IconDrawable filterIcon = IconDrawable.create(getContext(), ColorResources.filterIcon);
        filterIcon.setSize(48);
        hiddenItem.setIcon(filterIcon);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the filter item is handled here; it opens the filter preferences fragment through
        // the child manager. Every other item goes to the superclass.
        if (item.getItemId() != R.id.menu_flight_filter_preferences) {
            return super.onOptionsItemSelected(item);
        }
        getChildManager().showFragment(0, new FlightFilterPreferencesFragment(), "FlightFilterPreferences");
        return true;
    }

    /**
     * Picks passengers in order of precedence: first the parsed passenger list for the window,
     * then the session's stored numbers, then one adult. A parse failure is logged and falls
     * through to the next source. With a null searchWindowId the request always gets exactly one
     * adult. It starts in Economy with no partner mode, an empty provider filter and an empty
     * Steps list.
     */
    public static FindFlightsRequest createRequest(String searchWindowId)
    {
        FindFlightsRequest req = new FindFlightsRequest();
        req.ProvidersFilter = new ArrayOfstring();

        PassengerNumbers pax = null;
        if (searchWindowId != null) {
            ArrayList codes = AppSession.instance.parsePassengerList(searchWindowId);
            if (codes != null) {
                try {
                    pax = PassengerNumberParser.parse(codes);
                } catch (InvalidPassengerException e) {
                    Log.e("FlightSearchRequestFragment", "Invalid passengers for flight search", e);
                }
            }
            if (pax == null) {
                pax = AppSession.instance.getPassengerNumbers(searchWindowId);
            }
        }
        if (pax == null){
            pax = new PassengerNumbers();
            pax.NumAdults = 1;
        }
        req.PassengerNumbers = pax;
        req.TravelClass = Enums.TravelClass.Economy;
        req.PartnerRequestMode = Enums.PartnerRequestMode.None;

        req.Steps = new ArrayOfMultiStopStep();
        return req;
    }

    /***
     * Collapses Steps[0] and Steps[1] into DepartureAirport, DestinationAirport and DepartureDate & ReturnDate
     */
    public final void collapseSteps() {
        // Steps must be non-empty or get(0) throws; callers only reach this when isMulti() is
        // true. Example: legs A→B on day 1, B→C on day 5 and C→D on day 9 become A→B departing day
        // 1 and returning day 5. Leg 2's destination and all of leg 3 are dropped.
        MultiStopStep step1 = findRequest.Steps.get(0);
        findRequest.DepartDate = step1.DepartDate;
        findRequest.setDepartureAirport(step1.getDepartureAirport());
        findRequest.setDestinationAirport(step1.getDestinationAirport());
        if (findRequest.Steps.size() > 1) {
            MultiStopStep step2 = findRequest.Steps.get(1);
            findRequest.ReturnDate = step2.DepartDate;
        }
        else {
            findRequest.ReturnDate = null;
        }
        // An empty Steps list is what lets a later switch to multistop rebuild the legs from the
        // flat fields.
        findRequest.Steps.clear();
    }

    /***
     * Refreshes/rebinds header and adapter (refreshes leg views)
     */
    public final void refreshAll() {
        // listAdapter stays null until setSearchMode first installs a section, so only the header
        // is rebound before then.
        bindHeader(headerHolder.root);
        ListAdapter currentAdapter = listAdapter;
        if (currentAdapter != null) {
            ((BaseAdapter) currentAdapter).notifyDataSetChanged();
        }
    }

    public final void setSearchMode(int newMode) {

        switch (newMode) {
            case R.id.mode_multistop:
                // Build the multi-stop legs from the one-way or return form:
                if (StringUtils.isNullOrEmpty(findRequest.Steps)) {
                    MultiStopStep multiLeg1 = new MultiStopStep();
                    multiLeg1.DepartDate = findRequest.DepartDate;
                    multiLeg1.setDepartureAirport(findRequest.getDepartureAirport());
                    multiLeg1.setDestinationAirport(findRequest.getDestinationAirport());
                    findRequest.Steps.add(multiLeg1);

                    MultiStopStep multiLeg2 = new MultiStopStep();
                    multiLeg2.setDepartureAirport(findRequest.getDestinationAirport());
                    if (findRequest.ReturnDate != null) {
                        multiLeg2.DepartDate = findRequest.ReturnDate;
                    }
                    else if (multiLeg1.DepartDate != null) {
                        multiLeg2.DepartDate = new Date(multiLeg1.DepartDate.getTime() + DateUtils.DAY_IN_MILLIS);
                    }
                    findRequest.Steps.add(multiLeg2);

                    // The flat fields are cleared so the trip lives only in Steps while in
                    // multi-stop mode.
                    findRequest.ReturnDate = null;
                    findRequest.DepartDate = null;
                    findRequest.setDepartureAirport(null);
                    findRequest.setDestinationAirport(null);
                }

                break;
            case R.id.mode_oneway:
                if (findRequest.isMulti()) {
                    collapseSteps();
                }
                // Any date taken from the second leg by collapseSteps is discarded here, since a
                // one-way trip has no return.
                findRequest.ReturnDate = null;
                break;
            case R.id.mode_return:
                // Return mode keeps whatever ReturnDate collapseSteps left. That is null when only
                // one leg existed.
                if (findRequest.isMulti()) {
                    collapseSteps();
                }
                break;
            default:
                break;
        }

        // Set the proper list adapter:
        ListAdapterBase currentSection;
        // A section is created only when the kind of section changes. Switching between return and
        // one-way keeps the same SingleLegSection and its cached views, which pick up the new mode
        // when the header is rebound.
        if (newMode == R.id.mode_multistop) {
            currentSection = listAdapter instanceof MultiStopLegsSection ? null : new MultiStopLegsSection();
        }
        else {
            currentSection = listAdapter instanceof SingleLegSection ? null : new SingleLegSection();
        }
        if (currentSection != null) {
            setListAdapter(currentSection);
        }

        // Set before refreshAll so the rebound headers and tabs read the new mode.
        searchMode = newMode;
        refreshTravelClasses();
        refreshAll();
    }

    public final void refreshTravelClasses() {
        // Multi-stop requests and routes missing either airport leave the resolver's last route
        // unchanged.
        if (!findRequest.isMulti() && findRequest.getDepartureAirport() != null && findRequest.getDestinationAirport() != null) {
            travelClassResolver.update(findRequest.getDepartureAirport(), findRequest.getDestinationAirport());
        }
    }

    @Override
    public final boolean isHeaderEnabled() {
        return true;
    }

    @Override
    public final boolean isExpandable() {
        return false;
    }

    public void onAddRemoveLegClicked(View v) {
        // Taps on the add button append a leg. Any other view routed here is treated as a leg's
        // remove button.
        if (v.getId() == R.id.button_add_leg)
        {
            // Add multi-stop leg:
            if (findRequest.Steps.size() > 0)
            {
                MultiStopStep lastLeg = findRequest.Steps.get(findRequest.Steps.size() - 1);
                MultiStopStep newLeg = new MultiStopStep();
                if (lastLeg.DepartDate != null) {
                    // Limit date of new leg:
                    Calendar maxDate = Calendar.getInstance();
                    // The cap is today plus the configured number of days, using the device clock.
                    // Example: a last leg on day 10 gives day 11, unless day 11 lies past the cap,
                    // in which case the cap date is used.
                    maxDate.add(Calendar.DAY_OF_YEAR, AppContext.getConfig().getIntegerResource(ResourceKeys.HotelIntegerResources.max_days_before_flight));
                    // Use sensible default of +1 from previous leg date:
                    newLeg.DepartDate = new Date(lastLeg.DepartDate.getTime() + DateUtils.DAY_IN_MILLIS);
                    if (newLeg.DepartDate.after(maxDate.getTime())) {
                        newLeg.DepartDate = maxDate.getTime();
                    }
                }
                // The new leg starts where the previous leg ends and has no destination yet.
                newLeg.setDepartureAirport(lastLeg.getDestinationAirport());
                findRequest.Steps.add(newLeg);
                ((BaseAdapter) getListView().getAdapter()).notifyDataSetChanged();
            }
        }
        else
        {
            // Remove multi-stop leg:
            if (findRequest.Steps.size() > 2)
            {
                // The remove button's tag must hold the leg position as an Integer; the intValue
                // call makes remove work by index, not by object.
                Integer removePosition = (Integer) v.getTag();

                findRequest.Steps.remove(removePosition.intValue());
                ((BaseAdapter) getListView().getAdapter()).notifyDataSetChanged();
            }
            else if (findRequest.Steps.size() > 0) {
                // Removing from two legs or fewer does not delete a leg: the request collapses
                // into a return trip instead.
                setSearchMode(R.id.mode_return);
            }
        }
    }

    public final void openAirportSearch(String tag, int legNumber, Bundle args) {
        // Any depDest other than "departure", including null, counts as the destination. Example:
        // departure on leg 2 gives the screen name "add_flights_origin_2", while leg 0 gets no
        // suffix. The caller's args bundle is modified and passed on as the fragment's arguments.
        String depDest = args.getString("depDest");
        String screenName = "departure".equals(depDest) ? "add_flights_origin" : "add_flights_destination";
        if (legNumber > 0) screenName += "_" + legNumber;
        args.putString("lannelio.gtm.ScreenName", screenName);
        final Fragment fragment = new AirportSearchFragment();
        fragment.setArguments(args);

        getChildManager().showFragment(0, fragment, tag);
    }

    @Override
    public final FindFlightsRequest getRequest()
    {
        return findRequest;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled results change nothing. For an OK result with request code 108, data must be
        // non-null.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode)
        {
            case DateClickListener.REQUEST_CALENDAR:
                refreshAll();
                break;
            // 108 is the code given to the travel class dialog in onTravelClassClicked. The class
            // name is parsed leniently, and a missing extra keeps the current class.
            case 108:
                String selected = data.getStringExtra("selectedTravelClass");
                if (selected != null) {
                    findRequest.TravelClass = Enums.TravelClass.fromStringLenient(selected);
                }
                refreshAll();
                break;
            // 109 is the code given to the frequent flyer picker. The picker is expected to have
            // updated findRequest itself, so only a redraw is needed.
            case 109:
                refreshAll();
                break;
        }
    }

    public void onPassengersClicked(View v) {
        // Passenger numbers are locked while the cart has items, which keeps them equal to the
        // cart's numbers; onSearchButtonClicked checks that equality too.
        if (searchWindowId != null && AppSession.instance.countCartItems(searchWindowId) > 0) {
            Toast.makeText(getActivity(), R.string.passenger_numbers_disabled, Toast.LENGTH_LONG).show();
            return;
        }

        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        // The pickers edit copies of these numbers, and the request's own object is overwritten
        // only when Done is pressed. Dismissing the sheet any other way leaves the request
        // unchanged.
        final PassengerNumbers passengerNumbers = findRequest.PassengerNumbers; // original values can be modified

        View view = View.inflate(dialog.getContext(), R.layout.fragment_passenger_numbers_picker, null);
        final NumberPickerView adultsPicker = view.findViewById(R.id.np_adults);
        adultsPicker.setMinValue(1);
        adultsPicker.setMaxValue(9);
        adultsPicker.setValue(passengerNumbers.NumAdults); // must be set *after* min/max
        final NumberPickerView childrenPicker = view.findViewById(R.id.np_children);
        childrenPicker.setMinValue(0);
        childrenPicker.setMaxValue(8);
        childrenPicker.setValue(passengerNumbers.NumChildren);
        final NumberPickerView infantsPicker = view.findViewById(R.id.np_infants);
        infantsPicker.setMinValue(0);
        // There can be no more infants than adults. updatePassengerNotes keeps this bound in step
        // as the adult count changes.
        infantsPicker.setMaxValue(passengerNumbers.NumAdults);
        infantsPicker.setValue(passengerNumbers.NumInfants);

        final TextView txtNotes = view.findViewById(R.id.txt_travellers_note);
        final TextView txtNotesMax = view.findViewById(R.id.txt_travellers_note_max);
        PassengerValueChangedListener changeListener = new PassengerValueChangedListener(this, txtNotes, txtNotesMax, adultsPicker, childrenPicker, infantsPicker);
        adultsPicker.setOnValueChangedListener(changeListener);
        childrenPicker.setOnValueChangedListener(changeListener);
        infantsPicker.setOnValueChangedListener(changeListener);
        // Called once before showing so the initial ranges and notes match the starting numbers.
        updatePassengerNotes(txtNotes, txtNotesMax, adultsPicker, childrenPicker, infantsPicker);
        dialog.setContentView(view);
        dialog.setOnShowListener(new DialogShowListener(dialog));
        dialog.show();

        View btnDone = view.findViewById(R.id.btn_done);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This sum counts adults, children and infants together. Example: 5, 3 and 2 make
                // 10, so a toast is shown and the sheet stays open with nothing saved.
                int totalAdults = adultsPicker.getValue() + childrenPicker.getValue() + infantsPicker.getValue();
                if (totalAdults > 9) {
                    Toast.makeText(getActivity(), R.string.validation_max_total_pax, Toast.LENGTH_SHORT).show();
                    return;
                }
                passengerNumbers.NumAdults = adultsPicker.getValue();
                passengerNumbers.NumChildren = childrenPicker.getValue();
                passengerNumbers.NumInfants = infantsPicker.getValue();
                // Frequent flyer entries are reconciled after the counts change and before the
                // header is redrawn.
                findRequest.ensureFrequentFlyersMatchPassengerNumbers();
                refreshAll();
                dialog.dismiss();
            }
        });
    }

    /**
     * Recomputes picker ranges on every value change. At a total of 9 or more, each picker's
     * maximum is set to its current value, so counts can only go down.
     */
    public final void updatePassengerNotes(TextView txtNotes, TextView txtNotesMax, NumberPickerView adultsPicker, NumberPickerView childrenPicker, NumberPickerView infantsPicker) {
        StringBuilder sb = new StringBuilder();

        int totalAdults = adultsPicker.getValue() + childrenPicker.getValue() + infantsPicker.getValue();
        // Example: 2 adults, 5 children and 2 infants total 9, so the maxima become 2, 5 and 2.
        boolean maxPax = totalAdults >= 9;
        if (maxPax) {
            adultsPicker.setMaxValue(adultsPicker.getValue());
            childrenPicker.setMaxValue(childrenPicker.getValue());
            infantsPicker.setMaxValue(infantsPicker.getValue());
        } else {
            // Below the cap, the full ranges are restored. Example: from 2, 5 and 2, dropping
            // adults to 1 gives a total of 8, and the infant count is lowered to 1 before its
            // maximum becomes 1.
            adultsPicker.setMinValue(1);
            adultsPicker.setMaxValue(9-0);
            childrenPicker.setMinValue(0);
            childrenPicker.setMaxValue(9-1);
            if (adultsPicker.getValue() < infantsPicker.getValue()) {
                infantsPicker.setValue(adultsPicker.getValue());
            }
            infantsPicker.setMinValue(0);
            infantsPicker.setMaxValue(adultsPicker.getValue());
        }

        // The maximum passenger note is always filled in but only shown when the cap is reached.
        sb.append(getString(R.string.max_pax_9));
        txtNotesMax.setText(sb);
        txtNotesMax.setVisibility(maxPax ? View.VISIBLE : View.GONE);

        // The builder is reused. The children and infant notes are separated by a blank line when
        // both apply, and the note view is hidden when neither applies.
        sb.setLength(0);
        if (childrenPicker.getValue() > 0) {
            sb.append(getString(R.string.note_children));
        }
        if (infantsPicker.getValue() > 0) {
            if (childrenPicker.getValue() > 0) {
                sb.append("\n\n");
            }
            sb.append(getString(R.string.note_infants));
        }
        boolean showNotes = childrenPicker.getValue() > 0 || infantsPicker.getValue() > 0;
        txtNotes.setText(sb);
        txtNotes.setVisibility(showNotes ? View.VISIBLE : View.GONE);
    }

    public final void onSearchButtonClicked(View v) {

        // Validate request:
        List<String> validationErrors = findRequest.validate();
        // Check pax. numbers match shopping cart
        if (searchWindowId != null) {
            PassengerNumbers pax = AppSession.instance.getPassengerNumbers(searchWindowId);
            if (pax != null && !pax.equals(findRequest.PassengerNumbers)) {
                validationErrors.add("The number of passengers must match the number of "
                        + "passengers currently in your cart");
            }
        }

        if (validationErrors.size() > 0) {
            Toast.makeText(getActivity(), validationErrors.get(0), Toast.LENGTH_SHORT).show();
        }
        else {

            // A null view means the automatic search from onResume. That path skips the travel
            // class check and cannot be stopped by its dialog.
            if (v != null && !findRequest.isMulti()) {
                List<Enums.TravelClass> validClasses = travelClassResolver.resolve(findRequest.getDepartureAirport(), findRequest.getDestinationAirport());
                // When the route lacks the chosen class, the closest available class replaces it
                // and the search does not run. The user sees the dialog and must tap search again.
                if (!validClasses.contains(findRequest.TravelClass)) {
                    // the selected travel class is not available for this route
                    Enums.TravelClass bestAlternative = TravelClassResolver.closestAvailable(validClasses, findRequest.TravelClass);
                    new AlertDialog.Builder(getContext())
                            .setTitle(R.string.travel_class_not_available_title)
                            .setMessage(getString(R.string.travel_class_not_available_format,
                                    findRequest.TravelClass.toStringHR(),
                                    AppContext.getConfig().getCountry(),
                                    bestAlternative.toStringHR()))
                            .setPositiveButton(R.string.ok, new AlertOkClickListener())
                            .show();

                    findRequest.TravelClass = bestAlternative;
                    refreshAll();
                    return;
                }
            }

            new Analytics.ScreenViewBuilder();
            List<FindFlightsRequest> newRecentRequests;
            FindFlightsRequest request = findRequest;
            Gson gson = AppConfig.createDateGson();
            boolean duplicate = false;

            // Store the request in the recent searches unless an identical one is already there
            if (request != null) {
                // Each stored request is serialised with the same date-aware Gson and compared as
                // a JSON string. The new request's JSON is taken before its creation time is
                // stamped.
                String json = gson.toJson(request);
                for (Object item : recentRequests) {
                    FindFlightsRequest r = (FindFlightsRequest) item;
                    String json2 = gson.toJson(r);
                    if (json.equals(json2)) {
                        duplicate = true;
                        break;
                    }
                }
                // Only a request that is not already stored gets a new creation time. A duplicate
                // keeps its old time and its position in the list.
                if (!duplicate) {
                    request.setCreationDate(System.currentTimeMillis());
                }
            }
            if (!duplicate) {
                // The newest request goes first and the list keeps at most five. Example: five
                // stored plus one new gives the new one followed by the first four. The list is
                // saved under a key per country code, and commit writes synchronously.
                ArrayList combined = new ArrayList();
                combined.addAll(recentRequests);
                if (request != null) {
                    combined.add(0, request);
                }
                newRecentRequests = combined.subList(0, Math.min(combined.size(), 5));
                String json = gson.toJson(newRecentRequests);
                getActivity().getSharedPreferences("FlightSearch", Context.MODE_PRIVATE)
                        .edit()
                        .putString("FlightSearch.RecentSearchesList_" + AppContext.getConfig().getCountryCode(), json)
                        .commit();
            }

            // Work on a copy of the request from here on:
            Gson copyGson = new Gson();
            // A JSON round trip makes a separate copy, so later edits to findRequest do not change
            // the search being launched.
            FindFlightsRequest request2 = GsonInstrumentation.fromJson(copyGson, GsonInstrumentation.toJson(copyGson, this.findRequest), FindFlightsRequest.class);

            // Set before launching so the next onResume does not search again automatically.
            hasNavigatedToResults = true;

            // With useful frequent flyer details, the history is posted first and the copied
            // request is handed to the callback. Otherwise the search intent starts straight away.
            if (AppContext.getConfig().getBooleanResource(ResourceKeys.ConfigKey.show_frequent_flyer, false) && request2.hasUsefulFrequentFlyerDetails()) {
                FrequentFlyerHistory frequentFlyerHistoryRequestModel = new FrequentFlyerHistory();
                frequentFlyerHistoryRequestModel.passengers = FrequentFlyerHistory.FrequentFlyerPassengerNumbers.fromPassengerTypes(request2.PassengerNumbers.enumerate());
                frequentFlyerHistoryRequestModel.frequentFlyers = FlightsJsonMappers.mapFrequentFlyers(request2.PassengerNumbers.enumerate(), request2.FrequentFlyers);

                AndroidServiceClient airlines = SSHelper.getFlightsServiceClient(searchWindowId);
                airlines.ResponseFilter = new RetryResponseFilter(airlines.ResponseFilter, 3);
                airlines.postAsync("frequentflyerhistory", frequentFlyerHistoryRequestModel, FrequentFlyerHistory.class, new FrequentFlyerPostCallback(this, getContext(), request2));
            } else {
                Intent intent = SearchIntents.create(getContext(), request2);
                getActivity().startActivity(intent);
            }
        }
    }

    public void onFrequentFlyerPickerClicked(View v) {
        // Locked for the same cart reason as the passenger picker.
        if (searchWindowId != null && AppSession.instance.countCartItems(searchWindowId) > 0) {
            Toast.makeText(getActivity(), R.string.passenger_frequent_flyer_picker_disabled, Toast.LENGTH_LONG).show();
            return;
        }
        Fragment frequentFlyerPicker = new FrequentFlyerPickerFragment();
        frequentFlyerPicker.setArguments(new Bundle());
        // Code 109 brings the result back to onActivityResult, which redraws the form.
        frequentFlyerPicker.setTargetFragment(this, 109);

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction childTransaction = fragmentManager.beginTransaction();
        // The picker is added through this fragment's own fragment manager onto the back stack,
        // and it is also registered with the child manager under the same name.
        childTransaction.add(R.id.fragment_child_container_flight_search_request, frequentFlyerPicker, null);
        childTransaction.addToBackStack("FrequentFlyerPicker");
        childTransaction.commit();
        getChildManager().registerFragment(frequentFlyerPicker, "FrequentFlyerPicker");
    }

    public void onTravelClassClicked(View v) {
        final TravelClassDialog dialog = new TravelClassDialog();
        Bundle preselectArgs = new Bundle();

        // The dialog is told the current class by its enum name. The list of applicable classes is
        // sent only when both airports are set, so without a full route the dialog gets no
        // route-based list.
        Enums.TravelClass selectedClass = findRequest.TravelClass;
        if (selectedClass != null) {
            preselectArgs.putString("selectedTravelClass", selectedClass.name());
        }
        if (findRequest.getDepartureAirport() != null && findRequest.getDestinationAirport() != null) {
            List<Enums.TravelClass> classNames = travelClassResolver.resolve(findRequest.getDepartureAirport(), findRequest.getDestinationAirport());
            preselectArgs.putStringArrayList("applicableTravelClasses", CollectionUtils.map(classNames, new TravelClassMapper(12)));
        }

        dialog.setArguments(preselectArgs);
        // Code 108 brings the chosen class back to onActivityResult.
        dialog.setTargetFragment(this, 108);
        dialog.setCancelable(true);

        FragmentManager fragmentManager = getChildManager().getSupportFragmentManager();
        FragmentTransaction childTransaction = fragmentManager.beginTransaction();
        childTransaction.addToBackStack("TravelClassDialog");
        // show(transaction, tag) commits the transaction, including the back stack entry added
        // just above.
        dialog.show(childTransaction, "TravelClassDialog");
    }

    @Override
    public final void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.activity_flight_search);
        getChildManager().refreshActionBar();

        // Recent searches are reloaded on every resume, so a search saved elsewhere appears here
        // and the list is ready before any search runs.
        pendingSet = null;
        recentRequests = AppConfig.loadRecentFlightSearches(getActivity());
        refreshAll();

        // Automatic navigation happens at most once: when the arguments ask for it and
        // hasNavigatedToResults is still false.
        if (!hasNavigatedToResults && getArguments().getBoolean("lannelio.navigateToResults", false)) {
            if (getArguments().containsKey("existingAPPSearchId")) {
                String existingAPPSearchID = getArguments().getString("existingAPPSearchId");
                FlightSearch existingSearch = (FlightSearch) AppSession.instance.searchStore.getSearchByAppSearchID(existingAPPSearchID);
                // An earlier search without errors opens its results directly by id, and no new
                // search runs.
                if (existingSearch != null && existingSearch.error == null) {
                    // An existing search without errors: open its results directly
                    hasNavigatedToResults = true;

                    final Intent intent = new Intent (getActivity(), FlightResultsActivity.class);
                    intent.putExtra("lannelio.appSearchWindowID", searchWindowId);
                    intent.putExtra("lannelio.appSearchID", existingSearch.appSearchId);
                    startActivity(intent);
                    return;
                }
            }
            // Any other case runs the search as if the button were pressed. The null view skips
            // the travel class check.
            onSearchButtonClicked(null);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list view exists from this point on, so the mode settled in onCreate is applied
        // here: the request is reshaped and the first section is installed.
        setSearchMode(searchMode);
        getListView().setDivider(null);
        getListView().setDividerHeight(0);
    }

    /**
     * Binds the fragment root, the multi-stop footer and the single-leg header in turn. A view
     * without the frequent flyer text is left untouched, so only views containing that field are
     * bound.
     */
    public final void bindHeader(final View view) {
        TextView txtPassengersFrequentFlyers = view.findViewById(R.id.txt_passengers_frequent_flyers);
        if (txtPassengersFrequentFlyers == null) {
            return;
        }

        TextView txtPassengers = view.findViewById(R.id.txt_passengers);
        txtPassengers.setText(findRequest.PassengerNumbers.toShortString());

        if (findRequest.TravelClass != null) {
            TextView txtTravelClass = view.findViewById(R.id.txt_travel_class);
            txtTravelClass.setText(findRequest.TravelClass.toStringHR());
        }

        TextView btnFrequentFlyerPicker = view.findViewById(R.id.btn_frequent_flyer_picker);
        // Only frequent flyer entries accepted by the predicate are counted.
        int count = CollectionUtils.count(findRequest.FrequentFlyers, new OfferPredicate(4));

        SpanUtils.Builder sb = new SpanUtils.Builder();

        // Shows one of three states: the feature is off and both views are hidden; no flyers and
        // an add label; or flyers present, an edit label and a count line. Example: a count of 1
        // gives "Including 1 frequent flyer", while 3 gives "Including 3 frequent flyers".
        if (!AppContext.getConfig().getBooleanResource(ResourceKeys.ConfigKey.show_frequent_flyer, false)) {
            btnFrequentFlyerPicker.setVisibility(View.GONE);
            txtPassengersFrequentFlyers.setVisibility(View.GONE);
        }
        else if (count == 0) {
            sb.append(getString(R.string.title_select_frequent_flyers_add));
            sb.append(" ");
            sb.appendIcon(ColorResources.addIcon, ColorResources.iconColor(getContext()));
            btnFrequentFlyerPicker.setText(sb);
            btnFrequentFlyerPicker.setVisibility(View.VISIBLE);
            txtPassengersFrequentFlyers.setVisibility(View.GONE);
        }
        else {
            sb.append(getString(R.string.title_select_frequent_flyers_edit));
            sb.append(" ");
            sb.appendIcon(ColorResources.editIcon, ColorResources.iconColor(getContext()));
            btnFrequentFlyerPicker.setText(sb);
            btnFrequentFlyerPicker.setVisibility(View.VISIBLE);
            txtPassengersFrequentFlyers.setVisibility(View.VISIBLE);
            txtPassengersFrequentFlyers.setText(String.format("Including %d frequent flyer%s", count, count == 1 ? "" : "s"));
        }
    }

    /**
     * Serves findRequest.Steps directly, so leg edits appear after notifyDataSetChanged without
     * copying anything.
     */
    public final class MultiStopLegsSection extends ListAdapterBase<MultiStopStep> {
        public MultiStopLegsSection() {
            super(1, 1, 2);
        }

        public View headerTabsView;
        public View footerView;
        public ViewBinder footerHolder;

        @Override
        public final View getFooterView(ViewGroup parent, int viewType) {
            // Footer type 0 is inflated and wired once, then rebound on each call so its passenger
            // and class text stays current. Type 1 is a fresh empty-state view built from the
            // current fees and search history.
            switch (viewType) {
                case 0:
                    if (footerView == null) {
                        footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_travel_class_pax, parent, false);
                        footerHolder = new ViewBinder(footerView);

                        footerHolder.selectButton(R.id.button_passengers);
                        footerHolder.setClickListener(new FlyerProgramClickListener(FlightSearchRequestFragment.this, 2));

                        footerHolder.selectButton(R.id.button_travel_class);
                        footerHolder.setClickListener(new AccountClickListener(FlightSearchRequestFragment.this, 3));

                        footerHolder.selectButton(R.id.btn_frequent_flyer_picker);
                        footerHolder.setClickListener(new ActionClickListener(FlightSearchRequestFragment.this, 4));

                        footerHolder.selectButton(R.id.button_add_leg);
                        footerHolder.setClickListener(new AddLegClickListener(FlightSearchRequestFragment.this, 1));

                        footerHolder.selectButton(R.id.button_flight_search_footer);
                        footerHolder.setClickListener(new FlightSearchFooterClickListener(FlightSearchRequestFragment.this, 2));
                    }

                    FlightSearchRequestFragment.this.bindHeader(footerView);

                    // At most six legs can be added
                    boolean enabled = findRequest.Steps.size() >= 6 ? false : true;
                    footerHolder.selectButton(R.id.button_add_leg);
                    footerHolder.setEnabled(enabled);

                    return footerView;
                case 1: {
                    Context context = parent.getContext();
                    PaymentFeeConfig currentFees = AppSession.instance.getSearchViewModel().getValue();
                    ArrayList notes = AppSession.instance.getSearchHistory(searchWindowId);
                    View view = View.inflate(context, R.layout.cell_empty_nontransparent, null);
                    EmptyStateHelper.bind(view, currentFees, notes, "flights");
                    view.setBackground(null);
                    return view;
                }
                default:
                    return createEmptyView("", parent);
            }
        }

        @Override
        public final View getHeaderView(ViewGroup parent, int viewType) {
            // The tab view is inflated once. Every call checks searchMode again, so the tabs
            // follow mode changes made elsewhere. Other header types get null.
            switch (viewType) {
                case 0:

                    if (headerTabsView == null) {
                        headerTabsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_flight_search_request_tabs, parent, false);
                        RadioGroup rg = headerTabsView.findViewById(R.id.flight_search_mode_tabs);
                        // attach a listener to the tabs now
                        rg.setOnCheckedChangeListener(modeTabListener);
                        rg.check(searchMode);
                    }
                    else {
                        RadioGroup rg = headerTabsView.findViewById(R.id.flight_search_mode_tabs);
                        rg.check(searchMode);
                    }
                    return headerTabsView;
            }
            return null;
        }

        @Override
        public final View getItemView(int position, View view, ViewGroup parent) {
            // The leg index skips the header rows. Example: with one header row, position 1 is leg
            // 0.
            int legIndex = position - headerCount;
            FlightSearchRequestLegView legView;
            if (view instanceof FlightSearchRequestLegView) {
                legView = (FlightSearchRequestLegView) view;
            }
            else {
                legView = new FlightSearchRequestLegView(parent.getContext(), null);
                // The fragment is set as the callback only on newly created views; recycled views
                // keep theirs.
                legView.setCallback(FlightSearchRequestFragment.this);
            }
            legView.setLegMode(R.id.mode_multistop, legIndex);
            return legView;
        }

        @Override
        public final List<MultiStopStep> getItems() {
            return findRequest.Steps;
        }

        @Override
        public final boolean isSticky() {
            return false;
        }

        @Override
        public final boolean isEnabled(int position) {
            // No row reacts to list clicks; the leg views handle their own taps.
            return false;
        }
    }

    /**
     * Has no items, so the whole single-leg form lives in the header and footer views.
     */
    public final class SingleLegSection extends ListAdapterBase<FindFlightsRequest> {
        public SingleLegSection() {
            super(2, 1, 1);
            notifyDataSetChanged();
        }

        @Override
        public final List<FindFlightsRequest> getItems() {
            return Collections.emptyList();
        }

        public View headerTabsView;
        public View headerSingleView;
        public FlightSearchRequestLegView singleLegView;
        public FormBinder singlePassengerBar;

        @Override
        public final View getHeaderView(ViewGroup parent, int viewType) {
            // Header type 0 is the shared mode tab bar; every other header type gets the
            // single-leg form.
            if (viewType == 0) {
                if (headerTabsView == null) {
                    headerTabsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_flight_search_request_tabs, parent, false);
                    RadioGroup rg = headerTabsView.findViewById(R.id.flight_search_mode_tabs);
                    // attach a listener to the tabs now
                    rg.setOnCheckedChangeListener(modeTabListener);
                    rg.check(searchMode);
                }
                else {
                    RadioGroup rg = headerTabsView.findViewById(R.id.flight_search_mode_tabs);
                    rg.check(searchMode);
                }
                return headerTabsView;
            }

            // The form header and its listeners are created once. Later calls only rebind it.
            if (headerSingleView == null) {
                headerSingleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_flight_search_request_single, parent, false);

                singlePassengerBar = new FormBinder(headerSingleView);
                singlePassengerBar.selectButton(R.id.button_passengers);
                singlePassengerBar.setClickListener(new PassengerClickListener(FlightSearchRequestFragment.this, 3));

                singlePassengerBar.selectButton(R.id.button_travel_class);
                singlePassengerBar.setClickListener(new TravelClassClickListener(FlightSearchRequestFragment.this, 2));

                singlePassengerBar.selectButton(R.id.btn_frequent_flyer_picker);
                singlePassengerBar.setClickListener(new FragmentClickListener(FlightSearchRequestFragment.this, 8));

                singleLegView = headerSingleView.findViewById(R.id.single_leg_view);
                singleLegView.setCallback(FlightSearchRequestFragment.this);
            }

            bindHeader(headerSingleView);

            // have to resync the single leg view with any tab changes
            singleLegView.setLegMode(searchMode, 0);

            return headerSingleView;
        }

        @Override
        public final View getItemView(int position, View view, ViewGroup parent) {
            return view != null ? view : LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_space, parent, false);
        }

        @Override
        public final boolean isSticky() {
            return false;
        }

        @Override
        public final View getFooterView(ViewGroup parent, int viewType) {
            // The footer is inflated again on every call, together with its search button listener
            // and empty state.
            View footer = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_flight_search_request, parent, false);
            View searchButton = footer.findViewById(R.id.button_flight_search_footer);
            searchButton.setOnClickListener(new SearchButtonClickListener(FlightSearchRequestFragment.this, 3));
            PaymentFeeConfig currentFees = AppSession.instance.getSearchViewModel().getValue();
            ArrayList notes = AppSession.instance.getSearchHistory(searchWindowId);
            EmptyStateHelper.bind(footer, currentFees, notes, "flights");
            return footer;
        }
    }
}
