/*
 * Shows the screen reached after a flight is added to the cart. onCreate decides, from saved state
 * or the window's product count, whether the cart is empty, and places either
 * EmptyConfirmationFragment or FlightConfirmationFragment. The resulting emptyCart flag then gates
 * the cart menu item, hasCartItems, the checkout-active test and the countdown container. Like the
 * checkout screen, it keeps a fingerprint session id across recreation and starts collection when
 * payment port is enabled, and it logs screen views to Analytics.
 */
package au.com.lannelio.activity.flights;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import analytics.Analytics;
import k5.FingerprintCollector;
import au.com.lannelio.R;
import au.com.lannelio.activity.BaseActivity;
import au.com.lannelio.activity.ResultMapper;
import au.com.lannelio.activity.account.InsuranceSelector;
import au.com.lannelio.activity.account.ItemFilter;
import au.com.lannelio.activity.account.ItemMapper;
import au.com.lannelio.activity.account.ValueMapper;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.config.AppConfig;
import au.com.lannelio.easywsdl.bookingservicev1.CustomerData;
import au.com.lannelio.models.cars.CarSearch;
import collections.CollectionUtils;
import flightsearch.FlightSearch;
import functions.FlightSearchFilter;
import au.com.lannelio.models.hotels.HotelSearch;
import predicates.InsuranceMatcher;
import predicates.SegmentFilter;
import util.StringUtils;

import java.util.Date;
import java.util.UUID;

//Class representing the page after a flight has been added to the cart.
public class FlightConfirmationActivity extends BaseActivity implements ConfirmationCallbacks {

    /**
     * Set on first creation when the window has zero product types. On recreation it is restored
     * from "mEmptyCart" instead of being recomputed.
     */
    public boolean emptyCart;

    public boolean deviceCollectorSent;

    public String fingerprintGuid;

