/*
 * Drives the account screens under Robolectric. Some tests build one activity directly and click
 * its views. Others replay text commands through the run and fill helpers from JobsBase, against a
 * Host started on the home screen. Tests share the host field, the app's shared preferences and
 * any customers made earlier in the same JVM, so emails are made unique with System.nanoTime.
 * Assertions read the host's texts in the form "[view id] text", the latest dialog, or preference
 * keys the app writes.
 */
package au.com.lannelio.activity.account;

import au.com.lannelio.host.Host;
import au.com.lannelio.host.JobsBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.R;
import au.com.lannelio.activity.GeneralTextDetailActivity;
import au.com.lannelio.activity.GenericDetailActivity;
import au.com.lannelio.activity.LoginDialogFragment;
import au.com.lannelio.activity.support.LPConsumerProfileFragment;
import au.com.lannelio.easywsdl.OperationResult;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.bookingservicev1.CustomerData;
import au.com.lannelio.models.travellerprofile.Passport;
import au.com.lannelio.models.travellerprofile.Phone;
import au.com.lannelio.models.travellerprofile.TravellerProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends JobsBase {
    /**
     * Scans only the children the RecyclerView has currently laid out, comparing each row's text2
     * with contentEquals so a styled CharSequence still matches; rows not laid out are never seen
     * and give null, hence the tall screen qualifier.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.text2);
            if (title != null && text.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** signed out, the menu offers sign-in and sign-up; the tracking row toggles the opt-out */
    @Test
    @Config(qualifiers = "h1000dp") // tall enough that the list lays out every row
    public void accountMenuSignedOut() {
        // setup() takes the activity to resumed; idling the main looper then runs posted work,
        // such as the list's layout, before any row is searched.
        AccountMenuActivity activity = Robolectric.buildActivity(AccountMenuActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        assertNotNull(row(list, "Sign in"));
        assertNotNull(row(list, "Create an account"));

        row(list, "Opt out of tracking").performClick();
        // The read defaults to false, so this passes only if the row's click stored true.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("pref_key_tracking_opt_out", false));
    }

    /** a new guest's empty form is refused with the validation dialog; nothing is sent */
    @Test
    public void customerDetailsAsGuest() {
        // A default NewCustomer record goes in with extras that allow editing and submitting;
        // setClassName below gives the intent an explicit component.
        Intent intent = new Intent().putExtra("lannelio.CustomerData", CustomerData.makeDefault(Enums.CustomerStatus.NewCustomer))
                .putExtra("canSubmitToAPI", true).putExtra("isEditable", true).putExtra("submitButtonType", 1);
        intent.setClassName("au.com.lannelio", CustomerDetailsActivity.class.getName());
        CustomerDetailsActivity activity = Robolectric.buildActivity(CustomerDetailsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.button_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper runs the click's work, the latest dialog must show some text in text2
        // while its text1 is GONE.
        TextView messages = ShadowDialog.getLatestDialog().findViewById(R.id.text2);
        assertTrue(messages.getText().length() > 0);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.text1).getVisibility());
    }

    /**
     * Expects id and text in pairs: fill("a", "1", "b", "2") sends "type a 1" then "type b 2"; an
     * odd count reads past the end of the array.
     */
    private void fill(String... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            run("type " + idsAndTexts[i] + " " + idsAndTexts[i + 1]);
        }
    }

    /** the guest sign-in, from the account menu: new, then returning (by date of birth), then their details and email */
    @Test
    public void guestSignsUpSignsInAndChangesTheirEmail() {
        String email = "bob" + System.nanoTime() + "@example.com";   // the stand-in keeps customers for the JVM's life
        host = Host.startHome();
        run("tap Account");
        run("tap Sign in");
        run("tap I booked as a guest");
        run("type login_email " + email);
        run("tap login_button_submit");                  // unknown: a new guest's details
        // The heading shows that the unknown email led to the guest details form, not a password
        // prompt.
        assertTrue(host.texts().contains("[separator_heading] Personal Information - guest customer"));
        fill("person_firstname", "Bob", "person_surname", "Hale");
        // The birth date is set by opening the date field and sending a date command, not by
        // typing.
        run("tap person_dob_text");
        run("date 1970-01-01");
        fill("person_phone_primary", "0400333444", "person_street", "2 Pitt St", "person_suburb", "Sydney", "person_postcode", "2000");
        run("tap button_submit");                        // created, then the login refuses
        assertTrue(host.texts().contains("[text_validation_msg] The sign-in stand-in signs no one in"));
        // Back leaves the refusal so that the lookup runs again for the same email, which now
        // belongs to a customer.
        run("back");
        run("tap Sign in");
        run("tap I booked as a guest");
        run("type login_email " + email);
        run("tap login_button_submit");                  // a returning guest: the date of birth is asked
        assertTrue(host.texts().contains("[login_account_exists] An account exists for this email."));
        ((android.widget.DatePicker) host.findById("login_guest_dob")).updateDate(1970, 0, 2);
        run("tap login_button_submit");                  // the day after their date of birth: refused in words
        assertTrue(host.texts().toString(), host.texts().contains("[text_validation_msg] No guest booking has that email and date of birth"));
        ((android.widget.DatePicker) host.findById("login_guest_dob")).updateDate(1970, 0, 1);
        // fail() throws AssertionError, which is not a RuntimeException, so it is not caught
        // below; the submit itself must throw, with exactly this message.
        try {
            run("tap login_button_submit");
            fail();
        } catch (RuntimeException stop) {                // the first commit's stop, once the customer is kept
            assertEquals("Login functionality removed", stop.getMessage());
        }
        // Although the login threw, the customer's reference must already be stored under this
        // key. The Your details row below then opens that customer.
        assertNotNull(RuntimeEnvironment.getApplication().getSharedPreferences("LannelioUserPrefs", Context.MODE_PRIVATE)
                .getString("login.customerRefID", null));
        run("back");
        run("tap Home");
        run("tap Account");
        run("tap Your details");                         // the kept customer
        assertEquals(CustomerDetailsActivity.class, host.top().getClass());
        // The stored birth date is shown back in dd MMM yyyy form.
        assertTrue(host.texts().contains("[person_dob_text] 01 Jan 1970"));
        run("tap btn_email_overlay");
        fill("change_email_new", "robert@example.com", "change_email_confirm", "robert@example.com", "change_email_password", "secret99");
        run("tap btn_done");                             // a guest has no password yet
        assertTrue(host.texts().contains("[error_message] Unauthorized"));
    }

    /** sign-up with a date of birth creates a full customer, whom the guest lookup then sends to the password */
    @Test
    public void signUpCreatesAFullCustomer() {
        // A new email for each run, since an earlier sign-up of the same address would change what
        // the lookup answers.
        String email = "ada" + System.nanoTime() + "@example.com";
        host = Host.startHome();
        run("tap Account");
        signUp(email);
        assertTrue(host.texts().contains("[text_validation_msg] The sign-in stand-in signs no one in"));
        run("back");
        run("tap Sign in");
        run("tap I booked as a guest");
        run("type login_email " + email);
        // run returns the texts shown after the command, so the login screen's state is checked
        // without another call.
        List<String> full = run("tap login_button_submit");
        // A full customer is asked for a password, told the account exists, and no longer offered
        // Sign up.
        assertTrue(full.toString(), full.contains("[login_password] <field> (Password)")
                && full.contains("[login_account_exists] An account exists for this email.") && !full.contains("[login_button_signup_from_login] Sign up"));
        run("back");
        signUp(email);                                    // again: the login asks the password of the account that exists
        List<String> again = host.texts();
        // The login opened after the failed sign-up comes with the email already filled in.
        assertTrue(again.toString(), again.contains("[login_email] <field> " + email) && again.contains("[login_account_exists] An account exists for this email."));
    }

    /**
     * Fills the whole sign-up form from the Create an account row, with matching passwords and the
     * terms box ticked, then submits. Callers assert on the outcome, because the same email is
     * sent twice in one test.
     */
    private void signUp(String email) {
        run("tap Create an account");
        fill("person_firstname", "Ada", "person_surname", "Wren");
        run("tap person_dob_text");
        run("date 1990-05-12");
        fill("person_phone_primary", "0400111222", "person_street", "1 George St", "person_suburb", "Sydney", "person_postcode", "2000",
                "person_email", email, "person_password_1", "wattle123", "person_password_2", "wattle123");
        run("tap person_terms_checkbox");
        run("tap button_submit");
    }

    /** Message us asks the chat's name, About shows the app's, the country row switches the app's country */
    @Test
    public void accountMenuRows() {
        host = Host.startHome();
        run("tap Account");
        run("tap Message us");
        // The chat row must open GenericDetailActivity hosting LPConsumerProfileFragment.
        assertTrue(((GenericDetailActivity) host.top()).getCurrentFragment() instanceof LPConsumerProfileFragment);
        run("back");
        // The About row's label ends with the install day as dd/MM/yyyy in the server calendar's
        // time zone. Formatting in another zone could give a different day near midnight, and the
        // tap would then find no row.
        String installed = util.StringUtils.formatDate(new java.util.Date(host.installed), "dd/MM/yyyy",
                au.com.lannelio.application.AppContext.getAppConfig().getServerCalendar().getTimeZone());
        run("tap Lannelio v:5.19 " + installed);   // About, with the day the app was installed
        assertEquals(GeneralTextDetailActivity.class, host.top().getClass());
        assertTrue(host.texts().toString(), host.texts().get(2).startsWith("[text_detail] © "));
        run("back");
        // Tapping the current country opens the chooser. Picking New Zealand must store NZ under
        // application.appLocale.CountryCode in LannelioAppPrefs.
        run("tap Australia");
        run("tap New Zealand");
        assertEquals("NZ", RuntimeEnvironment.getApplication().getSharedPreferences("LannelioAppPrefs", Context.MODE_PRIVATE)
                .getString("application.appLocale.CountryCode", null));
    }

    /** a stored card is tokenised without its code; an invalid number is refused */
    @Test
    public void storedCardIsTokenised() {
        host = Host.startHome();
        // The command names the fragment class to host, so the card form opens without the account
        // menu.
        run("start GenericDetailActivity GenericDetailActivity.FragmentClass=" + AddPaymentCardFragment.class.getName());
        Activity form = host.top();
        // The first number is refused by the card check, so Done raises the dialog read below.
        fill("card_number", "4111111111111112", "card_name", "Ada Wren");
        run("menu Done");
        assertEquals("Invalid card number", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text2)).getText().toString());
        run("back");
        // Back closed the dialog and the name stays filled, so only the number is retyped.
        fill("card_number", "4111111111111111");
        run("menu Done");
        // form was captured before Done, because host.top() may have changed once the form
        // finishes with RESULT_OK.
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    /** signed in, the stored cards and traveller profiles rows open their lists, which stay open */
    @Test
    public void signedInListsStayOpen() {
        signInAsAdaWren();
        run("tap Account");
        run("tap Stored payment cards");
        // Each list must be on top and not finishing, that is, it did not close itself on opening.
        assertTrue(host.top() instanceof GenericDetailActivity && !host.top().isFinishing());
        run("back");
        run("tap Traveller profiles");
        assertTrue(host.top() instanceof GenericDetailActivity && !host.top().isFinishing());
    }

    /** the status answer's other branches: a disabled account and an unknown status are told, nothing opens */
    @Test
    public void loginDialogTellsADisabledOrUnknownStatus() {
        host = Host.startHome();
        run("tap Account");
        run("tap Sign in");
        run("tap I booked as a guest");
        // Fetched by its fragment tag, so its callbacks can be driven directly with a hand-made
        // answer instead of a service reply.
        LoginDialogFragment dialog = (LoginDialogFragment) ((androidx.fragment.app.FragmentActivity) host.top())
                .getSupportFragmentManager().findFragmentByTag("LoginDialogFragment");
        // Request holds the email that was looked up and Result the status under test; the object
        // is reused for both cases.
        OperationResult<Enums.CustomerStatus> answer = new OperationResult<>();
        answer.Request = "x@example.com";
        answer.Result = Enums.CustomerStatus.DisabledCustomer;
        // Starting precedes each Completed, pairing the calls as a real lookup would.
        dialog.Starting();
        dialog.Completed(answer);
        assertEquals("Sorry, that account is disabled", dialog.validationMessage);
        answer.Result = Enums.CustomerStatus.PlanItCustomer;
        dialog.Starting();
        dialog.Completed(answer);
        // The unknown status's name is put into the message. The layout stays the guest one,
        // showing nothing else opened.
        assertEquals("Invalid account type: PlanItCustomer\n Please try a different email address", dialog.validationMessage);
        assertEquals(R.layout.fragment_login_cell_guest, dialog.currentLayout);
    }

    /** a traveller whose passport country, dialing code and title the form does not list keeps them when the form opens */
    @Test
    public void travellerFormKeepsUnlistedValues() {
        // Title, passport country and dial code are all given values the form's lists do not hold.
        TravellerProfile traveller = new TravellerProfile();
        traveller.setTitle("Dr");
        Passport passport = new Passport();
        passport.setIssuingCountryCode("XX");
        traveller.setPassports(new ArrayList<>(List.of(passport)));
        traveller.setMobilePhone(new Phone().setTwoLettersCountryCode("XX").setCountryDialingCode("+999").setPhoneNumber("400111222"));
        Intent intent = GenericDetailActivity.createIntent(RuntimeEnvironment.getApplication(), TravellerProfileDetailFragment.class,
                "TravellerProfileDetail", "Traveller").putExtra("traveller", traveller);
        // visible() attaches the window, so the form's views are laid out before they are read.
        GenericDetailActivity activity = Robolectric.buildActivity(GenericDetailActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment's own traveller field is read, to see what the form kept rather than what
        // it displays.
        TravellerProfile shown = ((TravellerProfileDetailFragment) activity.getSupportFragmentManager().findFragmentByTag("TravellerProfileDetail")).traveller;
        assertEquals("Dr", shown.getTitle());
        assertEquals(1, shown.getPassports().size());
        // The dial code is kept without its plus sign, so "+999" comes back as "999".
        assertEquals("999", shown.getMobilePhone().getCountryDialingCode());
        // a country picked then is the passport's
        ((Spinner) activity.findViewById(R.id.person_passport_country_row).findViewById(R.id.spinner)).setSelection(1);
        // Picking position 1 of the passport country spinner writes AU into the existing passport,
        // so the count stays 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("AU", shown.getPassports().get(0).getIssuingCountryCode());
    }
}
