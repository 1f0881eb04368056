/*
 * Hosts the voucher checkout screen in an empty container and listens for results from the screens
 * that collect payment card and customer details. Each result first pops the back stack and then
 * passes the value to the checkout fragment, found by the tag "VoucherCheckoutFragment". A device
 * fingerprint GUID and a sent flag are kept in fields, saved across recreation and handed to the
 * checkout fragment. createFingerprintGuid can replace the GUID. buildCheckoutIntent is a separate
 * route that opens checkout as a web page inside GenericDetailActivity.
 */
package au.com.lannelio.activity.vouchers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseActivity;
import au.com.lannelio.activity.GenericDetailActivity;
import au.com.lannelio.activity.account.CustomerDetailsFragment;
import au.com.lannelio.activity.flights.HybridWebFragment;
import au.com.lannelio.activity.flights.PaymentDataFragment;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.config.AppConfig;
import au.com.lannelio.config.AppConfig2;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.bookingservicev1.CustomerData;
import au.com.lannelio.easywsdl.bookingservicev4.MakeBookingResponse;
import au.com.lannelio.easywsdl.bookingservicev4.PaymentCard;

import k5.CheckoutListener;
import k5.FingerprintCollector;

import java.util.UUID;

import w4.FlightPairListener;

public class VoucherCheckoutActivity
        extends BaseActivity
        implements PaymentDataFragment.OnPaymentCardSelectedListener,
        CustomerDetailsFragment.CustomerDetailsListener,
        CheckoutListener
{
    /**
     * 32 hex characters, taken from a random UUID with its four hyphens removed; the fragment and
     * the collector receive the same value.
     */
    public String fingerprintGuid;
    public boolean deviceCollectorSent;

    /**
     * The URL comes from the server_voucher_path config entry. The extras turn on DOM storage and
     * a custom user agent, stop the web fragment from intercepting deep links and hide the action
     * bar.
     */
    public static Intent buildCheckoutIntent(Context context)
    {
        String url = AppContext.getConfig().getStringResource(AppConfig2.ConfigKey2.server_voucher_path);

        Intent intent = GenericDetailActivity.buildIntent(context, HybridWebFragment.class,
                "voucher_checkout_web", context.getString(R.string.voucher_checkout_title));
        intent.putExtra("WebFragment.RequestedURL", url);
        intent.putExtra("WebFragment.DomStorageEnabled", true);
        intent.putExtra("WebFragment.SetCustomUserAgent", true);
        intent.putExtra("WebFragment.DontInterceptDeeplinks", true);
        intent.putExtra("GenericDetailActivity.HideActionBar", true);

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_empty);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Both values are restored before the null check, so a recreated activity keeps its
        // existing GUID instead of generating a new one.
        if (savedInstanceState != null) {
            deviceCollectorSent = savedInstanceState.getBoolean("checkout.deviceCollectorSentPaymentPort");
            fingerprintGuid = savedInstanceState.getString("checkout.FingerprintGUID");
        }
        if (fingerprintGuid == null) {
            fingerprintGuid = UUID.randomUUID().toString().replace("-", "");
        }

        View mainContainer = findViewById(R.id.fragment_container_main);
        mainContainer.setBackgroundResource(R.color.voucher_checkout_background);

        // After recreation the FragmentManager restores the fragment itself, so a new one is added
        // only when the container is empty.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container_main) == null)
        {
            Fragment checkoutFragment = new VoucherCheckoutFragment();
            Bundle args = argumentsFromIntent(getIntent());
            args.putString("checkout.FingerprintGUID", fingerprintGuid);
            checkoutFragment.setArguments(args);
            replaceFragment(0, checkoutFragment, "VoucherCheckoutFragment");
        }

        // device fingerprint
        if (AppConfig.isPaymentPortEnabled() && !deviceCollectorSent) {
            // Collection runs only when payment port is enabled and the flag is false, with a
            // FlightPairListener holding this activity and the code 7.
            FingerprintCollector collector = new FingerprintCollector();
            collector.collect(fingerprintGuid, new FlightPairListener(this, 7));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                Fragment f = getCurrentFragment();
                // On the success screen, Up acts as Back when there is no booking response or the
                // provider declined it; otherwise it returns home.
                if (f instanceof VoucherSuccessFragment) {
                    MakeBookingResponse response = ((VoucherSuccessFragment)f).bookingResponse;
                    if (response == null || response.getProviderStatus() == Enums.BookingResponseStatus.Declined) {
                        onBackPressed();
                    } else {
                        ((VoucherSuccessFragment) f).returnToHome(null);
                    }
                } else {
                    onBackPressed();
                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        outState.putBoolean("checkout.deviceCollectorSentPaymentPort", deviceCollectorSent);
        outState.putString("checkout.FingerprintGUID", fingerprintGuid);
    }

    @Override
    public void onPaymentCardSelected(PaymentCard paymentCard)
    {
        // The card picker is popped first so the checkout fragment is back in place before it is
        // updated.
        getSupportFragmentManager().popBackStackImmediate();

        VoucherCheckoutFragment checkoutFragment = (VoucherCheckoutFragment)getSupportFragmentManager().findFragmentByTag("VoucherCheckoutFragment");

        if (checkoutFragment != null) {
            checkoutFragment.paymentCard = paymentCard;
            // The buy button is refreshed whether or not the card is valid, but the card fee is
            // requested only for a valid card.
            boolean paymentValid = checkoutFragment.isPaymentValid(true);
            checkoutFragment.refreshBuyButton();
            if (paymentValid) {
                checkoutFragment.requestCreditCardFee();
            }
        }
    }

    @Override
    public void onCustomerDetailsSaved(DialogFragment fragment, CustomerData customerData)
    {
        super.onCustomerDetailsSaved(fragment, customerData);

        Fragment f = getCurrentFragment();
        // Only a CustomerDetailsFragment on top receives the saved data, and a null customer
        // leaves its form unchanged.
        if (f instanceof CustomerDetailsFragment) {
            if (customerData != null) {
                ((CustomerDetailsFragment)f).customer = customerData;
                ((CustomerDetailsFragment)f).populateForm();
            }
        }
    }

    @Override
    public void onCustomerDetailsResult(CustomerData customerData)
    {
        final AppSession session = AppSession.session;

        // The customer is written to the shared session checkout rather than to the fragment, and
        // only when the checkout fragment is found; null data changes nothing.
        getSupportFragmentManager().popBackStackImmediate();

        if (customerData != null) {
            VoucherCheckoutFragment checkoutFragment
                    = (VoucherCheckoutFragment)getSupportFragmentManager().findFragmentByTag("VoucherCheckoutFragment");
            if (checkoutFragment != null) {
                session.checkout.customer = customerData;
                checkoutFragment.refreshBuyButton();
            }
        }
    }

    @Override
    public String getProductName()
    {
        return fingerprintGuid;
    }

    /**
     * Replaces the GUID, clears the sent flag, starts collection again for the new value and
     * returns that value to the caller.
     */
    @Override
    public String createFingerprintGuid()
    {
        fingerprintGuid = UUID.randomUUID().toString().replace("-", "");
        deviceCollectorSent = false;

        if (AppConfig.isPaymentPortEnabled() && !deviceCollectorSent) {
            FingerprintCollector collector = new FingerprintCollector();
            collector.collect(fingerprintGuid, new FlightPairListener(this, 7));
        }

        return fingerprintGuid;
    }
}
