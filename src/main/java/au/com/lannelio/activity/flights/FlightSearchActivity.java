/*
 * Hosts the flight-search screens in the main fragment container and collects the airports the
 * user picks. With "search.SelectLocationsFirst", it walks through a departure picker and then a
 * destination picker. It keeps the request in findFlightsRequest and mirrors it into the intent
 * extras. It then switches to the request form, which receives those extras as arguments.
 * Otherwise the form shows first, and pickers opened from it report back to onAirportSelected,
 * which writes into the form's single- or multi-leg request. Picker tags take the form "<leg
 * index>_<departure|destination>", and onAirportSelected parses them.
 */
package au.com.lannelio.activity.flights;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.fragment.app.Fragment;

import au.com.lannelio.R;
import au.com.lannelio.activity.MainActivity;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.config.AppConfig;
import au.com.lannelio.easywsdl.findflights.FindFlightsRequest;
import au.com.lannelio.models.flights.Airport;
import au.com.lannelio.models.flights.AirportLookup;

import analytics.Analytics;
import collections.CollectionUtils;
import util.StringUtils;

import java.util.ArrayList;
import java.util.Locale;

public class FlightSearchActivity extends au.com.lannelio.activity.BaseActivity2 implements AirportSearchFragment.AirportSelectionListener {
    public static final int ZERO_LEG = 0;
    /**
     * True only during the picker-first flow; it is cleared and written back to the intent once
     * the destination is chosen, so a recreated activity shows the form.
     */
    public boolean selectLocationsFirst;
    /**
     * Holds the request being built during the picker-first flow; it is nulled once it has been
     * handed to the form through the intent.
     */
    public FindFlightsRequest findFlightsRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bottomTabsEnabled = true;
        setContentView(R.layout.activity_bottomtabs);
        initContentViews();

        getSupportFragmentManager().addOnBackStackChangedListener(new FlightSearchBackStackListener(this));

        selectLocationsFirst = getIntent().getBooleanExtra("search.SelectLocationsFirst", false);
        if (selectLocationsFirst) {
            // The window id comes from the intent, or from the session when the intent has none.
            String windowId = StringUtils.coalesce(getIntent().getStringExtra("lannelio.appSearchWindowID"),
                    AppSession.instance.searchWindowId);
            FindFlightsRequest requestFromIntent = (FindFlightsRequest) getIntent()
                    .getParcelableExtra("FlightSearchActivity.FindFlightsRequest");
            FindFlightsRequest freshRequest = FlightSearchRequestFragment.createRequest(windowId);
            // The request saved in the intent wins over a fresh one, so a recreated activity keeps
            // a departure already picked.
            findFlightsRequest = requestFromIntent == null ? freshRequest : requestFromIntent;
        }

        // A fragment is added only when the container is empty; after recreation the fragment
        // manager restores the existing one.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container_main) == null) {
            if (selectLocationsFirst) {
                // Opens the departure picker if no departure is set yet, otherwise goes straight
                // to the destination picker.
                showAirportSearch(findFlightsRequest.getDepartureAirport() == null);
            } else {
                showFlightSearchRequest();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_cart, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public final void navigateToMain() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        // CLEAR_TOP reuses an existing MainActivity and clears the activities above it; this one
        // also finishes.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);
        finish();
    }

    @Override
    public final boolean hasSearchWindowId() {
        return getIntent().hasExtra("lannelio.appSearchWindowID");
    }

