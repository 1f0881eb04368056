package au.com.lannelio.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import au.com.lannelio.R;
import au.com.lannelio.application.AppSession;

import version.AppVersion;

/**
 * A top-level screen: toolbar, bottom tabs, the cart menu item, the app-update prompt, and a
 * refresh whenever the session changes.
 */
public abstract class BaseActivity2 extends BaseActivity3 {
    /** the update prompt is shown again at most once a day */
    public static final long UPDATE_REMINDER_INTERVAL = 24L * 60 * 60 * 1000;

    public boolean isUpdating;
    public Fragment selectedFragment;

    /** the hotel search screen shows the bottom tabs */
    public boolean bottomTabsEnabled;

    /** the screen was given a search window to work in */
    public boolean hasSearchWindowId() {
        return false;
    }

    /** up goes back to the home screen */
    public void navigateHome() {
        finish();
    }

    /** the layout's toolbar, where it has one, becomes the action bar; the bottom tabs are set up */
    public void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null && getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
        }
        setupBottomTabs();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppVersion appVersion = AppSession.instance.appVersion;
        if (appVersion != null) {
            handleAppVersion(appVersion);
        }
    }

    @Override
    public void onSessionEvent(AppSession.AppEvent event) {
        super.onSessionEvent(event);
        if (event == AppSession.AppEvent.APP_VERSION) {
            handleAppVersion(AppSession.instance.appVersion);
        }
        onRefreshData();
    }

    /** whatever the screen shows from the session is shown again */
    public void onRefreshData() {
        invalidateOptionsMenu();
    }

    public void onFragmentSelected(Fragment fragment, Object data) {
        selectedFragment = fragment;
        invalidateOptionsMenu();
    }

    /** true where the version was dealt with here: a build below the oldest supported one must update */
    public boolean handleAppVersion(AppVersion appVersion) {
        if (appVersion != null && appVersion.minimumVersionCode > appVersion.versionCode) {
            isUpdating = true;
            showUpdateDialog();
            return true;
        }
        return false;
    }

    /** a newer build exists and the user was not reminded of it in the last day */
    public boolean isUpdateAvailable() {
        AppVersion appVersion = AppSession.instance.appVersion;
        if (appVersion == null || !appVersion.isUpdateAvailable()) {
            return false;
        }
        SharedPreferences prefs = getSharedPreferences("LannelioUserPrefs", MODE_PRIVATE);
        return prefs.getLong("home.updateReminderTime", 0) + UPDATE_REMINDER_INTERVAL < System.currentTimeMillis();
    }

    public void showUpdateDialog() {
        getSharedPreferences("LannelioUserPrefs", MODE_PRIVATE).edit()
                .putLong("home.updateReminderTime", System.currentTimeMillis()).apply();
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(R.string.update_available_message)
                .setPositiveButton(R.string.update_now, (dialog, which) -> {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    } catch (ActivityNotFoundException ignored) {
                    }
                });
        if (!isUpdating) {
            builder.setNegativeButton(R.string.update_later, null);
        }
        builder.setCancelable(!isUpdating).show();
    }

    /** the cart menu item shows where the screen enables it and the cart holds items */
    public boolean isCartEnabled() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuItem cart = menu.findItem(R.id.menu_cart);
        if (cart != null) {
            AppSession session = AppSession.instance;
            cart.setVisible(isCartEnabled() && session.countItems(session.cartId) > 0);
        }
        return true;
    }

    // Members the flight search host uses.

    /** the toolbar and, where the layout has them, the bottom tabs */
    public void initContentViews() {
        setupToolbar();
    }

    /** back to the home screen */
    public void navigateToMain() {
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        if (hasAppSearchWindowId()) {
            finish();
        } else {
            navigateToMain();
        }
        return true;
    }

    public void initViews() {
        initContentViews();
    }

    public boolean hasAppSearchWindowId() {
        return hasSearchWindowId();
    }

    // Members the price drop screen calls.

    public void initToolbar() {
        setupToolbar();
    }

    /** the bottom tabs show their badges (e.g. unread price drops) anew */
    public void refreshTabBadges() {
        if (bottomTabs != null) {
            bottomTabs.rebuildItems();
        }
    }

    public void onPriceDropUnreadCountChanged() {
        refreshTabBadges();
    }
}
