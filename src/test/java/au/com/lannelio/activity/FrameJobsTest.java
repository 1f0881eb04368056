package au.com.lannelio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import au.com.lannelio.R;
import au.com.lannelio.activity.cars.CarSearchActivity;
import au.com.lannelio.activity.flights.FlightSearchActivity;
import au.com.lannelio.activity.flightstatus.FlightStatusDetailFragment;
import au.com.lannelio.activity.hotels.HotelSearchActivity;
import au.com.lannelio.activity.onboarding.compose.OnboardingComposeActivity;
import au.com.lannelio.activity.support.LPConsumerProfileFragment;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.application.LannelioApplicationImpl;
import au.com.lannelio.host.Host;
import au.com.lannelio.host.JobsBase;
import au.com.lannelio.notifications.FCMNotificationReceiver;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The frame's jobs, each from the program's start: Robolectric creates the manifest's Application
 * (LannelioApplicationImpl.onCreate runs); the host launches the launcher activity and follows the
 * screens the app starts, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FrameJobsTest extends JobsBase {
    public FrameJobsTest() {
        super(100, 1);
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** the program starts again in the same install: a new process runs the Application's onCreate */
    private static void restart(LannelioApplicationImpl app) {
        AppSession.instance = null;
        app.onCreate();
    }

    @Test
    public void freshInstallOnboardsThenShowsHome() {
        host = new Host(System.out);
        shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        host.start();
        assertEquals(OnboardingComposeActivity.class, host.top().getClass());

        run("tap Continue");        // country
        run("tap Continue");        // location
        run("tap Continue");        // notifications
        run("tap Start exploring");

        assertEquals(MainActivity.class, host.top().getClass());
        assertTrue(prefs("LannelioAppPrefs").getBoolean("application.hasUserChosen", false));
        assertEquals(519, prefs("LannelioAppPrefs").getInt("onboarding.lastVersionCode", 0));
        assertEquals(6, ((MainActivity) host.top()).tabLayout.getTabCount());
    }

    @Test
    public void upgradeMigratesOnceAndRestoresARecentSession() {
        LannelioApplicationImpl app = (LannelioApplicationImpl) RuntimeEnvironment.getApplication();
        SharedPreferences appPrefs = prefs("LannelioAppPrefs");
        SharedPreferences userPrefs = prefs("LannelioUserPrefs");
        appPrefs.edit().putInt("application.lastVersionCode", 500).commit();
        userPrefs.edit().putString("lp.consumerProfile", "{}").putString("login.email", "ann@example.com").commit();

        restart(app);
        assertEquals(519, appPrefs.getInt("application.lastVersionCode", 0));
        assertTrue(appPrefs.contains("application.dateInstalledBuild_500"));
        assertFalse(userPrefs.contains("lp.consumerProfile"));
        assertFalse(userPrefs.contains("login.email"));

        // this build was installed a minute ago; the session is saved now, so it is under a day old
        appPrefs.edit().putLong("application.dateInstalledBuild_519", System.currentTimeMillis() - 60000L).commit();
        userPrefs.edit().putString("lp.consumerProfile", "{\"firstName\":\"Ann\"}").commit();
        AppSession.instance.cartId = "trip-1";
        AppSession.instance.save(app);

        restart(app);
        assertEquals("{\"firstName\":\"Ann\"}", userPrefs.getString("lp.consumerProfile", null));
        assertEquals("trip-1", AppSession.instance.cartId);
    }

    @Test
    public void homeTabsSearchCardAndCart() {
        MainActivity main = (MainActivity) (host = Host.startHome()).top();
        run("tab hotels");
        assertEquals(2, main.viewPager.getCurrentItem());
        run("tab flights");

        HomeTabFragment flights = (HomeTabFragment) main.pagerAdapter.getFragment(0);
        flights.recyclerView.findViewWithTag("search_card").performClick();
        Intent search = shadowOf(host.app).getNextStartedActivity();
        assertEquals(FlightSearchActivity.class.getName(), search.getComponent().getClassName());
        assertTrue(search.getBooleanExtra("search.SelectLocationsFirst", false));

        // a hotel in the cart: only its product's tab stays enabled and the cart button shows
        ArrayList<AppSession.CartItem> cart = new ArrayList<>();
        cart.add(new AppSession.CartItem("hotels", "Harbour Hotel"));
        AppSession.instance.carts.put(AppSession.instance.cartId, cart);
        main.updateTabs();
        assertEquals(View.VISIBLE, main.cartButton.getVisibility());
        assertFalse(main.tabLayout.getTabAt(0).view.isEnabled());
        assertTrue(main.tabLayout.getTabAt(2).view.isEnabled());
        run("tap button_cart");
        assertEquals(2, main.viewPager.getCurrentItem());
    }

    @Test
    public void searchIntentAndWebLinkReachTheirProductScreens() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.lannelio.com.au/hotels"));
        SearchActivity fromLink = Robolectric.buildActivity(SearchActivity.class, link).setup().get();
        assertEquals(HotelSearchActivity.class.getName(), shadowOf(fromLink).getNextStartedActivity().getComponent().getClassName());
        assertTrue(fromLink.isFinishing());

        Intent query = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Car hire in Cairns");
        SearchActivity fromSearch = Robolectric.buildActivity(SearchActivity.class, query).setup().get();
        assertEquals(CarSearchActivity.class.getName(), shadowOf(fromSearch).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void flightAlertPushBecomesANotificationThatOpensFlightStatus() throws Exception {
        Bundle data = new Bundle();
        data.putString("NotificationTypeCode", "FA");
        data.putString("FaFlightID", "QFA1-1700000000-schedule-0001:0");
        data.putString("FaIdent", "QFA1");
        data.putString("FlightNumber", "QF1");
        data.putString("ItineraryID", "123");
        data.putString("Title", "QF1 is delayed");
        data.putString("Body", "Now departs 10:40");
        Robolectric.buildService(FCMNotificationReceiver.class).create().get().onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("QF1 is delayed", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("QFA1-1700000000-schedule-0001:0", prefs("LannelioDevicePrefs").getString("flighttracker.faFlightId", null));

        posted.get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // FlightStatusActivity.createIntent: the flight's status screen hosted in the detail activity
        assertEquals(GenericDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(FlightStatusDetailFragment.class.getName(), opened.getStringExtra("GenericDetailActivity.FragmentClass"));
        assertEquals("QFA1-1700000000-schedule-0001:0", opened.getStringExtra("ident"));
    }

    @Test
    public void livePersonProfileRefusesAMissingFirstName() {
        Intent intent = GenericDetailActivity.newIntent(RuntimeEnvironment.getApplication(), LPConsumerProfileFragment.class, "LPConsumerProfile", "Chat");
        GenericDetailActivity activity = Robolectric.buildActivity(GenericDetailActivity.class, intent).setup().get();
        ((TextView) activity.findViewById(R.id.person_surname)).setText("Lee");
        activity.findViewById(R.id.button_submit).performClick();

        assertNotNull(((TextView) activity.findViewById(R.id.person_firstname)).getError());
        assertNull(prefs("LannelioUserPrefs").getString("lp.consumerProfile", null));
        assertFalse(activity.isFinishing());
    }
}
