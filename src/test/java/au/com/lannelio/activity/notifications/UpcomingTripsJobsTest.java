package au.com.lannelio.activity.notifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.R;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.host.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The upcoming trips, from the program's start: home -> Account -> Notifications, against the stand-in apps backend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UpcomingTripsJobsTest {
    private Host host;

    @After
    public void stop() {
        if (host != null) host.stop();
        AppSession.instance = null;
    }

    private void run(String command) {
        host.command(command);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        host.settle();
    }

    @Test
    public void signedInCustomerOpensNotificationsAndTheTripsAsked() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("LannelioAppPrefs", Context.MODE_PRIVATE).edit().putBoolean("application.hasUserChosen", true)
                .putInt("onboarding.lastVersionCode", 519).commit();
        // signed in as the login leaves it (the account menu offers Notifications then); C1001 has trips in trips.csv
        app.getSharedPreferences("LannelioUserPrefs", Context.MODE_PRIVATE).edit().putString("login.customerRefID", "C1001").commit();
        host = new Host(System.out).start();

        run("tap Account");
        run("tap Notifications");
        NotificationsActivity screen = (NotificationsActivity) host.top();
        NotificationsListFragment list = (NotificationsListFragment) screen.getSupportFragmentManager().findFragmentByTag("NotificationsListFragment");
        NotificationsListFragment.NotificationsAdapter rows = (NotificationsListFragment.NotificationsAdapter)
                ((RecyclerView) screen.findViewById(R.id.recyclerview)).getAdapter();

        // the apps backend client names no customer (SSHelper: its customer reference is null, no X-Device-Id),
        // so the stand-in answers no trips and the list shows its empty row
        assertEquals(0, list.upcomingTrips.Items.size());
        assertEquals(1, rows.getItemCount());
        assertEquals(app.getString(R.string.empty_result), rows.items.get(0));
        assertEquals(R.layout.cell_empty, rows.getItemViewType(0));
    }
}
