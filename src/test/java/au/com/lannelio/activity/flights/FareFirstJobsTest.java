package au.com.lannelio.activity.flights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import au.com.lannelio.application.AppSession;
import au.com.lannelio.host.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/** The fare-first job from the program's start: an international search answers fares, each with the flights it may be flown on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FareFirstJobsTest {
    private Host host;

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
        AppSession.instance = null;
    }

    private void run(String command) {
        host.command(command);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        host.settle();
    }

    private void pick(String text) {
        ListView list = host.top().findViewById(android.R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(android.R.id.text1);
            if (row != null && text.equals(row.getText().toString())) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, list.getItemIdAtPosition(i));
            }
        }
        run("screen");
    }

    /** taps the list row whose text starts with text, as a finger on it would */
    private static boolean tapRow(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
            View row = view;
            while (!row.isClickable()) row = (View) row.getParent();
            return row.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapRow(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void internationalSearchFromHomeShowsFaresGroupingTheirFlights() {
        RuntimeEnvironment.getApplication().getSharedPreferences("LannelioAppPrefs", Context.MODE_PRIVATE).edit()
                .putBoolean("application.hasUserChosen", true).putInt("onboarding.lastVersionCode", 519).commit();
        host = new Host(System.out).start();
        run("tap Flying from");
        run("type airportSearchField Sydney");
        pick("Sydney (SYD)");
        run("type airportSearchField Auckland");
        pick("Auckland (AKL)");
        run("tap mode_oneway");
        run("tap easy_date_tomorrow");
        run("tap txt_passengers");
        run("tap btn_number_picker_add");       // 2 adults
        run("tap btn_done");
        run("tap button_flight_search_footer");
        for (int i = 0; i < 20 && host.texts().toString().contains("Finding flights"); i++) {
            run("screen");
        }

        assertEquals(FlightResultsActivity.class, host.top().getClass());
        List<String> texts = host.texts();
        // flights_routes.csv's SYD-AKL economy fares for two adults, one fare per carrier and price, cheapest first
        int jetstar = texts.indexOf("[text1] Jetstar Depart: 4:00 PM SYD - 1:35 AM AKL");
        assertEquals("[text2] $398", texts.get(jetstar + 1));
        assertEquals("[text2] $558", texts.get(texts.indexOf("[text1] Qantas Depart: 10:30 AM SYD - 3:35 PM AKL") + 1));
        assertEquals("[text2] $598", texts.get(texts.indexOf("[text1] Air New Zealand Depart: 8:00 AM SYD - 1:10 PM AKL") + 1));
        assertTrue(texts.contains("[filter_text2] All 4 of 4 flights"));

        // the Air New Zealand fare opens on the two flights it may be flown on
        tapRow(host.top().getWindow().getDecorView(), "Air New Zealand");
        run("screen");
        texts = host.texts();
        int first = texts.indexOf("[time_depart] 8:00 AM");
        assertEquals("[time_arrive] 1:10 PM", texts.get(first + 3));
        assertEquals("[time_arrive] 6:10 PM", texts.get(texts.indexOf("[time_depart] 1:00 PM") + 3));
        assertTrue(texts.contains("[footer_fare_name] Economy"));
    }
}
