/*
 * Hosts the price-drop list in a bottom-tab layout and closes itself whenever it resumes while
 * AppConfig reports the price-drop feature as disabled.
 */
package au.com.lannelio.activity.notifications;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseActivity;
import au.com.lannelio.activity.BaseActivity2;
import au.com.lannelio.config.AppConfig;

public class PriceDropActivity extends BaseActivity2 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottomtabs);
        initToolbar();

        // Add the main fragment if this is a first creation
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container_main) == null) {
            // Skipped when the fragment manager already holds a fragment in the container, so
            // recreation does not add a second list. The launching intent's extras become the
            // fragment's arguments.
            Fragment fragment = new PriceDropListFragment();
            fragment.setArguments(BaseActivity.argumentsFromIntent(getIntent()));
            showFragment(0, fragment, "PriceDropListFragment");
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        if(!AppConfig.isPriceDropEnabled()){
            finish();
        }
    }

    @Override
    public void onPriceDropUnreadCountChanged() {
        // Tab badges are redrawn whenever the unread price-drop count changes.
        refreshTabBadges();
    }
}
