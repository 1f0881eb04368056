/*
 * Sets up the drawer screen: a ribbon menu inside the drawer layout and a toolbar drawer toggle,
 * then the deals fragment in the main container. The fragment is created only on a fresh start and
 * is given the launching intent's extras as its arguments.
 */
package au.com.lannelio.activity.exclusives;

import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseActivity;
import au.com.lannelio.activity.DrawerListener;
import au.com.lannelio.activity.BaseActivity3;
import au.com.lannelio.config.AppConfig;
import au.com.lannelio.easywsdl.Enums;

@Deprecated
public class ExclusivesActivity extends BaseActivity3 {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_drawer);

        drawerMenu = findViewById(R.id.drawer_layout);
        // Ribbon items come from ribbon_root_menu, and their clicks are reported back to this
        // activity as the callback.
        drawerMenu.getRibbonMenuView().setMenuItems(R.menu.ribbon_root_menu);
        drawerMenu.getRibbonMenuView().setMenuClickCallback(this);

        drawerToggle = new ActionBarDrawerToggle(this, drawerMenu, R.string.drawer_open, R.string.drawer_close);

        drawerToggle.setToolbarNavigationClickListener(new DrawerListener(this, this));
        // Aligns the toggle's indicator with the drawer's current open or closed state before the
        // toggle starts listening to drawer events.
        drawerToggle.syncState();

        drawerMenu.addDrawerListener(drawerToggle);
        drawerToggle.setDrawerIndicatorEnabled(true);

        // drawerLocked is inherited. When it is set, the drawer stays closed and cannot be swiped
        // open, though the toggle is still wired.
        if (drawerLocked) {
            drawerMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        // After recreation, the fragment manager has already restored the fragment into this
        // container. Checking for it first avoids stacking a second ExclusivesFragment on top.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container_main) == null) {

            // prepare fragment and arguments
            String tag = "ExclusivesFragment";
            Fragment fragment = new ExclusivesFragment();
            Bundle bundle = BaseActivity.getExtrasBundle(getIntent());
            fragment.setArguments(bundle);

            setMainFragment(0, fragment, tag);
        }
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        // The cart menu is inflated into the same Menu before the base class gets its turn with
        // it.
        getMenuInflater().inflate(R.menu.menu_cart, menu);

        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();

        Enums.SalutationCode[] salutationCodes = AppConfig.salutationCodes;
    }
}
