package au.com.lannelio.activity.flights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;

import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.host.Host;
import au.com.lannelio.host.JobsBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

/** The flights job from the program's start: home's search card, the form, the search against the stand-in backend, the results. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FlightsJobsTest extends JobsBase {
    @Test
    public void oneWaySearchFromHomeShowsTheRoutesFaresForItsPassengers() {
        host = Host.startHome();
        run("tap Flying from");                 // the flights tab's search card
        run("type airportSearchField Sydney");
        host.pick("Sydney (SYD)");
        run("type airportSearchField Melbourne");
        host.pick("Melbourne (MEL)");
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