    public ViewGroup countdownContainer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countdown);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The down-arrow home indicator matches the slide-out-to-bottom transition used in finish.
        actionBar.setHomeAsUpIndicator(R.drawable.vc_arrow_down);

        // configure the countdown timer container ready for use
        this.countdownContainer = (ViewGroup) findViewById(R.id.countdown_container);

        String windowId = getIntent().getStringExtra("lannelio.appSearchWindowID");

        // set up the activity background
        getIntent().getIntExtra("lannelio.BackgroundResID", 0);
        View fragmentContainer = (View)findViewById(R.id.fragment_container_main).getParent();
        // The background is always the packages_background colour.
        fragmentContainer.setBackgroundResource(R.color.packages_background);

        // check if the activity is restoring its state
        if (savedInstanceState == null) {
            // Zero product types marks the cart as empty; any other count leaves emptyCart at its
            // default of false.
            int itemCount = AppSession.instance.getProductTypes(windowId).size();
            if (itemCount == 0) {
                this.emptyCart = true;
            }
        } else {
            this.emptyCart = savedInstanceState.getBoolean("mEmptyCart");
            this.deviceCollectorSent = savedInstanceState.getBoolean("checkout.deviceCollectorSentPaymentPort");
            this.fingerprintGuid = savedInstanceState.getString("checkout.FingerprintGUID");
        }
        // A fresh 32-character id is generated when none was restored. Unlike the checkout screen,
        // only saved state is consulted here, not the intent extras.
        if (this.fingerprintGuid == null) {
            this.deviceCollectorSent = false;
            this.fingerprintGuid = UUID.randomUUID().toString().replace("-", "");
        }

        // For a non-empty cart the base drawer handling runs first. If it returns true, onCreate
        // returns early and no fragment, analytics or fingerprint collection is set up.
        if (!this.emptyCart) {
            if (handleDrawerBack()) {
                return;
            }
        }

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container_main);
        // A fragment is added only when the container is empty, so a restored fragment is reused
        // rather than duplicated.
        if (fragment == null) {
            if (this.emptyCart) {
                fragment = new EmptyConfirmationFragment();
                fragment.setArguments(BaseActivity.buildFragmentArgs(getIntent()));
                addFragment(0,
                        fragment,
                        "EmptyConfirmationFragment");
            } else {
                fragment = new FlightConfirmationFragment();
                fragment.setArguments(BaseActivity.buildFragmentArgs(getIntent()));
                addFragment(0,
                        fragment,
                        "FlightConfirmationFragment");
            }
        }

        // log the flight screenview
        if (savedInstanceState == null) {

            Analytics.ScreenViewBuilder builder = new Analytics.ScreenViewBuilder();
            FlightSearch flightSearch = (FlightSearch) CollectionUtils.firstOrNull(CollectionUtils.select(CollectionUtils.filter(AppSession.instance.flightSearches.getSearchListForWindow(windowId), new SegmentFilter(2)), new ResultMapper(6)));
            builder.setup(this, fragment, null, null);

            // For an empty cart the product parameter is null; otherwise it is the window's
            // product types joined with "|".
            String product = !this.emptyCart ? StringUtils.join("|", AppSession.instance.getProductTypes(windowId), false) : null;
            builder.eventParams.put("product", product);

            Analytics.logEvent("screenview", builder.eventParams);

        }

        if (AppConfig.isPaymentPortEnabled() && !this.deviceCollectorSent) {
            // The collection callback here is a ConfirmationItemClickListener bound to this
            // activity.
            new FingerprintCollector().collect(this.fingerprintGuid, new ConfirmationItemClickListener(this));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Skipped for an empty cart, matching the check in onCreate.
        if (!this.emptyCart) {
            this.handleDrawerBack();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_cart, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_cart:
                // Returning false leaves the cart item unconsumed, so normal menu processing
                // continues.
                return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void updateCartMenu(boolean fromPageScroll) {
        super.updateCartMenu(fromPageScroll);
        if (this.optionsMenu == null) {
            return;
        }
        MenuItem cartItem = this.optionsMenu.findItem(R.id.menu_cart);
        if (cartItem != null) {
            String windowId = getIntent().getStringExtra("lannelio.appSearchWindowID");
            cartItem.setVisible(!this.emptyCart &&
                    AppSession.instance.getSearchCount(windowId) > 0);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // All three values use the keys onCreate reads back on recreation.
        savedInstanceState.putBoolean("mEmptyCart", this.emptyCart);
        savedInstanceState.putBoolean("checkout.deviceCollectorSentPaymentPort",
                deviceCollectorSent);
        savedInstanceState.putString("checkout.FingerprintGUID",
                this.fingerprintGuid);
    }

    @Override
    public final boolean hasCartItems() {
        return !this.emptyCart;
    }

    /**
     * Always false for an empty cart. Otherwise it is true while the expiry is in the future and
     * the window's types include "flights", whatever fragment is current.
     */
    @Override
    public final boolean isCheckoutActive() {
        if (this.emptyCart) {
            return false;
        }
        Date expiryDate = getExpiryDate();
        if (expiryDate != null && (expiryDate.getTime() - System.currentTimeMillis()) > 0) {
            String windowId = getIntent().getStringExtra("lannelio.appSearchWindowID");
            return AppSession.instance.getProductTypes(windowId).contains("flights");
        }
        return false;
    }

    @Override
    public final ViewGroup resolveCountdownContainer() {
        // Returns null when checkout is inactive but does not hide the container, unlike the
        // checkout screen.
        return isCheckoutActive() ? this.countdownContainer : null;
    }

    @Override
    public final void onDialogCustomerData(DialogFragment dialog, CustomerData data) {
        // The dialog is removed through a committed transaction. The customer data is not used and
        // the base class is not called.
        getSupportFragmentManager().
                beginTransaction().
                remove(dialog).
                commit();
    }

    @Override
    public final void finish() {
        super.finish();
        // The slide-out transition is applied only when the activity is actually finishing.
        if (isFinishing()) {
            overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom);
        }
    }

    /**
     * Builds parameters with the step "review" and attaches the window's first matching flight,
     * insurance and car searches when present. The screen view is logged only for the two
     * confirmation fragment labels.
     */
    @Override
    public final void trackScreenView(Fragment fragment, String screenLabel) {

        Analytics.ScreenViewBuilder builder = new Analytics.ScreenViewBuilder();
        builder.setup(this, fragment, "review", null);
        String windowId = getIntent().getStringExtra("lannelio.appSearchWindowID");
        FlightSearch flightSearch = (FlightSearch) CollectionUtils.firstOrNull(CollectionUtils.select(CollectionUtils.filter(AppSession.instance.flightSearches.getSearchListForWindow(windowId), new FlightSearchFilter(3)), new ValueMapper(4)));
        if (flightSearch != null) {
            builder.withFlightSearch(flightSearch);
        }
        HotelSearch insurance = (HotelSearch) CollectionUtils.firstOrNull(CollectionUtils.select(CollectionUtils.filter(AppSession.instance.insuranceSearches.getInsurance(windowId, false), new InsuranceMatcher(2)), new InsuranceSelector(5)));
        if (insurance != null) {
            builder.withInsurance(insurance);
        }
        CarSearch carSearch = (CarSearch) CollectionUtils.firstOrNull(CollectionUtils.select(CollectionUtils.filter(AppSession.instance.carSearches.getSearchListForWindow(windowId), new ItemFilter(4)), new ItemMapper(3)));
        if (carSearch != null) {
            builder.withCarSearch(carSearch);
        }

        if ("FlightConfirmationFragment".equals(screenLabel) || "EmptyConfirmationFragment".equals(screenLabel)) {
            Analytics.logScreenView("onload-screenview", builder.screenViewParams);
        }
    }

    @Override
    public final void clearBackStackOnSelect(FlightSearch search, int searchTypeId, boolean success) {
        // Pops one back stack entry synchronously, whatever the search, type id or success values.
        getSupportFragmentManager().popBackStackImmediate();
    }

}
