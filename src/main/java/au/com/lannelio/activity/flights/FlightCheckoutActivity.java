/*
 * Runs the flight checkout flow. onCreate places a FlightCheckoutFragment in the main container
 * under the tag "CheckoutFragment". Sub-screens stacked on top of it report back through listener
 * callbacks; each callback pops the back stack, finds that fragment by tag, writes in the chosen
 * card, passenger, vouchers or customer data, and refreshes it. A fingerprint session id survives
 * recreation through saved state and is handed to a FingerprintCollector when payment port is
 * enabled. The countdown container, the cart menu item and the drawer behaviour all depend on
 * which fragment is current and on whether the checkout expiry date still lies in the future.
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
import analytics.CheckoutListener;
import k5.FingerprintCollector;
import au.com.lannelio.R;
import au.com.lannelio.activity.BaseActivity;
import au.com.lannelio.activity.account.CustomerDetailsFragment;
import au.com.lannelio.activity.account.ItemFilter;
import au.com.lannelio.activity.account.ItemMapper;
import au.com.lannelio.activity.account.SearchSelector;
import au.com.lannelio.activity.account.ValueMapper;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.config.AppConfig;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.bookingservicev1.CustomerData;
import au.com.lannelio.easywsdl.bookingservicev4.MakeBookingResponse;
import au.com.lannelio.easywsdl.bookingservicev4.PassengerDataV4;
import au.com.lannelio.easywsdl.bookingservicev4.PaymentCard;
import au.com.lannelio.easywsdl.bookingservicev4.PaymentMethodData;
import au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingResponseV4;
import au.com.lannelio.models.cars.CarSearch;
import collections.CollectionUtils;
import flightsearch.FlightSearch;
import functions.FlightSearchFilter;
import au.com.lannelio.models.hotels.HotelSearch;
import au.com.lannelio.models.checkout.PaymentHelper;
import predicates.InsuranceMapper;
import util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

/**
 * FlightCheckoutActivity shows details of the selected flights and inputs of
 * information such as passenger details, contact details and payment details
 */
