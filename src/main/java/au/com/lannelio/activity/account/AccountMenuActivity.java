/*
 * Hosts the account menu screen. It inflates the bottom-tab layout, wires up the tabs and places
 * an AccountMenuFragment, whose arguments come from the launching intent, into the main container.
 */
package au.com.lannelio.activity.account;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseActivity;
import au.com.lannelio.activity.BaseActivity2;

public class AccountMenuActivity extends BaseActivity2 {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasBottomTabs = true;
        setContentView(R.layout.activity_bottomtabs);
        setupBottomTabs();
        // add fragment if not already present
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container_main) == null) {
            // The fragment is created only when the container is empty, so an activity recreated
            // after a configuration change keeps the fragment the manager restored instead of
            // stacking a second copy.
            Fragment fragment = new AccountMenuFragment();
            fragment.setArguments(BaseActivity.argumentsFromIntent(getIntent()));
            addFragment(0, fragment, "AccountMenuFragment");
        }
    }
}
