package au.com.lannelio.activity.bookings;

import au.com.lannelio.host.Host;
import au.com.lannelio.host.JobsBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import au.com.lannelio.R;
import au.com.lannelio.application.LannelioApplicationImpl;

import backend.StandInBackend;
import backend.services.BookingServiceV4;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyBookingsJobsTest extends JobsBase {
    @Before
    public void backend() throws Exception {
        StandInBackend.shared();
    }

    private static void settle() {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void click(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** the upcoming list shows the signed-in customer's booking (stubs/backend/data/bookings_*.json); the past tab shows none of the upcoming ones */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1600dp") // the bookings other tests made are listed too
    public void bookingsList() {
        signInAsAdaWren();
        MyBookingsActivity activity = Robolectric.buildActivity(MyBookingsActivity.class).setup().get();
        settle();
        View content = activity.findViewById(R.id.fragment_container_main);
        assertNotNull(withText(content, "700101"));
        withText(content, "Past").performClick();
        settle();
        assertEquals(null, withText(content, "700101"));
        assertNotNull(withText(content, "700088"));        // asked for as a past booking
    }

    @After
    public void unpaid() {
        BookingServiceV4.setPaid(false);
    }

    /** a flight with a room booked in the app is listed under Upcoming; its details show the flight, the hotel and what was paid */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // the start command's screen, on which the traveller's options row lays out
    public void aBookingMadeInTheAppIsListed() {
        host = Host.startHome();
        BookingServiceV4.setPaid(true);
        String[] booking = {   // a one-way flight tomorrow with a room, its passenger, contact details and card
                "tap Flying from",
                "type airportSearchField Sydney",
                "tap Sydney (SYD)",
                "type airportSearchField Melbourne",
                "tap Melbourne (MEL)",
                "tap mode_oneway",
                "tap Tomorrow",
                "tap button_flight_search_footer",
                "wait 3",
                "tap Non-stop, Jetstar",
                "tap button_select",
                "tap Add a hotel",
                "tap button_hotel_location",
                "type text_search Melb",
                "tap Melbourne - Victoria",
                "tap button_hotel_search",
                "tap Southbank Apartments",
                "tap Studio Apartment",
                "tap btn_continue",
                "tap btn_continue_grey",              // paid at the hotel
                "tap button_edit_addons",               // a 20 kg bag and seat 7C from the extras
                "pick baggage_selector 20kg",
                "tap No seat selected",
                "tap 7C",
                "tap Passenger 1 Adult",
                "tap actionbar_done",
                "tap btn_done",
                "tap btn_book",
                "tap Passenger 1 (Adult)",
                "pick person_salutation_code Mr",
                "type person_firstname Ada",
                "type person_surname Lovelace",
                "tap btn_done",
                "tap Your contact details",
                "type person_firstname Ada",
                "type person_surname Lovelace",
                "type person_phone_primary 0412345678",
                "type person_street 1 George St",
                "type person_suburb Sydney",
                "type person_postcode 2000",
                "type person_email ada@example.com",
                "pick person_state New South Wales",
                "tap person_dob_row",
                "date 1990-01-15",
                "back",
                "tap Choose a payment method",
                "type card_number 4111111111111111",
                "type card_name Ada Lovelace",
                "type card_cvv 123",
                "pick card_expiry_year 2029",
                "tap btn_done",
                "tap btn_book"};
        for (String command : booking) {
            run(command);
        }
        run("tap Find my booking");                      // its details, over home
        assertTrue(host.texts().toString(), host.texts().stream().anyMatch(t -> t.startsWith("[text1] Flight 1: Jetstar flight JQ501")));
        assertTrue(host.texts().toString(), host.texts().stream().anyMatch(t -> t.startsWith("[text1] Southbank Apartments | 8 Riverside Quay")
                && t.endsWith("for 2 nights Room 1: Studio Apartment ")));
        run("tap OK");                                   // the first visit's note on changing a booking
        run("tap Flight 1: Jetstar flight JQ501");
        run("tap Travellers");                           // its passenger's chosen bag and seat
        assertTrue(host.texts().toString(), host.texts().stream().anyMatch(t -> t.contains("1 x 20kg checked bag") && t.contains("Seat - 7C")));
        for (int i = 0; i < 3 && host.top() instanceof FlightBookingActivity; i++) {
            run("back");                                 // (a first back can be taken by its pager)
        }
        run("back");
        run("tap My bookings");
        List<String> list = host.texts();
        assertTrue(list.toString(), list.contains("[] Mr Ada Lovelace") && !list.toString().contains("Ada Wren"));   // a signed-out device: its own, none of the data customers'
        run("tap Mr Ada Lovelace");
        run("tap Price breakdown");
        assertTrue(host.texts().toString(), host.texts().contains("[text1] Flights"));
        run("back");
        run("tap Save to calendar");                     // its flight and its stay, at their UTC times
        run("tap Add");
        assertEquals("2 events added to your calendar", ShadowToast.getTextOfLatestToast());
    }

    /** a car booking's pick-up place; a note written, edited and deleted; the booking saved to the calendar */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1600dp")
    public void carLocationNotesAndCalendar() {
        signInAsAdaWren();
        run("tap My bookings");
        run("tap 700150");
        run("tap Pick-up: Melbourne Airport");
        run("tap Pick-up");
        assertTrue(host.texts().toString(), host.texts().contains("[car_address] Address: Arrival Drive, Tullamarine, VIC, 3045, AU"));
        run("tap btn_cancel");
        run("tap Add a note");
        run("type note_title Collect keys");
        run("menu Done");
        run("tap Collect keys");
        run("type note_title Collect the keys");
        run("menu Done");
        assertTrue(host.texts().contains("[text1] Collect the keys"));
        run("tap Collect the keys");
        run("menu Delete");
        run("tap Yes");
        assertFalse(host.texts().toString().contains("Collect"));
        run("tap Save to calendar");
        run("tap Add");
        assertEquals("1 events added to your calendar", ShadowToast.getTextOfLatestToast());
        try (Cursor events = RuntimeEnvironment.getApplication().getContentResolver().query(CalendarContract.Events.CONTENT_URI, null, null, null, null)) {
            assertEquals(1, events.getCount());
        }
    }

    /** long-press, another row, Delete: both leave Upcoming for Archived, where a tap opens nothing, and stay after a refresh */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1600dp")
    public void deleteArchivesTheSelectedBookings() {
        signInAsAdaWren();
        run("tap My bookings");
        run("hold 700101");
        run("tap 700150");
        run("menu Delete");
        run("refresh");
        assertFalse(host.texts().toString(), host.texts().toString().contains("7001"));
        run("tap Archived");
        run("tap 700101");
        assertTrue(host.texts().toString(), host.texts().containsAll(List.of("[text_lannelio_ref_no] 700101", "[text_lannelio_ref_no] 700150")));
    }

    /** an upcoming-trip push opens its booking alone, over the list; back shows the list */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1600dp")
    public void upcomingTripPushOpensTheBookingOverTheList() {
        signInAsAdaWren();                               // her booking's push, on her device
        run("push NotificationTypeCode=UP ItineraryID=700101 ComponentType=Flight Title=Trip Body=Soon");
        run("open-notification 0");
        List<String> booking = run("tap OK");            // the cancellation info's first showing
        assertTrue(booking.toString(), booking.contains("[text1] Booking 700101") && !booking.contains("[text_lannelio_ref_no] 700101"));
        List<String> list = run("back");
        assertTrue(list.toString(), list.contains("[text_lannelio_ref_no] 700101") && !list.contains("[text1] Booking 700101"));
    }

    /** a booking's details come from the details service; its flight opens the flight booking screen */
    @Test
    public void bookingDetailsAndFlight() {
        signInAsAdaWren();
        Intent intent = new Intent().putExtra("lannelio.ItineraryID", 700101).putExtra("disableNavigateUpToList", true);
        intent.setClassName("au.com.lannelio", MyBookingsActivity.class.getName());
        MyBookingsActivity activity = Robolectric.buildActivity(MyBookingsActivity.class, intent).setup().get();
        settle();
        View content = activity.findViewById(R.id.fragment_container_main);
        assertNotNull(withText(content, "Confirmed"));
        click(withText(content, "Flight 1"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlightBookingActivity.class.getName(), started.getComponent().getClassName());

        FlightBookingActivity flight = Robolectric.buildActivity(FlightBookingActivity.class, started).setup().get();
        settle();
        assertNotNull(withText(flight.findViewById(android.R.id.content), "Check in online"));
    }

    /** save to calendar lists the booking's components to pick */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1400dp") // tall enough that the list lays out every row
    public void calendarExport() {
        signInAsAdaWren();
        Intent intent = new Intent().putExtra("lannelio.ItineraryID", 700101).putExtra("disableNavigateUpToList", true);
        intent.setClassName("au.com.lannelio", MyBookingsActivity.class.getName());
        MyBookingsActivity activity = Robolectric.buildActivity(MyBookingsActivity.class, intent).setup().get();
        settle();
        click(withText(activity.findViewById(R.id.fragment_container_main), "Save to calendar"));
        settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.getListView().getAdapter().getCount() > 0);
    }
}