public class FlightCheckoutActivity extends BaseActivity implements
        PersonDataFragment.PassengerChangeListener,
        PaymentDataFragment.OnPaymentCardSelectedListener,
        VoucherPaymentFragment.VoucherSelectionListener,
        CustomerDetailsFragment.CustomerDetailsListener,
        CheckoutListener {

    public static final int initialState = 0;

    /**
     * Saved and restored under "checkout.deviceCollectorSentPaymentPort". While it is false,
     * onCreate starts a fingerprint collection. It is reset to false whenever a new fingerprint id
     * is generated, so a new id always triggers a new collection.
     */
    public boolean deviceCollectorSent;

    public ViewGroup countdownContainer;

    /**
     * Holds the session id given to the FingerprintCollector and returned by
     * startFingerprintSession. It is a UUID with its hyphens removed: 36 characters minus 4
     * hyphens leaves 32 hex characters.
     */
    public String fingerprintGuid;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countdown);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // configure the countdown timer container ready for use
        this.countdownContainer = (ViewGroup) findViewById(R.id.countdown_container);

        // check if the activity is restoring its state
        Bundle state = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        // State comes from the saved bundle when the activity is recreated, and otherwise from the
        // launching intent's extras. This lets a caller pass in an existing fingerprint id and
        // sent flag on first launch.
        if (state != null) {
            this.deviceCollectorSent = state.getBoolean("checkout.deviceCollectorSentPaymentPort");
            this.fingerprintGuid = state.getString("checkout.FingerprintGUID");
        }
        // If neither source supplied an id, a fresh one is made and the sent flag is cleared. A
        // restored id keeps its recorded collection status.
        if (this.fingerprintGuid == null) {
            this.deviceCollectorSent = false;
            this.fingerprintGuid = UUID.randomUUID().toString().replace("-", "");
        }

        // An extra value of 0 means no background was supplied, so the packages_background colour
        // is used instead. The background is set on the parent of the main fragment container.
        int backgroundResId = getIntent().getIntExtra("lannelio.BackgroundResID", 0);
        View fragmentContainer = (View) findViewById(R.id.fragment_container_main).getParent();
        fragmentContainer.setBackgroundResource(
                backgroundResId != 0 ? backgroundResId : R.color.packages_background);

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container_main);
        // After recreation the fragment manager has already restored the fragment, so a new one is
        // added only when the container is empty; this avoids stacking a duplicate. The
        // "CheckoutFragment" tag is how the listener callbacks below find it again.
        if (fragment == null) {
            fragment = new FlightCheckoutFragment();
            fragment.setArguments(BaseActivity.buildFragmentArgs(getIntent()));
            addFragment(R.id.fragment_container_main,
                    fragment,
                    "CheckoutFragment");
        }

        // start the device collector
        if (AppConfig.isPaymentPortEnabled() && !this.deviceCollectorSent) {
            // Collection starts only when payment port is enabled and no collection is recorded
            // for the current id. The callback receives this activity and the value 1.
            new FingerprintCollector().collect(this.fingerprintGuid, new FingerprintCallback(this, 1));
        }

        // log the flight screenview
        if (savedInstanceState == null) {

            // These events are logged only on first creation, when savedInstanceState is null, so
            // a rotation does not log them again.
            Analytics.ScreenViewBuilder builder = new Analytics.ScreenViewBuilder();
            String windowId = getIntent().getStringExtra("lannelio.appSearchWindowID");

            FlightSearch flightSearch = (FlightSearch) CollectionUtils.firstOrNull(CollectionUtils.select(CollectionUtils.filter(AppSession.instance.flightSearches.getSearchListForWindow(windowId), new FlightSearchFilter(2)), new ValueMapper(2)));
            builder.setup(this, fragment, null, null);

            ArrayList<String> productTypes = AppSession.instance.getProductTypes(windowId);
            // The window's product types are joined with "|". For example, ["flights", "hotels"]
            // becomes "flights|hotels".
            String product = StringUtils.join("|", productTypes, false);
            builder.eventParams.put("product", product);

            Analytics.logEvent("screenview", builder.eventParams);

            // begin_checkout is logged only when the window holds exactly one product type.
            if (productTypes.size() == 1) {
                Analytics.ScreenViewBuilder beginBuilder = new Analytics.ScreenViewBuilder();
                QuoteBookingResponseV4 quote = (QuoteBookingResponseV4) getIntent().getSerializableExtra("quoteBookingResponse");
                boolean insuranceSelected = getIntent().getBooleanExtra("insuranceSelected", false);
                beginBuilder.setup(this, fragment, null, null);
                beginBuilder.eventParams.put("product", product);
                Analytics.logEvent("begin_checkout", beginBuilder.eventParams);
            }

        }

        // Back stack changes are routed to onBackStackChanged, and a CountdownStateListener is
        // registered on the inherited countdownController.
        getSupportFragmentManager().addOnBackStackChangedListener(this::onBackStackChanged);
        countdownController.listeners.add(new CountdownStateListener(this));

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
        // Returning true here consumes the home press. Returning false for the cart item leaves it
        // unconsumed, so normal menu processing continues.
        switch (item.getItemId()) {
            case android.R.id.home:
                Fragment fragment = currentFragment();
                if (fragment instanceof BookingSuccessFragment) {
                    MakeBookingResponse response =
                            ((BookingSuccessFragment) fragment).bookingResponse;
                    // On the success screen, a booking response that exists and is not Declined
                    // leads to navigateTo(null) instead of a back press. A null or declined
                    // response falls through to onBackPressed.
                    boolean declined = response == null ||
                            response.getProviderStatus() == Enums.BookingResponseStatus.Declined;
                    if (!declined) {
                        ((BookingSuccessFragment) fragment).navigateTo(null);
                    } else {
                        onBackPressed();
                    }
                } else {
                    onBackPressed();
                }
                return true;
            case R.id.menu_cart:
                return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        Fragment fragment = currentFragment();
        // The cart item is visible only while the checkout fragment is the current one.
        menu.findItem(R.id.menu_cart).setVisible(
                fragment instanceof FlightCheckoutFragment);
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Drawer handling is re-run on every resume; its return value is not used here.
        handleDrawerBack();
    }

    /**
     * Returns false without touching the drawer when the container holds the success fragment, or
     * a checkout fragment whose isReady() is true. Otherwise it defers to the base class, and when
     * that returns true it hides drawer_layout. INVISIBLE keeps the view's layout space, unlike
     * GONE.
     */
    @Override
    public final boolean handleDrawerBack() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container_main);
        if (fragment instanceof BookingSuccessFragment) {
            return false;
        }
        else if (fragment instanceof FlightCheckoutFragment) {
            FlightCheckoutFragment checkoutFragment = (FlightCheckoutFragment) fragment;
            if (checkoutFragment.isReady()) {
                return false;
            }
        }
        boolean result = super.handleDrawerBack();
        if (result) {
            View drawerLayout = findViewById(R.id.drawer_layout);
            if (drawerLayout != null) {
                drawerLayout.setVisibility(View.INVISIBLE);
            }
        }
        return result;
    }

    /**
     * Save the instance state.
     */
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Both values are stored under the keys onCreate reads back, so a recreated activity
        // reuses the same fingerprint id and skips collection if it was already sent.
        savedInstanceState.putBoolean("checkout.deviceCollectorSentPaymentPort",
                deviceCollectorSent);
        savedInstanceState.putString("checkout.FingerprintGUID",
                this.fingerprintGuid);
    }

    /**
     * Returns the countdown container only when all three hold: the expiry is in the future, the
     * current fragment is neither the success nor the AfterPay web fragment, and the window's
     * types include "flights". In every other case the container is set to GONE and null is
     * returned. For example, expiry one minute ahead with the checkout fragment showing and types
     * ["flights"] returns the container; an expired date hides it.
     */
    @Override
    public final ViewGroup resolveCountdownContainer() {
        Date expiryDate = getExpiryDate();
        boolean test = false;
        // The difference is in milliseconds and must be strictly positive, so an expiry exactly
        // equal to now counts as expired.
        if (expiryDate != null && (expiryDate.getTime() - System.currentTimeMillis()) > 0) {
            Fragment fragment = currentFragment();
            String windowId = getIntent().getStringExtra("lannelio.appSearchWindowID");
            ArrayList<String> productTypes = AppSession.instance.getProductTypes(windowId);
            test = !(fragment instanceof BookingSuccessFragment)
                    && !(fragment instanceof AfterPayWebFragment)
                    && productTypes.contains("flights");
        }

        ViewGroup view = null;
        if (test) {
            view = this.countdownContainer;
        } else if (this.countdownContainer != null) {
            this.countdownContainer.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public final boolean hasCartItems() {
        Fragment fragment = currentFragment();
        // Cart items are reported for every fragment except the booking success screen.
        return !(fragment instanceof BookingSuccessFragment);
    }

    @Override
    public final void onPaymentCardSelected(PaymentCard paymentCard) {
        // The card picker is popped synchronously, so the lookup by tag on the next line sees the
        // resulting back stack.
        getSupportFragmentManager().popBackStackImmediate();
        FlightCheckoutFragment fragment = (FlightCheckoutFragment)
                getSupportFragmentManager().findFragmentByTag("CheckoutFragment");
        if (fragment != null) {
            // A card whose PaymentMethod is null clears the current selection instead of being
            // applied.
            if (paymentCard.PaymentMethod == null) {
                fragment.clearPaymentCard();
            } else {
                fragment.onPaymentCardSelected(paymentCard, true);
            }
        }
    }

    @Override
    public final void onPassengerChanged(int index, PassengerDataV4 passenger) {
        // this notifies the FlightCheckoutFragment that a selected passenger was edited
        getSupportFragmentManager().popBackStackImmediate();
        FlightCheckoutFragment fragment =
                (FlightCheckoutFragment)getSupportFragmentManager().findFragmentByTag("CheckoutFragment");
        if (fragment != null) {
            // The edited passenger replaces the entry at the same index, so the index must be a
            // valid position in the fragment's passengers list.
            fragment.passengers.set(index, passenger);
            fragment.refreshViews();
        }
    }

    @Override
    public final void onDialogCustomerData(DialogFragment dialog, CustomerData data) {
        // The base class handles the data first. The customer details form is refilled only when
        // it is the current fragment and the data is non-null; null leaves the form unchanged.
        super.onDialogCustomerData(dialog, data);
        if (currentFragment() instanceof CustomerDetailsFragment) {
            CustomerDetailsFragment fragment = (CustomerDetailsFragment) currentFragment();
            if (data != null) {
                fragment.customer = data;
                fragment.populateForm();
            }
        }
    }

    /**
     * True only when the expiry is in the future, the current fragment is the checkout fragment
     * and the window's types include "flights". This is narrower than resolveCountdownContainer,
     * which accepts any fragment other than the success and AfterPay web screens.
     */
    @Override
    public final boolean isCheckoutActive() {
        Date expiryDate = getExpiryDate();
        if (expiryDate != null && (expiryDate.getTime() - System.currentTimeMillis()) > 0) {
            Fragment fragment = currentFragment();
            String windowId = getIntent().getStringExtra("lannelio.appSearchWindowID");
            ArrayList<String> productTypes = AppSession.instance.getProductTypes(windowId);
            if (fragment instanceof FlightCheckoutFragment
                    && productTypes.contains("flights")) {
                return true;
            }
        }
        return false;
    }


    @Override
    public final void onVouchersSelected(ArrayList vouchers) {
        // Pops one entry at a time until a checkout fragment becomes current. If the stack empties
        // first, popBackStackImmediate returns false and the loop ends without applying the
        // vouchers.
        while (getSupportFragmentManager().popBackStackImmediate()) {
            Fragment fragment = currentFragment();
            if (!(fragment instanceof FlightCheckoutFragment)) {
                continue;
            }
            FlightCheckoutFragment checkOutFragment = (FlightCheckoutFragment)fragment;
            checkOutFragment.vouchers = vouchers;
            // With at least one voucher selected, a payment method that PaymentHelper reports
            // cannot combine with vouchers is dropped, together with the selected card. An empty
            // voucher list keeps the current payment method.
            if (vouchers.size() > 0) {
                // drop a payment method that can't be combined with vouchers
                PaymentMethodData paymentMethod = checkOutFragment.bookingData.PaymentMethod;
                if (paymentMethod != null && !PaymentHelper.canCombineWithVoucherPayment(paymentMethod.getPaymentType())) {
                    checkOutFragment.bookingData.PaymentMethod = null;
                    checkOutFragment.selectedPaymentCard = null;
                }
            }
            checkOutFragment.refreshViews();
            // checkPaymentReady(true) decides whether onPaymentReady fires immediately with the
            // updated vouchers and payment method.
            if (checkOutFragment.checkPaymentReady(true)) {
                checkOutFragment.onPaymentReady();
            }
            // Stops after the first checkout fragment is updated, so no further entries are
            // popped.
            break;
        }
    }

    @Override
    public final void onCustomerDetailsResult(CustomerData customerData) {
        getSupportFragmentManager().popBackStackImmediate();

        // A null result only pops the details screen and leaves the checkout's customer data as it
        // was.
        if (customerData != null) {
            FlightCheckoutFragment fragment = (FlightCheckoutFragment)
                    getSupportFragmentManager().findFragmentByTag("CheckoutFragment");
            if (fragment != null) {
                fragment.customerData = customerData;
                fragment.refreshViews();
            }
        }
    }

    /**
     * Replaces the fingerprint id with a new 32-character one, clears the sent flag, starts
     * collection when payment port is enabled, and returns the new id. The previous id's
     * collection status is discarded.
     */
    @Override
    public final String startFingerprintSession() {
        // generate a new GUID and set up the fingerprint markups
        this.fingerprintGuid = UUID.randomUUID().toString().replace("-", "");
        this.deviceCollectorSent = false;
        if (AppConfig.isPaymentPortEnabled() && !this.deviceCollectorSent) {
            new FingerprintCollector().collect(this.fingerprintGuid, new FingerprintCallback(this, 1));
        }
        return this.fingerprintGuid;
    }

    /**
     * Returns the current fingerprint session id, the same value startFingerprintSession hands
     * out.
     */
    @Override
    public final String getProductName() {
        return this.fingerprintGuid;
    }


    /**
     * Does nothing for the success fragment. Otherwise it builds parameters with the step
     * "payment" and attaches the window's first matching flight, insurance and car searches when
     * present. The screen view is logged only when the label is "CheckoutFragment".
     */
    @Override
    public final void trackScreenView(Fragment fragment, String screenLabel) {
        // Skip success screen
        if (fragment instanceof BookingSuccessFragment) {
            return;
        }

        Analytics.ScreenViewBuilder builder = new Analytics.ScreenViewBuilder();
        String windowId = getIntent().getStringExtra("lannelio.appSearchWindowID");

        QuoteBookingResponseV4 quote = (QuoteBookingResponseV4) getIntent().getSerializableExtra("quoteBookingResponse");
        boolean insuranceSelected = getIntent().getBooleanExtra("insuranceSelected", false);
        builder.setup(this, fragment, "payment", null);
        // firstOrNull gives null when nothing passes the filter, which is why each withX call
        // below is guarded.
        FlightSearch flightSearch = (FlightSearch) CollectionUtils.firstOrNull(CollectionUtils.select(CollectionUtils.filter(AppSession.instance.flightSearches.getSearches(windowId), new ItemFilter(1)), new ItemMapper(2)));
        if (flightSearch != null) {
            builder.withFlightSearch(flightSearch);
        }
        HotelSearch insurance = (HotelSearch) CollectionUtils.firstOrNull(CollectionUtils.select(CollectionUtils.filter(AppSession.instance.insuranceSearches.getInsurance(windowId, false), new InsuranceFilter(0)), new InsuranceMapper(5)));
        if (insurance != null) {
            builder.withInsurance(insurance);
        }
        CarSearch carSearch = (CarSearch) CollectionUtils.firstOrNull(CollectionUtils.select(CollectionUtils.filter(AppSession.instance.carSearches.getSearchListForWindow(windowId), new CarSearchFilter(1)), new SearchSelector(6)));
        if (carSearch != null) {
            builder.withCarSearch(carSearch);
        }

        // fire this for checkout screen only
        if ("CheckoutFragment".equals(screenLabel)) {
            Analytics.logScreenView("onload-screenview", builder.screenViewParams);
        }
    }
}
