/*
 * Shows the details of one car search, identified by the "lannelio.appSearchID" extra. It titles
 * the action bar from the matching stored search and adds a CarDetailFragment built from the
 * intent. redirectIfNeeded runs on create and again on every resume.
 */
package au.com.lannelio.activity.cars;

import android.os.Bundle;
import android.view.Menu;

import androidx.fragment.app.Fragment;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseActivity;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.models.cars.CarSearch;

/**
 * Hosts CarDetailFragment for the car search named by the "lannelio.appSearchID" extra.
 */
public class CarDetailActivity extends BaseActivity {
    public String appSearchId;
    // -------------------------------------------------------------------
    // Activity Lifecycle
    // -------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isRootScreen = true;
        setContentView(R.layout.activity_empty);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        appSearchId = getIntent().getStringExtra("lannelio.appSearchID");
        // When a redirect happens, title and fragment set-up are skipped entirely.
        if (redirectIfNeeded()) {
            return;
        }

        CarSearch carSearch = AppSession.instance.carSearches.getSearchByAppSearchID(appSearchId);
        // An unknown search ID leaves the action bar title unchanged.
        if (carSearch != null) {
            CarResultsActivity.applyActionBarTitle(getSupportActionBar(), carSearch.getRequest());
        }


        // Adding the fragment only to an empty container stops a recreated activity from stacking
        // a second copy over the restored one.
        if (getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container_main) == null) {
            Fragment fragment = new CarDetailFragment();
            fragment.setArguments(argumentsFrom(getIntent()));
            addFragment(0, fragment, "CarDetailFragment");
        }

        if (AppContext.isProtectionEnabled()) {
            findViewById(R.id.fragment_container_main)
                    .setBackgroundResource(R.color.card_background_protection);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cart, menu);
        super.onCreateOptionsMenu(menu);
        // Returning true lets the inflated cart menu be displayed.
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();
        redirectIfNeeded();
    }

}
