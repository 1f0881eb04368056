package au.com.lannelio.activity.bookings;

import au.com.lannelio.host.JobsBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import au.com.lannelio.R;
import au.com.lannelio.application.LannelioApplicationImpl;

import backend.StandInBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyBookingsJobsTest extends JobsBase {
    @Before
    public void customer() throws Exception {
        StandInBackend.shared();
        // the bookings service knows this installation's bookings (stubs/backend/data/bookings_*.json)
        RuntimeEnvironment.getApplication().getSharedPreferences("LannelioAppPrefs", Context.MODE_PRIVATE).edit()
                .putString("application.installationId", "D1001").commit();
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

    /** the upcoming list shows the customer's booking; the past tab shows none of the upcoming ones */
    @Test
    public void bookingsList() {
        MyBookingsActivity activity = Robolectric.buildActivity(MyBookingsActivity.class).setup().get();
        settle();
        View content = activity.findViewById(R.id.fragment_container_main);
        assertNotNull(withText(content, "700101"));
        withText(content, "Past").performClick();
        settle();
        assertEquals(null, withText(content, "700101"));
    }

    /** a booking's details come from the details service; its flight opens the flight booking screen */
    @Test
    public void bookingDetailsAndFlight() {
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
    public void calendarExport() {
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
