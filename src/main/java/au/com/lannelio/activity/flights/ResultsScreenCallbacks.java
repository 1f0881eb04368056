package au.com.lannelio.activity.flights;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.easywsdl.findflights.FindFlightsRequest;
import flightsearch.FlightFilter;
import flightsearch.FlightSearch;

/** The flight results screen, as its lists, filter and price-drop screens reach it. */
public interface ResultsScreenCallbacks extends FlightResultsHost, FlightMainFragment, ResultsHost {
    boolean canShowFilterMenu();

    boolean isSearchResultsScreen();

    boolean isTablet();

    Fragment getCurrentFragment();

    void applyFilterToResults(FlightFilter filter, boolean tabletFilter);

    void applyInverseToolbar();

    void applyNormalToolbar();

    void logScreenView(Fragment fragment, String customScreenClass);

    void onFilterSelected(FlightFilter filter);

    void openFlightSearch(FindFlightsRequest request);

    void showPriceDropSubscribe(BaseFragment callingFragment);

    void subscribeToPriceDrop(ArrayList carriers);

    void checkConflictingFlights(FlightSearch currentSearch, int currentLegIndex, boolean priceChanged);
}
