/*
 * Hosts the car search flow under bottom tabs, starting with either the search form fragment built
 * from the intent or, when the SelectLocationsFirst extra is set, a pickup location picker. The
 * picker gets up to six distinct recent locations taken from saved searches. onLocationSelected
 * receives each choice: in location-first mode it writes the choice into a pending request, stores
 * that request back in the intent, turns the mode off and shows the form. Otherwise it pops the
 * picker and updates the form's request in place.
 */
package au.com.lannelio.activity.cars;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;

import androidx.fragment.app.Fragment;

import au.com.lannelio.R;
import au.com.lannelio.activity.MainActivity;
import au.com.lannelio.activity.BaseActivity;
import au.com.lannelio.activity.BaseActivity2;
import au.com.lannelio.config.AppConfig;
import au.com.lannelio.easywsdl.carservice.AvailableRatesRequest;
import au.com.lannelio.models.cars.CarLocationName;
import au.com.lannelio.models.cars.ICarLocationName;

import carviews.CarSearchBackStackListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class CarSearchActivity extends BaseActivity2 implements CarLocationSearchFragment.LocationSelectListener {

    public static final int INITIAL_INDEX = 0;
    public boolean selectLocationsFirst;
    /**
     * Set only in location-first mode and cleared once the first location is chosen.
     */
    public AvailableRatesRequest pendingRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasBottomTabs = true;
        setContentView(R.layout.activity_bottomtabs);

        setupBottomTabs();

        getSupportFragmentManager().addOnBackStackChangedListener(new CarSearchBackStackListener(this));

        selectLocationsFirst = getIntent().getBooleanExtra("search.SelectLocationsFirst", false);
        if (selectLocationsFirst) {
            // A request passed in the intent is used as given; without one, the form's default
            // request is used.
            AvailableRatesRequest req = getIntent().getParcelableExtra("CarSearchActivity.CarSearchRequest");
            AvailableRatesRequest defaultRequest = CarSearchRequestFragment.createDefaultSearchRequest();
            pendingRequest = (req == null ? defaultRequest : req);
        }

        // After recreation the fragment manager restores the existing fragment, so a new one is
        // added only into an empty container.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container_main) == null) {
            if (selectLocationsFirst) {
                Fragment fragment = new CarLocationSearchFragment();
                Bundle args = new Bundle();

                // Initialise list of recent search locations
                ArrayList<ICarLocationName> recentLocations = new ArrayList<>();
                List<AvailableRatesRequest> recentRatesRequests = AppConfig.loadRecentCarSearches(CarSearchActivity.this);
                if (recentRatesRequests != null) {
                    // Codes already added are skipped, so each location appears once; pickup comes
                    // before return for each saved search, in the saved order.
                    HashSet<String> existingCodes = new HashSet<>();
                    for (AvailableRatesRequest availableRatesRequest : recentRatesRequests) {
                        CarLocationName pickUpLocationName = availableRatesRequest.getPickUpLocationName();
                        if (pickUpLocationName != null && !existingCodes.contains(pickUpLocationName.getLocationCode())) {
                            existingCodes.add(pickUpLocationName.getLocationCode());
                            recentLocations.add(pickUpLocationName);
                        }
                        CarLocationName returnLocationName = availableRatesRequest.getReturnLocationName();
                        if (returnLocationName != null && !existingCodes.contains(returnLocationName.getLocationCode())) {
                            existingCodes.add(returnLocationName.getLocationCode());
                            recentLocations.add(returnLocationName);
                        }
                    }
                }
                // Keeps at most the first six: four saved searches with eight distinct locations
                // give six, and two distinct locations give two.
                args.putParcelableArrayList("recentSearches", (ArrayList) new ArrayList<ICarLocationName>(recentLocations.subList(0, Math.min(6, recentLocations.size()))));

                // Marks this picker as choosing pickup; onLocationSelected reads the flag back
                // from the arguments.
                args.putBoolean("isPickup", true);
                args.putString("lannelio.gtm.ScreenName", "add_cars_pickup");
                fragment.setArguments(args);
                replaceFragment(0, fragment, "CarLocationSearchFragment");
            } else {
                Bundle args = BaseActivity.argumentsFromIntent(getIntent());
                Fragment fragment = new CarSearchRequestFragment();
                fragment.setArguments(args);
                replaceFragment(0, fragment, "CarSearchRequestFragment");
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cart, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean hasSearchWindowExtra() {
        return getIntent().hasExtra("lannelio.appSearchWindowID");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onLocationSelected(CarLocationSearchFragment fragment, ICarLocationName location) {
        if(location != null) {
            boolean isPickup = fragment.getArguments().getBoolean("isPickup");

            if (selectLocationsFirst) {
                if (isPickup)
                    pendingRequest.setPickUpLocationName(location);
                else
                    pendingRequest.setReturnLocationName(location);
                // Flag 1 is the inclusive pop, so the back stack is popped down to and including
                // the entry with this name.
                getSupportFragmentManager().popBackStackImmediate("CarLocationSearchFragment", 1);
                // Writing the request and the false flag into the intent means the form gets the
                // chosen location, and a recreated activity starts with the form, not the picker.
                getIntent().putExtra("CarSearchActivity.CarSearchRequest", (Parcelable) pendingRequest);
                getIntent().putExtra("search.SelectLocationsFirst", false);
                selectLocationsFirst = false;
                pendingRequest = null;
                Bundle args = BaseActivity.argumentsFromIntent(getIntent());
                Fragment newFragment = new CarSearchRequestFragment();
                newFragment.setArguments(args);
                replaceFragment(0, newFragment, "CarSearchRequestFragment");
            } else {
                // Removes the picker, then updates the form's own request; if the form is not
                // found by its tag, the choice is dropped.
                getSupportFragmentManager().popBackStackImmediate();
                CarSearchRequestFragment requestFragment = (CarSearchRequestFragment) getSupportFragmentManager().findFragmentByTag("CarSearchRequestFragment");
                if (requestFragment != null) {
                    if (isPickup)
                        requestFragment.searchRequest.setPickUpLocationName(location);
                    else
                        requestFragment.searchRequest.setReturnLocationName(location);
                    requestFragment.refreshViews();
                }
            }
        }
    }

    @Override
    public void goHome() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes any activities above an existing MainActivity, and finish closes this
        // one as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

}
