package au.com.lannelio.activity.flights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import au.com.lannelio.application.AppSession;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.host.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

/** The flights job from the program's start: home's search card, the form, the search against the stand-in backend, the results. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FlightsJobsTest {
    private Host host;

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
        // the session is made once per process: the next test's Application makes its own
        AppSession.instance = null;
    }

    /** a command, then the time the screen waits (the airport picker searches 750 ms after typing stops) */
    private void run(String command) {
        host.command(command);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        host.settle();
    }

    /** taps the row of the airport list that shows text, as a finger on it would */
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
    public void oneWaySearchFromHomeShowsTheRoutesFaresForItsPassengers() {
        RuntimeEnvironment.getApplication().getSharedPreferences("LannelioAppPrefs", Context.MODE_PRIVATE).edit()
                .putBoolean("application.hasUserChosen", true).putInt("onboarding.lastVersionCode", 519).commit();
        host = new Host(System.out).start();
        run("tap Flying from");                 // the flights tab's search card
        run("type airportSearchField Sydney");
        pick("Sydney (SYD)");
        run("type airportSearchField Melbourne");
        pick("Melbourne (MEL)");
        // the cabins the form offers are the route's, as the autocomplete service answers them
        FlightSearchRequestFragment form = (FlightSearchRequestFragment) ((AppCompatActivity) host.top()).getSupportFragmentManager()
                .findFragmentByTag("FlightSearchRequestFragment");
        assertEquals(Arrays.asList(Enums.TravelClass.Economy, Enums.TravelClass.PremiumEconomy, Enums.TravelClass.Business),
                form.travelClassResolver.resolve(form.findRequest.getDepartureAirport(), form.findRequest.getDestinationAirport()));
        run("tap mode_oneway");
        run("tap easy_date_calendar");          // the date picker: under each day, the route's cheapest economy fare per adult
        String tomorrow = "[] " + LocalDate.now().plusDays(1).getDayOfMonth() + " $79";
        assertTrue(host.texts().toString(), host.texts().contains(tomorrow));
        run("back");
        run("tap Tomorrow");
        run("tap txt_passengers");
        run("tap btn_number_picker_add");       // 2 adults
        run("tap btn_done");
        run("tap button_flight_search_footer");
        for (int i = 0; i < 20 && host.texts().toString().contains("Finding flights"); i++) {
            run("screen");
        }

        assertEquals(FlightResultsActivity.class, host.top().getClass());
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.endsWith("| Economy | 2 pax")));
        // flights_routes.csv's SYD-MEL economy fares (79, 109, 129, 149) for two adults, cheapest first
        int jetstar = texts.indexOf("[text2] Non-stop, Jetstar");
        assertEquals("[text1] 12:15 PM SYD - 1:45 PM MEL", texts.get(jetstar - 1));
        assertEquals("[text_price] $158", texts.get(jetstar + 1));
        assertTrue(texts.indexOf("[text_price] $298") > texts.indexOf("[text_price] $218"));
        assertTrue(texts.contains("[filter_text2] All 4 of 4 flights"));
    }
}
