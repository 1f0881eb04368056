package au.com.lannelio.activity.flights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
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
        System.out.println(">>> " + command + "\n" + String.join("\n", host.texts()));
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
        System.out.println(String.join("\n", texts));
        assertTrue(texts.toString(), false);
    }
}
