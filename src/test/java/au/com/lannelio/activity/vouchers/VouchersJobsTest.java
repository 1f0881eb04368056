package au.com.lannelio.activity.vouchers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import au.com.lannelio.host.Host;
import au.com.lannelio.host.JobsBase;

import backend.services.BuyVouchersService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Buying an eGift card: nothing in the app opens the voucher screens, so the host starts the checkout (its "Add another" opens the form), against the stand-in booking, tokeniser and voucher services. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VouchersJobsTest extends JobsBase {
    public VouchersJobsTest() {
        super(500, 1);
    }

    @After
    public void unpaid() {
        BuyVouchersService.setPaid(false);
    }

    /** a person types into a form field and moves on (the forms read a field when it loses focus) */
    private void fill(String id, String text) {
        View field = host.findById(id);
        field.requestFocus();
        ((TextView) field).setText(text);
        field.clearFocus();
        host.settle();
    }

    /** a gift card and the buyer's details in the checkout, its payment options listed */
    private void checkoutWithACard() {
        host = Host.startHome();
        run("start VoucherCheckoutActivity");
        List<String> form = run("tap Add another gift card");
        assertTrue(form.toString(), form.contains("[voucher_value] <field> (Gift card amount)") && form.contains("[voucher_from_email] <field> (Email)"));   // each field says what it takes
        run("type voucher_value 100");
        run("type voucher_to_name Sam Lee");
        run("type voucher_from_firstname Alex");
        run("type voucher_from_lastname Smith");
        run("type voucher_from_email alex@example.com");
        run("type voucher_from_phone 0412345678");
        run("tap btn_continue");

        // the checkout asks for the buyer's address, then the card
        run("tap Your details");
        fill("person_street", "1 George St");
        fill("person_suburb", "Sydney");
        fill("person_postcode", "2000");
        run("tap button_submit");
    }

    @Test
    public void paidGiftCardReachesTheSuccessScreen() {
        checkoutWithACard();
        run("tap Visa, Mastercard, American Express");
        fill("card_name", "Alex Smith");
        fill("card_number", "4111111111111111");
        fill("card_cvv", "123");
        run("tap btn_done");
        // $100 and the stand-in's 1% Visa fee
        List<String> checkout = host.texts();
        assertEquals("[text1] Card fee (Visa)", checkout.get(checkout.indexOf("[text1] Amount to be charged now") - 2));
        assertTrue(checkout.contains("[text2] $101"));

        BuyVouchersService.setPaid(true);
        run("tap btn_done");

        VoucherSuccessFragment success = (VoucherSuccessFragment) ((FragmentActivity) host.top()).getSupportFragmentManager()
                .findFragmentByTag("VoucherSuccessFragment");
        int itinerary = success.bookingResponse.ItineraryID;
        List<String> screen = host.texts();
        assertEquals("[title] Gift cards bought", screen.get(1));
        assertTrue(screen.contains("[text3] Reference " + itinerary));
        assertTrue(screen.contains("[text1] EG" + itinerary + "-1"));
        assertTrue(screen.contains("[text2] To Sam Lee, from Alex Smith"));
        assertTrue(screen.contains("[total_price] $101.00"));
        assertTrue(screen.toString(), screen.indexOf("-- dialog") < 0);
    }

    /** a payment option row chooses its method: Afterpay has no form, no card fee, and is booked and declined */
    @Test
    public void afterpayIsBookedAndDeclined() {
        checkoutWithACard();
        run("tap Afterpay");
        assertTrue(host.texts().toString(), host.texts().contains("[text1] Pay by Afterpay") && !host.texts().toString().contains("Card fee"));
        run("tap btn_done");
        assertTrue(host.texts().toString(), host.texts().contains("[text1] Declined"));
    }

    /** PayPal, chosen from its row, stops after the Braintree set-up: the app has no PayPal client to approve it */
    @Test
    public void paypalIsRefusedAfterTheBraintreeSetUp() {
        checkoutWithACard();
        run("tap PayPal");
        run("tap btn_done");
        assertTrue(host.texts().toString(), host.texts().contains("[message] PayPal could not be used for this purchase. Please choose another payment method."));
        VoucherCheckoutFragment checkout = (VoucherCheckoutFragment) ((FragmentActivity) host.top()).getSupportFragmentManager().findFragmentByTag("VoucherCheckoutFragment");
        assertTrue(checkout.braintreeInit.getTokenForPaypal().length() > 0);   // the set-up was had: the refusal is PayPal's
    }
}
