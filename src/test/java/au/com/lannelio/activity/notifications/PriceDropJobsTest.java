package au.com.lannelio.activity.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.activity.HomeTabFragment;
import au.com.lannelio.activity.MainActivity;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.host.Host;
import au.com.lannelio.host.JobsBase;

import com.squareup.timessquare.CalendarCellView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The price drop job from the program's start: a return search's results subscribe to a price alert, home's offer opens the alert list, after a restart too. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PriceDropJobsTest extends JobsBase {
    @Test
    public void alertFromFlightResultsIsListedWithTheTripsCheapestFare() {
        host = Host.startHome();
        flyFromTo("Sydney (SYD)", "Melbourne (MEL)");
        run("tap text_travel_date_not_selected");
        List<CalendarCellView> days = host.calendarDays();
        days.get(7).performClick();     // a week ahead: alerts are for departures two days away or more
        days.get(10).performClick();
        run("tap btn_continue");
        run("tap button_flight_search_footer");
        String trip = host.texts().stream().filter(t -> t.endsWith("| Economy | 1 pax")).findFirst().get();
        run("tap button_price_drop");
        run("tap OK");                  // the first time, what the button does is told
        run("tap btn_done");            // all the results' airlines
        // a restart: the process ends, its screens and memory with it; the app starts again on its data, the backend serving on
        host.stack.clear();
        AppSession.instance = null;
        host.app.onCreate();
        host.ownBackend = false;
        host.start();
        RecyclerView home = ((HomeTabFragment) ((MainActivity) host.top()).pagerAdapter.getFragment(0)).recyclerView;
        home.scrollToPosition(home.getAdapter().getItemCount() - 1);
        run("screen");
        run("tap Your price alerts");   // home_offers.csv's lannelio://price_drop offer

        assertEquals(PriceDropActivity.class, host.top().getClass());
        List<String> texts = host.texts();
        assertTrue(texts.contains("[text1] Sydney to Melbourne"));
        assertTrue(trip, texts.contains("[textDate] " + trip.substring(3, trip.indexOf(" |"))));
        assertTrue(texts.contains("[text_passenger_count] 1 passenger (Return)"));
        // subscribed at flights_routes.csv's cheapest economy fares (SYD-MEL Jetstar 79 + MEL-SYD Jetstar 69 = 148); the
        // stand-in has since seen pricedrop_fares.csv's Jetstar 59 + 55: the alert is notified at 114; * marks the airline filter
        assertTrue(texts.toString(), texts.contains("[textPrice] $114*"));
        assertTrue(texts.stream().anyMatch(t -> t.startsWith("[text_price_delta] ") && t.contains("$34 since") && t.contains("Updated")));
        // the list shows the notified alert, so it is read
        assertEquals(0, AppSession.instance.priceDropSession.getUnreadCount());

        run("tap menu_edit");
        run("tap Sydney to Melbourne");
        run("tap menu_delete");
        assertEquals("[btn_search] Search flights", host.texts().get(3));   // the empty list's row only
    }
}
