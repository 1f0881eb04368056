/*
 * Entry screen for hotel search, hosting either a location picker or the search request form in
 * the main container. The "search.SelectLocationsFirst" extra decides which one appears first. In
 * that onboarding mode, onCreate prepares pendingRequest from the intent or a default for the
 * search window and shows the picker with up to five distinct recent locations. onLocationSelected
 * stores the choice, writes the request back into the activity's intent, turns onboarding off and
 * replaces the picker with the form. Outside onboarding, a selected location pops the back stack
 * and updates the existing form. Coarse and fine location permission is requested on creation when
 * coarse location isn't granted.
 */
package au.com.lannelio.activity.hotels;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import util.StringUtils;
import hotelviews.HotelUpsellCallback;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseActivity2;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.IntentArgs;
import au.com.lannelio.activity.MainActivity;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.config.AppConfig;
import au.com.lannelio.models.hotels.IHotelLocationSearch;
import au.com.lannelio.models.hotels.jsonapi.HotelSearchRequest;
import au.com.lannelio.models.hotels.jsonapi.SearchText;

import java.util.ArrayList;

public class HotelSearchActivity extends BaseActivity2 implements LocationSearchFragment2.LocationSearchCallback {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Set in onCreate only in onboarding mode and cleared once a location is chosen and the
     * request has been written into the intent.
     */
    public HotelSearchRequest pendingRequest;
    public boolean selectLocationsFirst;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bottomTabsEnabled = true;
        setContentView(R.layout.activity_bottomtabs);
        setupBottomTabs();

        getSupportFragmentManager().addOnBackStackChangedListener(new HotelUpsellCallback(this));

        //determine onboarding mode
        selectLocationsFirst = getIntent().getBooleanExtra("search.SelectLocationsFirst", false);
        if (selectLocationsFirst) {
            // Falls back to the session's default search window when the intent carries no window
            // id.
            String windowId = StringUtils.orDefault(getIntent().getStringExtra("lannelio.appSearchWindowID"), AppSession.instance.defaultSearchWindow);
            HotelSearchRequest request = (HotelSearchRequest) getIntent().getParcelableExtra("HotelSearchActivity.HotelSearchRequest");
            HotelSearchRequest defaultRequest = HotelSearchRequestFragment.buildSearchRequest(windowId);
            if (request == null) {
                request = defaultRequest;
            }
            pendingRequest = request;
        }

        // A fragment is created only when the container is empty. After recreation, the fragment
        // manager restores the one that was showing.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container_main);
        if (fragment == null) {
            //onboarding step1, show locations
            if (selectLocationsFirst) {
                fragment = new LocationSearchFragment2();
                Bundle args = new Bundle();

                ArrayList<HotelSearchRequest> allRecentSearches = AppConfig.loadRecentHotelSearches(this);

                // get 5 most recent search locations
                ArrayList<String> recentFound = new ArrayList<>();
                ArrayList<SearchText> recentSearches = new ArrayList<>();
                // Skips entries with no location and target locations, and keeps the first request
                // per area id, in the order loadRecentHotelSearches returns them. For example,
                // areas A, B, A, C, D, E, F yield A, B, C, D, E.
                for (HotelSearchRequest request : allRecentSearches) {
                    SearchText location = request.getLocationName();
                    if (location != null && !location.isTargetLocation() && !recentFound.contains(location.getAreaId())) {
                        recentFound.add(location.getAreaId());
                        recentSearches.add(location);
                    }
                }
                // Math.min handles fewer than five entries. The sublist is copied into a
                // standalone ArrayList before it goes into the bundle.
                ArrayList<SearchText> recentTopFive =
                        new ArrayList<>(recentSearches.subList(0, Math.min(5, recentSearches.size())));

                args.putParcelableArrayList("recentSearches", recentTopFive);
                args.putInt("mode", LocationSearchFragment2.MODE_HOTEL);
                args.putString("lannelio.gtm.ScreenName", "add_hotels_destination");

                // Only a target location from the pending request is passed on as the picker's
                // initial searchLocation.
                if (pendingRequest.getLocationName() != null && pendingRequest.getLocationName().isTargetLocation()) {
                    args.putSerializable("searchLocation", pendingRequest.getLocationName());
                }
                fragment.setArguments(args);
                replaceFragment(0,fragment,"LocationSearchFragment2");
            } else {
                Bundle bundle = IntentArgs.extractArguments(getIntent());
                fragment = new HotelSearchRequestFragment();
                fragment.setArguments(bundle);
                replaceFragment(0,fragment,"HotelSearchRequestFragment");
            }
        }

        if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ){
            // Request code 102 is consumed without further action in onRequestPermissionsResult.
            androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 102);
        }
    }

    @Override
    public void onLocationSelected(BaseFragment fragment, IHotelLocationSearch selectedLocation) {
        // A null selection is ignored and the current fragment stays on screen.
        if (selectedLocation == null) {
            return;
        }
        SearchText location = SearchText.makeFromIHotelLocationSearch(selectedLocation);
        if (selectLocationsFirst) {
            //onboarding step 2, now show search screen
            pendingRequest.setLocationName(location);

            // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so entries are popped back to
            // and including the one named LocationSearchFragment2.
            getSupportFragmentManager().popBackStackImmediate("LocationSearchFragment2", 1);

            // Writing the request and the cleared flag into the intent means a later recreation
            // reads the chosen request and opens the form rather than the picker.
            getIntent().putExtra("HotelSearchActivity.HotelSearchRequest", (Parcelable) pendingRequest);
            getIntent().putExtra("search.SelectLocationsFirst", false);
            selectLocationsFirst = false;
            pendingRequest = null;

            Bundle bundle = IntentArgs.extractArguments(getIntent());
            Fragment fragment2 = new HotelSearchRequestFragment();
            fragment2.setArguments(bundle);
            replaceFragment(0, fragment2, "HotelSearchRequestFragment");
        } else {
            // Outside onboarding, the picker sits above the form. Popping it uncovers the form,
            // which is then looked up by tag and given the new location.
            getSupportFragmentManager().popBackStackImmediate();
            HotelSearchRequestFragment f = (HotelSearchRequestFragment) getSupportFragmentManager().findFragmentByTag("HotelSearchRequestFragment");
            if (f != null && location != null) {
                f.searchRequest.setLocationName(location);
                f.updateLocationText();
            }
        }
    }

    @Override
    public boolean hasSearchWindowId(){
        // True only when the launching intent carried a search window id extra.
        return getIntent().hasExtra("lannelio.appSearchWindowID");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void navigateHome() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP reuses an existing MainActivity in the task and removes the activities above
        // it. finish() then closes this screen too.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(final int aRequestCode, final String[] aPermissions,
                                           final int[] aGrantResults) {
        // Results for request code 102 are absorbed here; all other codes go to the superclass.
        switch (aRequestCode) {
            case 102:
                break;
            default: {
                super.onRequestPermissionsResult(aRequestCode, aPermissions, aGrantResults);
            }
        }
    }

}
