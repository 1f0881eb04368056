package au.com.lannelio.activity;

import android.content.Intent;

import au.com.lannelio.R;
import au.com.lannelio.activity.account.AccountMenuActivity;
import au.com.lannelio.activity.bookings.MyBookingsActivity;
import au.com.lannelio.ui.ribbonmenu.FooterMenuView;

import ribbon.AccountMenuItem;
import ribbon.MenuListener;

/**
 * A screen with the bottom tab bar (home, my bookings, account); a tab opens its screen.
 */
public abstract class BaseActivity3 extends BaseActivity implements MenuListener {
    public FooterMenuView bottomTabs;
    public boolean hasBottomTabs;
    /** the ribbon drawer of a drawer screen, its toggle, and whether it is kept shut */
    public au.com.lannelio.ui.ribbonmenu.RibbonDrawerLayout drawerMenu;
    public androidx.appcompat.app.ActionBarDrawerToggle drawerToggle;
    public boolean drawerLocked;

    /** finds the bottom tab bar of the content view, if it has one, and fills it */
    public void setupBottomTabs() {
        bottomTabs = findViewById(R.id.bottom_tabs);
        if (bottomTabs != null) {
            bottomTabs.menuListener = this;
            bottomTabs.setMenuItems(R.menu.bottom_tabs);
        }
    }

    /** true where the item was handled */
    public boolean onMenuItemSelected(AccountMenuItem item) {
        Intent intent;
        if (item.id == R.id.bottom_tab_home) {
            intent = new Intent(this, MainActivity.class);
        } else if (item.id == R.id.bottom_tab_bookings) {
            intent = new Intent(this, MyBookingsActivity.class);
        } else if (item.id == R.id.bottom_tab_account) {
            intent = new Intent(this, AccountMenuActivity.class);
        } else {
            return false;
        }
        if (!intent.getComponent().getClassName().equals(getClass().getName())) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        return true;
    }
}
