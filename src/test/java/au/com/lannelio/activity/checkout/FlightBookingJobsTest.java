package au.com.lannelio.activity.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.Spinner;

import au.com.lannelio.activity.flights.FlightCheckoutActivity;
import au.com.lannelio.activity.flights.FlightConfirmationActivity;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.host.Host;
import au.com.lannelio.host.JobsBase;
import backend.services.BookingServiceV4;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The flight booking job from the program's start: a search, a fare, the cart's quote, the checkout's passenger, contact details and card, and the booking. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FlightBookingJobsTest extends JobsBase {
    @After
    public void unpaid() {
        BookingServiceV4.setPaid(false);
    }

    /** a field is typed into as a finger would: it takes the focus first */
    private void fill(String id, String text) {
        host.findById(id).requestFocus();
        run("type " + id + " " + text);
    }

    /** the contact details form filled as the guest's, born 15 Jan 1990 */
    private void fillContactDetails() {
        fill("person_firstname", "Ada");
        fill("person_surname", "Lovelace");
        fill("person_phone_primary", "0412345678");
        fill("person_street", "1 George St");
        fill("person_suburb", "Sydney");
        fill("person_postcode", "2000");
        fill("person_email", "ada@example.com");
        ((Spinner) host.findById("person_state")).setSelection(1);
        run("tap person_dob_row");
        DatePickerDialog dob = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dob.updateDate(1990, 0, 15);
        dob.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aPickedFareIsQuotedCheckedOutAndBooked() {
        host = Host.startHome();
        flyFromTo("Sydney (SYD)", "Melbourne (MEL)");
        run("tap mode_oneway");
        run("tap Tomorrow");
        run("tap button_flight_search_footer");
        for (int i = 0; i < 20 && host.texts().toString().contains("Finding flights"); i++) {
            run("screen");
        }
        run("tap Non-stop, Jetstar");
        run("tap button_select");                // the fare goes to the cart, which the booking service quotes

        assertEquals(FlightConfirmationActivity.class, host.top().getClass());
        List<String> cart = host.texts();
        assertTrue(cart.toString(), cart.contains("[flight_number] JQ501") && cart.contains("[departure_city] Sydney (SYD)"));
        // flights_routes.csv's Jetstar SYD-MEL economy fare for the search's one adult
        assertTrue(cart.toString(), cart.contains("[total_price] $79.00"));
        // kept as the window's quote, which "Add a hotel"'s cart goes on from (the flight stays in it)
        assertFalse(AppSession.instance.quotes.isEmpty());

        run("tap btn_book");
        assertEquals(FlightCheckoutActivity.class, host.top().getClass());
        run("tap Passenger 1 (Adult)");          // the passenger's form, with the row of the Jetstar flight's frequent flyer programme
        assertTrue(host.texts().toString(), host.texts().contains("[text1] Frequent Flyer - Qantas Frequent Flyer"));
        ((Spinner) host.findById("person_salutation_code")).setSelection(1);
        fill("person_firstname", "Ada");
        fill("person_surname", "Lovelace");
        run("tap btn_done");
        List<String> checkout = host.texts();
        assertTrue(checkout.toString(), checkout.contains("[text1] Ada Lovelace") && checkout.contains("[checkout_total_text] $79.00"));

        run("tap btn_book");                     // no contact details or payment yet: the checkout names them
        String message = shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertEquals("Your contact details\nChoose a payment method", message);
        run("tap OK");

        run("tap Your contact details");         // the guest's contact details, as the form checks them
        fillContactDetails();
        run("screen");
        run("back");                             // back hands the checked customer to the checkout
        assertTrue(host.texts().toString(), host.texts().contains("[checkout_customer_text] Ada Lovelace"));

        run("tap PayPal");                       // set up (Braintree's init), then refused: the app has no PayPal client
        run("tap btn_book");
        assertEquals("PayPal could not be used for this purchase. Please choose another payment method.",
                shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(((au.com.lannelio.activity.flights.FlightCheckoutFragment) ((FlightCheckoutActivity) host.top()).getSupportFragmentManager()
                .findFragmentByTag("CheckoutFragment")).braintreeInit.getTokenForPaypal().length() > 0);
        run("tap OK");
        run("tap Visa, Mastercard, American Express");   // the card form
        fill("card_number", "4111111111111111");
        fill("card_name", "Ada Lovelace");
        fill("card_cvv", "123");
        ((Spinner) host.findById("card_expiry_year")).setSelection(2);
        run("tap btn_done");
        assertTrue(host.texts().toString(), host.texts().contains("[checkout_payment_text] Visa"));

        BookingServiceV4.setPaid(true);
        run("tap btn_book");                     // saved with the Visa fee (1% of 79.00), then processed: the success screen shows the kept itinerary
        List<String> success = host.texts();
        assertTrue(success.toString(), success.contains("[text1] Booking confirmed")
                && success.get(3).endsWith("Payment of 79.79 accepted"));
        // the hotel offer: the upsell search's Melbourne hotels for the arrival day, cheapest first, per night for two adults
        assertTrue(success.toString(), success.get(7).startsWith("[hotel_search_title] Hotels in Melbourne from ")
                && success.subList(9, 11).equals(List.of("[text1] Fitzroy Backpackers", "[textPrice] from, per night $79")));
        // the car offer is for where and when the kept flight group ends
        assertTrue(success.toString(), success.get(15).startsWith("[car_search_title] Cars in Melbourne Tullamarine from "));
    }

    /** a return for two adults and a child: a bag and an exit-row seat from the extras, the passengers' labels, an Amex card's fee */
    @Test
    public void extrasBagAndExitRowSeatAreQuotedAndAnAmexCardAddsItsFee() {
        host = Host.startHome();
        flyFromTo("Sydney (SYD)", "Melbourne (MEL)");
        run("tap text_travel_date_not_selected");
        List<com.squareup.timessquare.CalendarCellView> days = host.calendarDays();
        days.get(7).performClick();
        days.get(10).performClick();
        run("tap btn_continue");
        run("tap txt_passengers");
        run("tap btn_number_picker_add");       // 2 adults
        host.findById("np_children").findViewById(au.com.lannelio.R.id.btn_number_picker_add).performClick();
        run("tap btn_done");
        run("tap button_flight_search_footer");
        run("tap Non-stop, Jetstar");
        run("tap button_select");
        run("tap 7:45 PM MEL - 9:10 PM SYD");
        run("tap button_select");
        assertTrue(host.texts().toString(), host.texts().contains("[total_price] $407.00"));

        run("tap button_edit_addons");           // Jetstar's extras (soap_ancillaries.csv): a 20 kg bag for the first adult, 30 kg for the second
        run("pick baggage_selector 1 x 20kg");
        run("pick baggage_selector#2 1 x 30kg");
        run("tap No seat selected");             // and the seat map of the first flight, its groups by their names
        assertTrue(host.texts().toString(), host.texts().contains("[text1] Extra Leg Room (Exit row)"));
        run("tap 6A");                           // an exit-row seat: for the first adult, once its conditions are agreed
        android.widget.ListView who = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        who.performItemClick(who.getChildAt(0), 0, 0);
        run("screen");
        ((android.widget.CheckBox) host.findById("seat_exit_row_conditions_agree_check")).setChecked(true);
        run("tap btn_continue");
        run("tap actionbar_done");
        run("tap btn_done");                     // requoted with the bags' and the seat's fees (soap_seats.csv row 6)
        assertTrue(host.texts().toString(), host.texts().contains("[total_price] $507.00"));

        run("tap btn_book");
        List<String> checkout = host.texts();
        assertTrue(checkout.toString(), checkout.contains("[text1] Passenger 3 (Child)") && checkout.contains("[checkout_total_text] $507.00"));
        run("tap Choose a payment method");
        fill("card_number", "378282246310005");
        fill("card_name", "Ada Lovelace");
        fill("card_cvv", "1234");
        ((Spinner) host.findById("card_expiry_year")).setSelection(2);
        run("tap btn_done");
        checkout = host.texts();                 // soap_card_fees.csv: Amex 2.5% of 507.00
        assertTrue(checkout.toString(), checkout.contains("[checkout_payment_text] American Express")
                && checkout.contains("[checkout_fee_text] Payment fee $12.68") && checkout.contains("[checkout_total_text] $519.68"));
    }

    /** an international route's fare is quoted at that fare, and its passengers give passport details: a malformed number is refused */
    @Test
    public void internationalFareAsksPassportAndRefusesAMalformedOne() {
        host = Host.startHome();
        flyFromTo("Sydney (SYD)", "Auckland (AKL)");
        run("tap mode_oneway");
        run("tap Tomorrow");
        run("tap button_flight_search_footer");
        run("tap Air New Zealand");
        run("tap button_select");                // the fare, quoted at its price (flights_routes.csv NZ SYD-AKL economy)
        assertTrue(host.texts().toString(), host.texts().contains("[flight_number] NZ102") && host.texts().contains("[total_price] $299.00"));

        run("tap btn_book");
        run("tap Passenger 1 (Adult)");
        List<String> form = host.texts();
        assertTrue(form.toString(), form.contains("[text1] Passport number*") && form.contains("[text1] Date of birth*"));
        ((Spinner) host.findById("person_salutation_code")).setSelection(1);
        fill("person_firstname", "Ada");
        fill("person_surname", "Lovelace");
        fill("edittext", "AB");
        run("tap btn_done");
        run("tap btn_book");
        String message = shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(message, message.contains("Passenger 1 (Adult): Passport number is required"));
    }

    /** the checkout's voucher row: an unknown code is refused, a known one pays part of the fare, and a card's fee is on what is left */
    @Test
    public void aVoucherPaysPartOfTheFareAndAnUnknownOneIsRefused() {
        host = Host.startHome();
        chooseTomorrowsJetstarToMelbourne();
        run("tap btn_book");
        run("tap Gift Card");                    // the quote's payment types as rows, the vouchers' among them
        fill("edittext", "NOPE1");
        run("tap Apply");
        assertTrue(host.texts().toString(), host.texts().contains("[text_voucher_status] Status: Voucher not found"));
        run("tap Remove");
        run("tap Add another voucher");
        fill("edittext", "GIFT50");              // soap_vouchers.csv
        run("tap Apply");
        run("tap Done");
        run("tap OK");                           // the checkout names what it still needs
        assertTrue(host.texts().toString(), host.texts().contains("[text2] -$50.00") && host.texts().contains("[checkout_total_text] $29.00"));
        run("tap Visa, Mastercard, American Express");
        fill("card_number", "378282246310005");
        fill("card_name", "Ada Lovelace");
        fill("card_cvv", "1234");
        ((Spinner) host.findById("card_expiry_year")).setSelection(2);
        run("tap btn_done");                     // Amex 2.5% of the 29.00 the card pays
        assertTrue(host.texts().toString(), host.texts().contains("[checkout_fee_text] Payment fee $0.73")
                && host.texts().contains("[checkout_total_text] $29.73"));
    }

    /** an exit-row seat the first adult holds, confirmed for the second adult, moves to the second */
    @Test
    public void anExitRowSeatConfirmedForTheSecondAdultMovesToThem() {
        host = Host.startHome();
        flyFromTo("Sydney (SYD)", "Melbourne (MEL)");
        run("tap mode_oneway");
        run("tap Tomorrow");
        run("tap txt_passengers");
        run("tap btn_number_picker_add");       // 2 adults
        run("tap btn_done");
        run("tap button_flight_search_footer");
        run("tap Non-stop, Jetstar");
        run("tap button_select");
        run("tap button_edit_addons");
        run("tap No seat selected");
        for (int passenger = 0; passenger < 2; passenger++) {
            run("tap 6A");
            android.widget.ListView who = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            who.performItemClick(who.getChildAt(passenger), passenger, passenger);
            run("screen");
            ((android.widget.CheckBox) host.findById("seat_exit_row_conditions_agree_check")).setChecked(true);
            run("tap btn_continue");
        }
        List<String> seats = host.texts();
        int second = seats.indexOf("[text1] Passenger 2 Adult");
        assertTrue(seats.toString(), seats.get(second + 1).equals("[text2] Seat 6A ($25.00)")
                && seats.get(seats.indexOf("[text1] Passenger 1 Adult") + 1).equals("[text2] No seat selected ($0.00)"));
    }

    /** a booked flight and room end their window: the next flight chosen goes to a cart without the booked room and flight */
    @Test
    public void aBookedRoomLeavesTheWindowSoTheNextCartHasNoHotel() {
        host = Host.startHome();
        chooseTomorrowsJetstarToMelbourne();
        addSouthbankStudioPaidAtTheHotel();
        for (int i = 0; i < 40 && !(host.top() instanceof FlightConfirmationActivity); i++) {
            run("screen");
        }
        run("tap btn_book");
        run("tap Passenger 1 (Adult)");
        ((Spinner) host.findById("person_salutation_code")).setSelection(1);
        fill("person_firstname", "Ada");
        fill("person_surname", "Lovelace");
        run("tap btn_done");
        run("tap Your contact details");
        fillContactDetails();
        run("screen");
        run("back");
        run("tap Visa, Mastercard, American Express");
        fill("card_number", "4111111111111111");
        fill("card_name", "Ada Lovelace");
        fill("card_cvv", "123");
        ((Spinner) host.findById("card_expiry_year")).setSelection(2);
        run("tap btn_done");
        BookingServiceV4.setPaid(true);
        run("tap btn_book");
        assertTrue(host.texts().toString(), host.texts().contains("[text1] Booking confirmed"));
        run("tap btn_home");

        flyFromTo("Sydney (SYD)", "Brisbane (BNE)");
        run("tap mode_oneway");
        run("tap Tomorrow");
        run("tap button_flight_search_footer");
        run("tap Non-stop, Qantas");
        run("tap button_select");
        for (int i = 0; i < 40 && !(host.top() instanceof FlightConfirmationActivity); i++) {
            run("screen");
        }
        List<String> cart = host.texts();
        assertTrue(cart.toString(), cart.contains("[flight_number] QF510") && !cart.contains("[text1] Southbank Apartments")
                && !cart.contains("[flight_number] JQ501"));
    }
}
