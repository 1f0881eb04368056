/*
 * Hosts the my-bookings screen in a bottom-tab layout, adding the booking list fragment and, when
 * launched with an itinerary id, a booking details fragment. The action bar style methods set
 * showCloseButton, and onPrepareOptionsMenu uses it to show either the close item or the cart
 * item. On resume, a NavigationClickListener is posted after a delay while a stored preference is
 * still zero. When the activity finishes for a guest booking, the app session is cleared.
 */
package au.com.lannelio.activity.bookings;

import util.ViewUtils;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseActivity;
import au.com.lannelio.activity.BaseActivity2;
import au.com.lannelio.application.AppSession;

import text.TextUtils2;

import analytics.Analytics;

import graphics.DrawableUtils;

import v4.NavigationClickListener;

public class MyBookingsActivity extends BaseActivity2 {

    public static final int DEFAULT_TAB = 0;

    public boolean showCloseButton;

    @Override
    public final boolean isNavigateUpEnabled() {
        return false;
    }

    @Override
    public final void applyLightActionBar() {
        if (isActivityUnavailable()) return;
        ActionBar actionBar = getActionBarCompat();
        // Unlike the highlight style, the light style also makes the action bar visible again.
        actionBar.show();
        actionBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.body_text_1_inverse));
        showCloseButton = true;
        refreshOptionsMenu();
    }

    @Override
    public final void applyHighlightActionBar() {
        if (isActivityUnavailable()) return;
        getActionBarCompat().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE, ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBarCompat().setBackgroundDrawable(getResources().getDrawable(R.color.theme_highlight));
        showCloseButton = false;
        refreshOptionsMenu();
        // The highlight style rewrites the title, since it turns title display on.
        updateTitle();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bottomtabs);

        setupBottomTabs();
        updateTitle();

        // The list fragment is added only when the container is empty, so a recreated activity
        // keeps its restored fragment instead of stacking a second one; the
        // disableNavigateUpToList extra skips it entirely.
        if (getFragmentManagerCompat().findFragmentById(R.id.fragment_container_main) == null) {
            if (!getIntent().getBooleanExtra("disableNavigateUpToList", false)) {
                BookingListFragment listFragment = new BookingListFragment();
                listFragment.setArguments(BaseActivity.argumentsFromIntent(getIntent()));
                addFragment(0, listFragment, "BookingListFragment");
            }
        }

        DrawableUtils.init(this);

        // Details are added only on a fresh start; the tag carries the itinerary id, e.g.
        // BookingDetailsFragment42 for id 42.
        if (savedInstanceState == null && getIntent().hasExtra("lannelio.ItineraryID")) {
            BookingDetailsFragment details = new BookingDetailsFragment();
            details.setArguments(BaseActivity.argumentsFromIntent(getIntent()));
            addFragment(0, details, "BookingDetailsFragment" + getIntent().getIntExtra("lannelio.ItineraryID", 0));
        }

        // The screen view is tracked once per fresh creation, not again after recreation.
        if (savedInstanceState == null) {
            Analytics.ScreenViewBuilder covb = new Analytics.ScreenViewBuilder();
            covb.setup(this, getScreenName(), null, null);
            Analytics.track("screenview", covb.params);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cart, menu);
        // Both menus are inflated together, and onPrepareOptionsMenu decides which item shows.
        getMenuInflater().inflate(R.menu.menu_close, menu);

        MenuItem item = menu.findItem(R.id.menu_close);
        Drawable icon = androidx.core.graphics.drawable.DrawableCompat.wrap(item.getIcon());
        icon.setTint(0xFFBFBFBF);
        item.setIcon(icon);

        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_close:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_close).setVisible(showCloseButton);
        // Close and cart are never visible together.
        menu.findItem(R.id.menu_cart).setVisible(!showCloseButton);
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();

        final SharedPreferences prefs = getSharedPreferences("LannelioAppPrefs", MODE_PRIVATE);
        // The listener is posted on the bottom tabs after 1.5 seconds only while the stored value
        // is zero, which includes the case where the key is absent.
        long bookingsOfferShown = prefs.getLong("bookings.cancellationInfoPopupShown", 0);
        if (bookingsOfferShown == 0) {
            bottomTabs.postDelayed(new NavigationClickListener(this, bottomTabs, prefs), 1500);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The session is cleared only when the activity is finishing, not on a plain stop, and
        // only for guest bookings.
        if (isFinishing()) {
            if (getIntent().getBooleanExtra("isGuestBooking", false)) {
                AppSession.instance.clear();
            }
        }
    }

    public final void updateTitle() {
        ActionBar actionBar = getActionBarCompat();
        // Guest bookings get a fixed guest title; other bookings get an offline suffix added
        // whenever ViewUtils reports no connection.
        if (getIntent().getBooleanExtra("isGuestBooking", false)) {
            actionBar.setTitle(R.string.activity_my_bookings_guest);
        }
        else {
            String title = getString(R.string.activity_my_bookings);
            if (!ViewUtils.isOnline()) {
                title = TextUtils2.concat(title, " - Offline Mode");
            }
            actionBar.setTitle(title);
        }
        actionBar.setSubtitle(null);
    }
}
