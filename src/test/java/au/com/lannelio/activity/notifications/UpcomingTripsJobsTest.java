package au.com.lannelio.activity.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.R;
import au.com.lannelio.activity.HomeTabFragment;
import au.com.lannelio.activity.MainActivity;
import au.com.lannelio.appsapi.generated.dto;
import au.com.lannelio.host.JobsBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The upcoming trips, from the program's start: home -> Account -> Notifications, against the stand-in apps backend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UpcomingTripsJobsTest extends JobsBase {
    public UpcomingTripsJobsTest() {
        super(100, 1);
    }

    private Context signedIn() {
        signInAsAdaWren();   // C1001, who has trips in trips.csv
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void homeFlightsTabShowsTheCustomersUpcomingTrips() {
        signedIn();
        HomeTabFragment flights = (HomeTabFragment) ((MainActivity) host.top()).pagerAdapter.getFragment(0);
        // the strip, the last cell but the footer, scrolled into view: C1001's items still ahead, one trip each
        // (no stop-over grouping asked), each card titled by its first item's destination (or hotel)
        flights.recyclerView.scrollToPosition(flights.recyclerView.getAdapter().getItemCount() - 1);
        host.settle();
        RecyclerView strip = flights.recyclerView.findViewById(R.id.recyclerview_upcoming_trips);
        assertEquals(4, strip.getAdapter().getItemCount());
        assertEquals("Auckland", ((TextView) strip.getChildAt(0).findViewById(R.id.text1)).getText().toString());
        assertEquals("Harbourside Hotel", ((TextView) strip.getChildAt(1).findViewById(R.id.text1)).getText().toString());
        // a card opens its trip, one of her bookings, in My bookings (bookings_details.json)
        assertTrue(run("tap Auckland").contains("[text1] Booking 700101"));
    }

    @Test
    public void signedInCustomerOpensNotificationsAndTheTripsAsked() {
        Context app = signedIn();
        run("tap Account");
        run("tap Notifications");
        NotificationsActivity screen = (NotificationsActivity) host.top();
        NotificationsListFragment list = (NotificationsListFragment) screen.getSupportFragmentManager().findFragmentByTag("NotificationsListFragment");
        NotificationsListFragment.NotificationsAdapter rows = (NotificationsListFragment.NotificationsAdapter)
                ((RecyclerView) screen.findViewById(R.id.recyclerview)).getAdapter();

        // the customer's trips from trips.csv, one row per item: flight, hotel, flight, then the car
        assertEquals(4, list.upcomingTrips.Items.size());
        assertEquals(4, rows.getItemCount());
        assertEquals("Harbourside Hotel", ((dto.UpcomingTripItem) rows.items.get(1)).ItineraryItem.HotelName);
        // the flights are tracked: NZ102 runs 40 minutes late (flights_status.csv)
        String tracker = ((TextView) ((RecyclerView) screen.findViewById(R.id.recyclerview)).getChildAt(0).findViewById(R.id.text1)).getText().toString();
        assertEquals(app.getString(R.string.notification_flight_tracker_status) + " - Delayed", tracker);
    }
}
