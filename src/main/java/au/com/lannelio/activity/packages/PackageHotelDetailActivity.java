/*
 * Shows PackageHotelDetailFragment in an otherwise empty layout, passing the launching intent's
 * extras as its arguments, with a back arrow and a cart menu.
 */
package au.com.lannelio.activity.packages;

import android.os.Bundle;
import android.view.Menu;

import androidx.fragment.app.Fragment;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseActivity;

public class PackageHotelDetailActivity extends BaseActivity {

    @Override
    public void onFragmentAttached(Fragment fragment, String title) {
        super.onFragmentAttached(fragment, title);
    }

    @Override
    public boolean shouldShowBackArrow() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set right after super.onCreate, before the redirect check and fragment setup.
        keepSearchState = true;
        setContentView(R.layout.activity_empty);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // When a redirect happens, no fragment is created; the same check runs again on every
        // resume.
        if (redirectIfNeeded()) {
            return;
        }

        // After re-creation the fragment manager has already restored the fragment, so a new one
        // is added only when none is present.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container_main) == null) {
            Bundle args = BaseActivity.argumentsFromIntent(getIntent());
            PackageHotelDetailFragment fragment = new PackageHotelDetailFragment();
            fragment.setArguments(args);
            showFragment(0, fragment, "PackageHotelDetail");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The cart menu is inflated before super so the base class sees its items.
        getMenuInflater().inflate(R.menu.menu_cart, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        redirectIfNeeded();
    }
}
