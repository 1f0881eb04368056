/*
 * Runs the package (flight plus hotel) search screen inside one fragment container. It either
 * opens the request form directly or walks the user through picking the departure airport and then
 * the hotel location first. onCreate chooses the first fragment from the intent extras. The two
 * picker callbacks then either advance that step-by-step flow through packageRequest, or pop the
 * picker and write the choice into the form fragment found by the tag
 * "PackageSearchRequestFragment". selectLocationsFirst and packageRequest are the state shared
 * across these calls.
 */
package au.com.lannelio.activity.packages;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import util.StringUtils;
import au.com.lannelio.R;
import au.com.lannelio.activity.BaseActivity;
import au.com.lannelio.activity.BaseActivity2;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.MainActivity;
import au.com.lannelio.activity.flights.AirportSearchFragment;
import au.com.lannelio.activity.hotels.LocationSearchFragment2;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.config.AppConfig;
import au.com.lannelio.models.flights.Airport;
import au.com.lannelio.models.flights.AirportLookup;
import au.com.lannelio.models.hotels.IHotelLocationSearch;
import au.com.lannelio.models.hotels.jsonapi.SearchText;
import au.com.lannelio.models.packages.PackageSearchRequest;

import collections.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PackageSearchActivity extends BaseActivity2 implements
		AirportSearchFragment.AirportSelectionListener,
		LocationSearchFragment2.LocationSearchCallback
{

    public static final int DEFAULT_MODE = 0;
	/**
	 * While true, picker callbacks fill packageRequest instead of the form fragment. It is set
	 * back to false, along with the intent extra, once the hotel location has been chosen.
	 */
	public boolean selectLocationsFirst;
	/**
	 * onCreate assigns this only in step-by-step mode, and the callbacks read it only while
	 * selectLocationsFirst is true. It is nulled once the finished request has been handed to the
	 * form.
	 */
	public PackageSearchRequest packageRequest;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bottomTabsEnabled = true;
		setContentView(R.layout.activity_bottomtabs);
        initViews();
		getSupportFragmentManager().addOnBackStackChangedListener(new BackStackListener(this));
		selectLocationsFirst = getIntent().getBooleanExtra("search.SelectLocationsFirst", false);
		if (selectLocationsFirst) {
            String appSearchWindowID = getIntent().getStringExtra("lannelio.appSearchWindowID");
            appSearchWindowID = StringUtils.orDefault(appSearchWindowID, AppSession.instance.searchWindowId);
            // The request passed in the intent wins; otherwise a default request is used, so
            // packageRequest is never null when the branch below reads packageRequest.flight.
            PackageSearchRequest request = getIntent().getParcelableExtra("PackageSearchActivity.PackageSearchRequest");
			PackageSearchRequest defaultRequest = PackageSearchRequestFragment.createDefaultRequest();
			this.packageRequest = request == null ? defaultRequest : request;
		}

		// The first screen is added only when the container is empty, since after recreation the
		// fragment manager restores the existing fragment and adding another would stack a
		// duplicate.
		if (getSupportFragmentManager().findFragmentById(R.id.fragment_container_main) == null) {
			Fragment fragment;
			if (selectLocationsFirst) {
				// A request that already has a departure airport skips the airport step and goes
				// straight to the hotel location.
				if (packageRequest.flight.getDepartureAirport() == null) {
					// This gives "airport_departure": onAirportSelected splits the tag on "_" to
					// tell departure from destination, and onLocationSelected pops back to this
					// tag to drop the step screens.
					String tag = String.format( Locale.US, "airport_%s", "departure");
					Bundle args = new Bundle();
					// Up to 10 recent airports taken from saved flight searches are offered as
					// suggestions.
					args.putParcelableArrayList("recentSearches", CollectionUtils.take(AirportLookup
							.extractRecentAirports(AppConfig.loadRecentFlightSearches(this)), 10));
					args.putString("lannelio.gtm.Product", "packages");
					args.putString("depDest", "departure");
					args.putString("lannelio.gtm.ScreenName", "add_packages_origin");
					fragment = new AirportSearchFragment();
					fragment.setArguments(args);
					showFragment(0, fragment, tag);
				}
				else {
					showLocationSearch();
				}
			} else {
				fragment = new PackageSearchRequestFragment();
                fragment.setArguments(BaseActivity.argumentsFromIntent(getIntent()));
				showFragment(0, fragment, "PackageSearchRequestFragment");
			}
		}
	}

	/**
	 * Offers at most five recent hotel locations from saved package searches, skipping "my
	 * location" entries and repeated area ids and keeping the first one in saved order; saved
	 * areas A, B, A, C give A, B, C. With no saved list the recentSearches argument is left out.
	 */
	public final void showLocationSearch()
	{
		LocationSearchFragment2 fragment = new LocationSearchFragment2();
		Bundle args = new Bundle();
		List<PackageSearchRequest> recentSearches = AppConfig.loadRecentPackageSearches(this);
		if (recentSearches != null) {
			ArrayList<SearchText> searchTextArrayList = new ArrayList<>();
			ArrayList<String> arrayList = new ArrayList<>();
			for (PackageSearchRequest recentSearch : recentSearches) {
				SearchText item = recentSearch.hotel.getLocationName();
				if (item != null && !item.isMyLocation()
						&& !arrayList.contains(item.getAreaId())) {
					arrayList.add(item.getAreaId());
					searchTextArrayList.add(item);
				}
			}
			// The sublist is copied into a new ArrayList because putParcelableArrayList takes an
			// ArrayList.
			ArrayList<SearchText> recentSuggestions = new ArrayList<>(searchTextArrayList.subList(0, Math.min(5, searchTextArrayList.size())));
			args.putParcelableArrayList("recentSearches", recentSuggestions);
		}

		args.putInt("mode", LocationSearchFragment2.MODE_PACKAGES);
		args.putString("lannelio.gtm.Product", "packages");
		args.putString("lannelio.gtm.ScreenName", "add_packages_destination");
		fragment.setArguments(args);
		showFragment(0, fragment, "LocationSearchFragment2");
	}

	@Override
	public final void onAirportSelected(AirportSearchFragment sender, Airport selectedAirport) {
		if (selectedAirport == null) return;
		// For the tag "airport_departure" the second part is "departure"; any other second part is
		// treated as the destination.
		boolean departure = sender.getTag().split("_")[1].equals("departure");
		if (selectLocationsFirst) {

			// If we have selected the airports first, then show the hotels next.
			if (departure) {
				packageRequest.flight.setDepartureAirport(selectedAirport);
			} else {
				packageRequest.flight.setDestinationAirport(selectedAirport);
			}

			// The airport step always leads next to the hotel location picker.
			showLocationSearch();
		} else {
			// The picker closes, back to the form. Runs queued transactions first so a fragment
			// added by a pending commit can be found by tag.
			getSupportFragmentManager().popBackStackImmediate();
			getSupportFragmentManager().executePendingTransactions();
			PackageSearchRequestFragment fragment = (PackageSearchRequestFragment) getSupportFragmentManager().findFragmentByTag("PackageSearchRequestFragment");

			if (fragment != null) {

				// Send the chosen airport to the existing search request.
				if (departure) {
					fragment.searchRequest.flight.setDepartureAirport(selectedAirport);
				} else {
					fragment.searchRequest.flight.setDestinationAirport(selectedAirport);
				}
				// The form is refreshed after the request changes so its travel classes and
				// summary match the new airport.
				fragment.refreshTravelClasses();
				fragment.refreshSummaryViews();
			}
		}
	}

	@Override
	public final void onLocationSelected(BaseFragment sender, IHotelLocationSearch selectedItem) {
		if (selectedItem == null) return;
		// The converted value may be null; both branches below allow for that.
		SearchText selectedSearchText = SearchText.makeFromIHotelLocationSearch(selectedItem);
		if (selectLocationsFirst) {

			// Last step of the step-by-step selection: store the hotel location.
			packageRequest.hotel.setLocationName(selectedSearchText);
			// A location with an airport code replaces the destination airport, a null location
			// clears it, and a location without a code keeps the airport set earlier.
			if (selectedSearchText != null && selectedSearchText.getAirportCode() != null) {
				packageRequest.flight.setDestinationAirport(AirportLookup.getAirportOrGroup(selectedSearchText.getAirportCode(), true));
			} else if (selectedSearchText == null) {
				packageRequest.flight.setDestinationAirport(null);
			}

			// Remove the step-by-step selection screens from the back stack.
			if (!getSupportFragmentManager().popBackStackImmediate("airport_departure", FragmentManager.POP_BACK_STACK_INCLUSIVE)) {
				getSupportFragmentManager().popBackStackImmediate(sender.getTag(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
			// The finished request goes into the intent extras so the new form fragment receives
			// it through argumentsFromIntent. Setting the mode extra to false keeps later reads of
			// the intent in form mode.
			getIntent().putExtra("PackageSearchActivity.PackageSearchRequest", (Parcelable) packageRequest);
			getIntent().putExtra("search.SelectLocationsFirst", false);

			selectLocationsFirst = false;
			packageRequest = null;

			// Show the request summary page with all values.
			Fragment destinationFragment = new PackageSearchRequestFragment();
			destinationFragment.setArguments(BaseActivity.argumentsFromIntent(getIntent()));
			showFragment(0, destinationFragment, "PackageSearchRequestFragment");
		}
		else {

			// The picker closes; the selection goes to the existing request fragment.
			getSupportFragmentManager().popBackStackImmediate();
			getSupportFragmentManager().executePendingTransactions();
			PackageSearchRequestFragment fragment = (PackageSearchRequestFragment) getSupportFragmentManager().findFragmentByTag("PackageSearchRequestFragment");

			if (fragment != null && selectedSearchText != null) {

				fragment.searchRequest.hotel.setLocationName(selectedSearchText);
				// No need to set the flight airport if the hotel search object does not have one.
				if (selectedSearchText.getAirportCode() != null) {
					fragment.searchRequest.flight.setDestinationAirport(AirportLookup.getAirportOrGroup(selectedSearchText.getAirportCode(), true));
				}

				fragment.refreshTravelClasses();
				fragment.refreshSummaryViews();
			}
		}
	}

	@Override
	public final boolean hasAppSearchWindowId() {
		// Only the presence of the extra counts, not its value.
		return getIntent().hasExtra("lannelio.appSearchWindowID");
	}

	@Override
	public final void navigateToMain() {
		Intent intent = new Intent(this, MainActivity.class);

		// Return to the main activity, clearing the activities above it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		// Finishing keeps this activity from staying on the stack below the main screen.
		finish();
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_cart, menu);
		super.onCreateOptionsMenu(menu);
		// Returning true lets the inflated cart menu be shown.
		return true;
	}
}