    @Override
    public void onAirportSelected(AirportSearchFragment fragment, Airport airport) {
        if (airport == null) {
            return;
        }
        String tag = fragment.getTag();
        // Tags must contain an underscore; for example, "1_destination" gives leg 1 and
        // isDeparture false.
        int iInd = Integer.parseInt(tag.split("_")[0]);
        boolean isDeparture = tag.split("_")[1].equals("departure");
        if (selectLocationsFirst) {
            if (isDeparture) {
                findFlightsRequest.setDepartureAirport(airport);
                // The departure is saved to the intent before the destination picker opens, so it
                // survives recreation.
                getIntent().putExtra("FlightSearchActivity.FindFlightsRequest", (android.os.Parcelable) findFlightsRequest);
                showAirportSearch(false);
            } else {
                findFlightsRequest.setDestinationAirport(airport);
                // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE. It pops back through the
                // departure picker's entry, or the current picker's own entry when no
                // "0_departure" entry exists.
                if (!getSupportFragmentManager().popBackStackImmediate("0_departure", 1)) {
                    getSupportFragmentManager().popBackStackImmediate(fragment.getTag(), 1);
                }
                getIntent().putExtra("FlightSearchActivity.FindFlightsRequest", (android.os.Parcelable) findFlightsRequest);
                // Clears the flag in the field and the intent in one step.
                getIntent().putExtra("search.SelectLocationsFirst", selectLocationsFirst = false);
                findFlightsRequest = null;
                showFlightSearchRequest();
            }
        } else {
            // Pops the picker to return to the request form before updating that form's request.
            getSupportFragmentManager().popBackStackImmediate();
            FlightSearchRequestFragment flightRequestFragment = (FlightSearchRequestFragment)
                    getSupportFragmentManager().findFragmentByTag(FlightSearchRequestFragment.class.getSimpleName());
            if (flightRequestFragment != null) {
                if (flightRequestFragment.findRequest.isMulti()) {
                    // We are making a multi-leg search
                    if (isDeparture) {
                        // Multi-leg: iInd selects the step, and a chosen destination also fills
                        // the next step's departure if empty; e.g. destination X for step 0
                        // becomes step 1's departure.
                        flightRequestFragment.findRequest.Steps.get(iInd).setDepartureAirport(airport);
                    } else {
                        flightRequestFragment.findRequest.Steps.get(iInd).setDestinationAirport(airport);
                        if (flightRequestFragment.findRequest.Steps.size() > iInd + 1) {
                            if (flightRequestFragment.findRequest.Steps.get(iInd + 1).DepartureCode == null) {
                                flightRequestFragment.findRequest.Steps.get(iInd + 1).setDepartureAirport(airport);
                            }
                        }
                    }
                } else {
                    // Single leg search
                    if (isDeparture) {
                        flightRequestFragment.findRequest.setDepartureAirport(airport);
                    } else {
                        flightRequestFragment.findRequest.setDestinationAirport(airport);
                    }
                    // Single leg outside multistop mode: after picking a departure with no
                    // destination yet, the destination picker opens at once.
                    if (flightRequestFragment.searchMode != R.id.mode_multistop && isDeparture &&
                            flightRequestFragment.findRequest.getDestinationAirport() == null) {
                        String changingTag = String.format(Locale.US, "%d_%s", iInd, "destination");
                        Bundle args = new Bundle();
                        ArrayList recent = new ArrayList<>();
                        // Recent airports come from the form's saved requests plus the current
                        // one, capped at 10, and the departure airport is hidden.
                        ArrayList recentRequests = flightRequestFragment.recentRequests;
                        if (recentRequests != null) {
                            recent.addAll(recentRequests);
                        }
                        recent.add(flightRequestFragment.findRequest);
                        args.putParcelableArrayList("recentSearches",
                                CollectionUtils.take(AirportLookup.extractRecentAirports(recent), 10));
                        args.putString("depDest", "destination");
                        Airport depAir = flightRequestFragment.findRequest.getDepartureAirport();
                        if (depAir != null) {
                            args.putString("hideAirportWithCode", depAir.getTsaAirportCode());
                        }
                        flightRequestFragment.openAirportSearch(changingTag, iInd, args);
                    }
                }
                // The form is refreshed after either the multi-leg or single-leg update.
                flightRequestFragment.refreshTravelClasses();
                flightRequestFragment.refreshAll();
            }
        }
    }

    public final void showAirportSearch(boolean searchForDeparture) {
        String depDest = searchForDeparture ? "departure" : "destination";
        // Tags from here always use leg index 0.
        String tag = String.format(Locale.US, "%d_%s", 0, depDest);
        Bundle args = new Bundle();
        // Recent airports are read from saved flight searches and capped at 10.
        args.putParcelableArrayList("recentSearches",
                CollectionUtils.take(AirportLookup.extractRecentAirports(AppConfig.loadRecentFlightSearches(this)), 10));
        args.putString("depDest", depDest);
        if (!searchForDeparture) {
            Airport depAir = findFlightsRequest.getDepartureAirport();
            if (depAir != null) {
                args.putString("hideAirportWithCode", depAir.getTsaAirportCode());
            }
        }
        // The screen name given to the picker differs for origin and destination.
        args.putString("lannelio.gtm.ScreenName",
                searchForDeparture ? "add_flights_origin" : "add_flights_destination");
        AirportSearchFragment searchFragment = new AirportSearchFragment();
        searchFragment.setArguments(args);
        showFragment(0, searchFragment, tag);
    }

    public final void showFlightSearchRequest() {
        Fragment mainSearch = new FlightSearchRequestFragment();
        // The form's arguments come from the intent extras, including the request stored there by
        // onAirportSelected.
        mainSearch.setArguments(au.com.lannelio.activity.BaseActivity.argumentsFromIntent(getIntent()));
        showFragment(0, mainSearch, FlightSearchRequestFragment.class.getSimpleName());

        // Records a screen view for the form once it is shown.
        Analytics.ScreenViewBuilder c = new Analytics.ScreenViewBuilder();
        c.setScreen(this, mainSearch, null, null);
        Analytics.trackScreen("onload-screenview", c.screenData);
    }
}
