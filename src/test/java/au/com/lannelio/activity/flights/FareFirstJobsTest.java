package au.com.lannelio.activity.flights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import au.com.lannelio.host.Host;
import au.com.lannelio.host.JobsBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The fare-first job from the program's start: an international search answers fares, each with the flights it may be flown on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FareFirstJobsTest extends JobsBase {
    @Test
    public void internationalSearchFromHomeShowsFaresGroupingTheirFlights() {
        host = Host.startHome();
        flyFromTo("Sydney (SYD)", "Auckland (AKL)");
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
        host.tapRow("Air New Zealand");
        run("screen");
        texts = host.texts();
        int first = texts.indexOf("[time_depart] 8:00 AM");
        assertEquals("[time_arrive] 1:10 PM", texts.get(first + 3));
        assertEquals("[time_arrive] 6:10 PM", texts.get(texts.indexOf("[time_depart] 1:00 PM") + 3));
        assertTrue(texts.contains("[footer_fare_name] Economy"));

        // its rules link opens the fare rules screen on the fare's rules for the route
        TextView rulesLink = (TextView) host.findById("btn_fare_rules");
        Spanned link = (Spanned) rulesLink.getText();
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(rulesLink);
        run("screen");
        assertEquals(FareRulesActivity.class, host.top().getClass());
        assertTrue(host.texts().toString(), host.texts().get(2).startsWith("[text1] SYD - AKL "));
        String rules = shadowOf(findWebView(host.top().getWindow().getDecorView())).getLastLoadDataWithBaseURL().data;
        assertTrue(rules, rules.contains("Air New Zealand Economy: SYD - AKL") && rules.contains("$120 a passenger"));
        run("back");

        // its first flight's details show the amenities the stand-in gives NZ102's 787-9 in economy
        run("tap btn_see_details");
        run("screen");
        texts = host.texts();
        assertTrue(texts.toString(), texts.contains("[text2] Boeing 787-9 3-3-3 layout"));
        assertTrue(texts.contains("[text2] Standard legroom (31 in pitch)"));
        assertTrue(texts.get(texts.indexOf("[text2] Wi-Fi") - 1).endsWith("$"));   // paid on it
    }

    /** the filter screen's airlines: an airline unticked on fare-first results takes its fares out of the list */
    @Test
    public void untickingAnAirlineDropsItsFares() {
        host = Host.startHome();
        flyFromTo("Sydney (SYD)", "Auckland (AKL)");
        run("tap mode_oneway");
        run("tap easy_date_tomorrow");
        run("tap button_flight_search_footer");
        run("tap button_filter");
        run("tap Airlines");
        run("tap Jetstar");
        run("tap Done");
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("[filter_text2] 3 of 4 flights")
                && !texts.contains("[text1] Jetstar Depart: 4:00 PM SYD - 1:35 AM AKL") && texts.contains("[text1] Qantas Depart: 10:30 AM SYD - 3:35 PM AKL"));
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** a multi-stop search from home's search card: each step's places, then each step's date a few days apart */
    private void searchMultiStop(String... places) {
        host = Host.startHome();
        run("tap Flying from");
        run("type airportSearchField " + places[0].substring(0, places[0].indexOf(" (")));
        host.pick(places[0]);
        run("type airportSearchField " + places[1].substring(0, places[1].indexOf(" (")));
        host.pick(places[1]);
        run("tap mode_multistop");
        for (int i = 2; i < places.length; i++) {
            if (i > 2) run("tap button_add_leg");
            run("tap Flying to");
            run("type airportSearchField " + places[i].substring(0, places[i].indexOf(" (")));
            host.pick(places[i]);
        }
        for (int i = 1; i < places.length; i++) {
            run("tap text_travel_date_not_selected");
            host.calendarDays().get(2 + 2 * i).performClick();
            run("tap btn_continue");
        }
        run("tap button_flight_search_footer");
        for (int i = 0; i < 20 && host.texts().toString().contains("Finding flights"); i++) {
            run("screen");
        }
    }

    @Test
    public void multiStopListsFaresOverItsThreeLegs() {
        searchMultiStop("Sydney (SYD)", "Melbourne (MEL)", "Hobart (HBA)", "Melbourne (MEL)");
        List<String> texts = host.texts();
        // a multi-stop is answered fare first: Qantas flies every leg (129 + 119 + 119 economy)
        assertTrue(texts.toString(), texts.contains("[text1] Qantas Flight 1: 6:00 AM SYD - 7:25 AM MEL Flight 2: 9:15 AM MEL - 10:25 AM HBA Flight 3: 11:30 AM HBA - 12:40 PM MEL"));
        assertEquals("[text2] $367", texts.get(texts.indexOf("[text1] Qantas Flight 1: 6:00 AM SYD - 7:25 AM MEL Flight 2: 9:15 AM MEL - 10:25 AM HBA Flight 3: 11:30 AM HBA - 12:40 PM MEL") + 1));
    }

    @Test
    public void multiStopWithALegWithoutFlightsSaysSo() {
        searchMultiStop("Sydney (SYD)", "Brisbane (BNE)", "Hobart (HBA)");   // no BNE-HBA flights
        assertTrue(host.texts().toString(), host.texts().contains("[text1] No flights found. Try other dates or airports."));
    }
}
