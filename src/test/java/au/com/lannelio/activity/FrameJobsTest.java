/*
 * Drives the whole app under Robolectric on a 360x640 dp xhdpi screen with Conscrypt off. Each
 * test starts from the Application's state and uses a Host to launch screens and send text
 * commands such as tap, type, tab and back. It then checks the activity on top, views, shared
 * preferences, started intents and posted notifications. The tests cover onboarding, upgrade
 * migration and session restore, the home tabs and cart, location, links and spoken searches,
 * pushes, recent searches, the feedback prompt and web offers.
 */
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
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import au.com.lannelio.R;
import au.com.lannelio.activity.cars.CarSearchActivity;
import au.com.lannelio.activity.flights.FlightSearchActivity;
import au.com.lannelio.activity.flights.HybridWebFragment;
import au.com.lannelio.activity.flightstatus.FlightStatusDetailFragment;
import au.com.lannelio.activity.hotels.HotelSearchActivity;
import au.com.lannelio.activity.notifications.PriceDropActivity;
import au.com.lannelio.activity.settings.FlightFilterPreferencesFragment;
import au.com.lannelio.activity.onboarding.compose.OnboardingComposeActivity;
import au.com.lannelio.activity.support.LPConsumerProfileFragment;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.application.LannelioApplicationImpl;
import au.com.lannelio.config.AppConfig;
import au.com.lannelio.host.Host;
import au.com.lannelio.host.JobsBase;
import au.com.lannelio.notifications.FCMNotificationReceiver;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.Date;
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
        // Preferences are read from the Robolectric application, the same context the app writes
        // through, so tests can seed values before a start and check them afterwards.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** a command, then the main looper runs 800 ms (the searches' type-ahead waits) */
    private List<String> slow(String command) {
        return host.run(command, 800, 1);
    }

    /** the program starts again in the same install: a new process runs the Application's onCreate */
    private static void restart(LannelioApplicationImpl app) {
        // Clearing the singleton makes the asserts after a restart check what was saved, not the
        // session object still held in memory.
        AppSession.instance = null;
        app.onCreate();
    }

    @Test
    public void freshInstallOnboardsThenShowsHome() {
        // This test builds its own Host instead of using Host.startHome, because it must grant
        // permissions before the first launch and must see onboarding.
        host = new Host(System.out);
        shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        host.start();
        // With no stored choice, the first screen on top is onboarding, not the main activity.
        assertEquals(OnboardingComposeActivity.class, host.top().getClass());

        run("tap Continue");        // country
        run("tap Continue");        // location
        run("tap Continue");        // notifications
        run("tap Start exploring");

        // After the last onboarding step the main activity is on top, the choice flag is stored,
        // and the onboarding version code is 519, the same number the upgrade test expects after
        // migration.
        assertEquals(MainActivity.class, host.top().getClass());
        assertTrue(prefs("LannelioAppPrefs").getBoolean("application.hasUserChosen", false));
        assertEquals(519, prefs("LannelioAppPrefs").getInt("onboarding.lastVersionCode", 0));
        // Home has six product tabs; the other tests use position 0 for flights, 2 for hotels and
        // 3 for cars.
        assertEquals(6, ((MainActivity) host.top()).tabLayout.getTabCount());
    }

    @Test
    public void upgradeMigratesOnceAndRestoresARecentSession() {
        LannelioApplicationImpl app = (LannelioApplicationImpl) RuntimeEnvironment.getApplication();
        SharedPreferences appPrefs = prefs("LannelioAppPrefs");
        SharedPreferences userPrefs = prefs("LannelioUserPrefs");
        // Storing 500 as the last version makes the next restart run the upgrade path from that
        // build.
        appPrefs.edit().putInt("application.lastVersionCode", 500).commit();
        userPrefs.edit().putString("lp.consumerProfile", "{}").putString("login.email", "ann@example.com").commit();

        // After the restart the version code reads 519, a dated install key exists for build 500,
        // and the seeded consumer profile and login email are gone.
        restart(app);
        assertEquals(519, appPrefs.getInt("application.lastVersionCode", 0));
        assertTrue(appPrefs.contains("application.dateInstalledBuild_500"));
        assertFalse(userPrefs.contains("lp.consumerProfile"));
        assertFalse(userPrefs.contains("login.email"));

        // this build was installed a minute ago; the session is saved now, so it is under a day old
        appPrefs.edit().putLong("application.dateInstalledBuild_519", System.currentTimeMillis() - 60000L).commit();
        // A profile stored after the migration must survive the next restart, unlike the one the
        // migration cleared.
        userPrefs.edit().putString("lp.consumerProfile", "{\"firstName\":\"Ann\"}").commit();
        // Host.startHome begins on the main screen, past onboarding; later tests cast its top
        // activity to MainActivity.
        host = Host.startHome();
        chooseTomorrowsJetstarToMelbourne();    // the session holds a flight search with its filter
        AppSession.instance.cartId = "trip-1";
        // The explicit save writes the cart id and the search store. The second restart must then
        // read back the profile, the cart id and a filter on the first stored flight search.
        AppSession.instance.save(app);

        restart(app);
        assertEquals("{\"firstName\":\"Ann\"}", userPrefs.getString("lp.consumerProfile", null));
        assertEquals("trip-1", AppSession.instance.cartId);
        assertNotNull(((flightsearch.FlightSearch) AppSession.instance.searchStore.searches.get(0)).filter);
    }

    @Test
    public void homeTabsSearchCardAndCart() {
        MainActivity main = (MainActivity) (host = Host.startHome()).top();
        run("tab hotels");
        // The tab command moves the pager to that product's position, here 2 for hotels.
        assertEquals(2, main.viewPager.getCurrentItem());
        run("tab flights");

        HomeTabFragment flights = (HomeTabFragment) main.pagerAdapter.getFragment(0);
        // The search card is found by its view tag and clicked directly. The intent it starts asks
        // the flight search screen to select locations first.
        flights.recyclerView.findViewWithTag("search_card").performClick();
        // getNextStartedActivity takes the next intent off the shadow application's queue, so each
        // call sees a later start.
        Intent search = shadowOf(host.app).getNextStartedActivity();
        assertEquals(FlightSearchActivity.class.getName(), search.getComponent().getClassName());
        assertTrue(search.getBooleanExtra("search.SelectLocationsFirst", false));

        // a hotel in the cart: only its product's tab stays enabled and the cart button shows
        ArrayList<AppSession.CartItem> cart = new ArrayList<>();
        cart.add(new AppSession.CartItem("hotels", "Harbour Hotel"));
        // The cart is stored under the session's current cart id, and updateTabs is called by hand
        // so the tab and button state reflect it before the asserts.
        AppSession.instance.carts.put(AppSession.instance.cartId, cart);
        main.updateTabs();
        assertEquals(View.VISIBLE, main.cartButton.getVisibility());
        assertFalse(main.tabLayout.getTabAt(0).view.isEnabled());
        assertTrue(main.tabLayout.getTabAt(2).view.isEnabled());
        // Tapping the cart button moves to the tab of the cart's product, hotels at position 2.
        run("tap button_cart");
        assertEquals(2, main.viewPager.getCurrentItem());
    }

    @Test
    public void allowedLocationFillsTheSearchCardWithTheNearestAirport() {
        MainActivity main = (MainActivity) (host = Host.startHome()).top();
        // A location near Hobart is set as the passive provider's last known fix before the
        // permission answer, so home can read it once location is allowed.
        Location hobart = new Location("passive");
        hobart.setLatitude(-42.84);
        hobart.setLongitude(147.51);
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation("passive", hobart);
        // the answer to home's location request: allowed
        main.onRequestPermissionsResult(102, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0, 0});
        List<String> texts = run("screen");
        // Screen texts come back as "[view id] text": the departure shows Hobart, while the
        // destination keeps its empty prompt.
        assertTrue(texts.toString(), texts.contains("[text_departure_code] Hobart"));
        assertTrue(texts.toString(), texts.contains("[text_destination_detail] Flying to"));
    }

    @Test
    public void searchIntentAndWebLinkReachTheirProductScreens() {
        // SearchActivity routes a web link on the hotels path to the hotel search screen and then
        // finishes itself.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.lannelio.com.au/hotels"));
        SearchActivity fromLink = Robolectric.buildActivity(SearchActivity.class, link).setup().get();
        assertEquals(HotelSearchActivity.class.getName(), shadowOf(fromLink).getNextStartedActivity().getComponent().getClassName());
        assertTrue(fromLink.isFinishing());

        // A search query that names car hire is routed to the car search screen instead.
        Intent query = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "Car hire in Cairns");
        SearchActivity fromSearch = Robolectric.buildActivity(SearchActivity.class, query).setup().get();
        assertEquals(CarSearchActivity.class.getName(), shadowOf(fromSearch).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void flightAlertPushBecomesANotificationThatOpensFlightStatus() throws Exception {
        Bundle data = new Bundle();
        // An FA push with flight-tracking fields. One notification is expected, titled from the
        // Title field, and the FaFlightID value is stored under the device preferences'
        // tracked-flight key.
        data.putString("NotificationTypeCode", "FA");
        data.putString("FaFlightID", "QFA1-1700000000-schedule-0001:0");
        data.putString("FaIdent", "QFA1");
        data.putString("FlightNumber", "QF1");
        data.putString("ItineraryID", "123");
        data.putString("Title", "QF1 is delayed");
        data.putString("Body", "Now departs 10:40");
        // The service is created through Robolectric and its message handler is called directly,
        // with the bundle as the message data.
        Robolectric.buildService(FCMNotificationReceiver.class).create().get().onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("QF1 is delayed", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("QFA1-1700000000-schedule-0001:0", prefs("LannelioDevicePrefs").getString("flighttracker.faFlightId", null));

        // Sending the content intent and then idling the main looper lets the started activity
        // appear on the application's queue.
        posted.get(0).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // FlightStatusActivity.createIntent: the flight's status screen hosted in the detail activity
        assertEquals(GenericDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The fragment to host is named in an extra, and the flight id from the push is passed on
        // as ident.
        assertEquals(FlightStatusDetailFragment.class.getName(), opened.getStringExtra("GenericDetailActivity.FragmentClass"));
        assertEquals("QFA1-1700000000-schedule-0001:0", opened.getStringExtra("ident"));
    }

    @Test
    public void bookingUpdatePushWithoutAComponentTypeIsPosted() {
        Bundle data = new Bundle();
        // An UP push carries only an itinerary id and text; even with no component type, it must
        // still post a notification with its title.
        data.putString("NotificationTypeCode", "UP");
        data.putString("ItineraryID", "700101");
        data.putString("Title", "Your booking has changed");
        data.putString("Body", "See the new details");
        Robolectric.buildService(FCMNotificationReceiver.class).create().get().onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Your booking has changed", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void livePersonProfileRefusesAMissingFirstName() {
        // Opens the consumer profile form inside the generic detail activity, fills in only the
        // surname and submits.
        Intent intent = GenericDetailActivity.newIntent(RuntimeEnvironment.getApplication(), LPConsumerProfileFragment.class, "LPConsumerProfile", "Chat");
        GenericDetailActivity activity = Robolectric.buildActivity(GenericDetailActivity.class, intent).setup().get();
        ((TextView) activity.findViewById(R.id.person_surname)).setText("Lee");
        activity.findViewById(R.id.button_submit).performClick();

        // A missing first name puts an error on that field, saves no profile and leaves the screen
        // open.
        assertNotNull(((TextView) activity.findViewById(R.id.person_firstname)).getError());
        assertNull(prefs("LannelioUserPrefs").getString("lp.consumerProfile", null));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void recentSearchesShowOnHomeAndReopen() {
        host = Host.startHome();
        // Each slow step gives the type-ahead 800 ms before the next one; pick chooses a
        // suggestion by its shown text.
        slow("tap Flying from");
        slow("type airportSearchField Sydney");
        host.pick("Sydney (SYD)");
        slow("type airportSearchField Melbourne");
        host.pick("Melbourne (MEL)");
        slow("tap mode_oneway");
        slow("tap Tomorrow");
        slow("tap button_flight_search_footer");
        // Back is pressed at most five times, stopping once the main activity is on top, so the
        // loop ends even if home is never reached.
        for (int i = 0; i < 5 && !(host.top() instanceof MainActivity); i++) run("back");
        slow("tab hotels");
        slow("tap button_hotel_location");
        slow("type text_search Sydn");
        slow("tap Sydney - New South Wales");
        slow("tap button_hotel_search");
        for (int i = 0; i < 5 && !(host.top() instanceof MainActivity); i++) run("back");

        // each tab shows its product's latest search, read back from the stored list
        List<String> texts = host.texts();
        // The hotel tab's recent card is checked by its heading. The guests line is matched by its
        // end only: two adults and one room.
        assertTrue(texts.toString(), texts.contains("[text1] Recent hotel search"));
        assertTrue(texts.stream().anyMatch(t -> t.startsWith("[text3] ") && t.endsWith("2 adults   1 Room")));
        run("tab flights");
        assertTrue(host.texts().contains("[text1] Recent flight search"));
        // Tapping the recent flight reopens the flight search with the destination filled in full.
        run("tap Melbourne (MEL)");
        assertEquals(FlightSearchActivity.class, host.top().getClass());
        assertTrue(host.texts().toString(), host.texts().contains("[text_destination_detail] Melbourne Tullamarine (MEL), Australia"));

        // SEE ALL lists them; a row hands its search back to home, which reopens it
        for (int i = 0; i < 5 && !(host.top() instanceof MainActivity); i++) run("back");
        run("tap SEE ALL");
        // The row from the full list reopens the same flight search as the home card did.
        run("tap Melbourne (MEL)");
        assertEquals(FlightSearchActivity.class, host.top().getClass());
    }

    @Test
    public void dateGsonReadsTheDatesItWrites() {
        // Round-trips a fixed instant through the app's date Gson; what it writes must parse back
        // to an equal Date.
        Date date = new Date(1797400000000L);
        Gson gson = AppConfig.createDateGson();
        assertEquals(date, gson.fromJson(gson.toJson(date), Date.class));
    }

    @Test
    public void feedbackSheetOnTheSecondLaunchLeadsToARating() {
        // A stored launch count of 1 makes this start the second launch, which brings up the
        // feedback prompt.
        prefs("LannelioAppPrefs").edit().putInt("review.launchCount", 1).commit();
        host = Host.startHome();
        // The looper runs for 2500 ms, longer than the prompt's wait, so the dialog is up when the
        // screen is read.
        List<String> texts = host.run("screen", 2500, 1);     // the prompt waits 2 s
        assertTrue(texts.toString(), texts.contains("[message] Enjoying Lannelio?"));
        assertTrue(texts.contains("[button1] Yes!"));
        run("tap Yes!");
        assertTrue(host.texts().contains("[message] How about a rating on the Play Store, then?"));
        run("tap Ok, sure");
        // Agreeing to rate stores 519 as the last reviewed version, and no "-- dialog" entry
        // remains in the host's texts afterwards.
        assertEquals(519, prefs("LannelioAppPrefs").getInt("review.lastReviewedVersion", 0));
        assertFalse(host.texts().toString(), host.texts().contains("-- dialog"));
    }

    @Test
    public void hotelLocationWithNoMatchSaysSo() {
        host = Host.startHome();
        // A hotel location search with no match shows a single message row instead of results.
        run("tab hotels");
        slow("tap button_hotel_location");
        slow("type text_search Zanzibar");
        assertTrue(host.texts().toString(), host.texts().contains("[text1] No matching locations found"));
    }

    @Test
    public void spokenHotelSearchOpensTheFormOnItsLocation() {
        host = Host.startHome();
        // The start command launches SearchActivity with a search action and query, and the form
        // opens with the location taken from the query.
        slow("start SearchActivity action=android.intent.action.SEARCH query=\"hotels in Gold Coast\"");
        assertEquals(HotelSearchActivity.class, host.top().getClass());
        assertTrue(host.texts().toString(), host.texts().contains("[txt_hotel_location] Gold Coast"));
    }

    @Test
    public void spokenFlightSearchWithoutItsDayOpensTheFlightForm() {
        host = Host.startHome();
        // A query ending in "on" with no day still reaches the flight form.
        slow("start SearchActivity action=android.intent.action.SEARCH query=\"flights to melbourne on\"");
        assertEquals(FlightSearchActivity.class, host.top().getClass());
    }

    @Test
    public void homeOffersOpenTheWebOfferAndFlightFilterPreferences() {
        MainActivity main = (MainActivity) (host = Host.startHome()).top();
        run("tab cars");
        // The cars tab is scrolled to its last row so the offer is laid out before the screen dump
        // and the tap.
        RecyclerView cars = ((HomeTabFragment) main.pagerAdapter.getFragment(3)).recyclerView;
        cars.scrollToPosition(cars.getAdapter().getItemCount() - 1);
        run("screen");
        run("tap Car hire in Hobart");
        assertEquals(HybridWebFragment.class.getName(), host.top().getIntent().getStringExtra(GenericDetailActivity.FragmentClass));
        run("js runAsync cb1 isGooglePayReadyToPay {}");   // the page's async call: its result waits for the page's script
        Object bridge = shadowOf(web(host.top().getWindow().getDecorView())).getJavascriptInterface("Androidwv");
        // The bridge is fetched from the shadow web view by its interface name. With no client
        // token, the stored result of the async call is the JSON error text.
        assertEquals("No value for braintreeClientToken", ((HybridWebFragment.JavascriptBridge) bridge).runAsyncResult("cb1"));
        run("back");
        run("tab flights");
        RecyclerView home = ((HomeTabFragment) main.pagerAdapter.getFragment(0)).recyclerView;
        home.scrollToPosition(home.getAdapter().getItemCount() - 1);
        run("screen");
        // Back on flights, the last home row offers flight filter preferences, and its Details
        // opens them in the generic detail activity.
        run("tap Your flight filters");
        run("tap Details");         // the offer's whole text, with its link
        assertEquals(FlightFilterPreferencesFragment.class.getName(), host.top().getIntent().getStringExtra(GenericDetailActivity.FragmentClass));
    }

    @Test
    public void priceDropPushLoadingDialogClosesWhenItsScreenStops() {
        Intent push = new Intent("SearchPriceDrop").putExtra("PDWatchlistId", "w-1").putExtra("applicationCountryCode", "AU");
        // A price drop push intent makes SearchActivity show its loading dialog while it works.
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class, push).setup();
        assertTrue(search.get().loadingDialog.isShowing());
        // Pausing and stopping the activity must dismiss the dialog, so no dialog window stays up
        // once the screen is hidden.
        search.pause().stop();      // the alert screen covers it
        assertFalse(search.get().loadingDialog.isShowing());
    }
}
