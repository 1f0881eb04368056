package au.com.lannelio.activity.flights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.CheckedTextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.activity.settings.FlightFilterPreferencesFragment;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.models.flights.FlightFilterPreferences;
import au.com.lannelio.models.flights.jsonapi.Filter;
import au.com.lannelio.host.Host;
import au.com.lannelio.host.JobsBase;

import com.google.gson.Gson;

import flightsearch.FlightFilter;
import flightsearch.FlightSearch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** The flights job from the program's start: home's search card, the form, the search against the stand-in backend, the results. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FlightsJobsTest extends JobsBase {
    @Test
    public void oneWaySearchFromHomeShowsTheRoutesFaresForItsPassengers() {
        host = Host.startHome();
        flyFromTo("Sydney (SYD)", "Melbourne (MEL)");
        // the cabins the form offers are the route's, as the autocomplete service answers them
        FlightSearchRequestFragment form = (FlightSearchRequestFragment) ((AppCompatActivity) host.top()).getSupportFragmentManager()
                .findFragmentByTag("FlightSearchRequestFragment");
        assertEquals(Arrays.asList(Enums.TravelClass.Economy, Enums.TravelClass.PremiumEconomy, Enums.TravelClass.Business),
                form.travelClassResolver.resolve(form.findRequest.getDepartureAirport(), form.findRequest.getDestinationAirport()));
        run("tap mode_oneway");
        assertEquals(1, host.texts().stream().filter("[mode_oneway] One way"::equals).count());   // one trip-mode row
        run("tap easy_date_calendar");          // the date picker: under each day, the route's cheapest economy fare per adult
        String tomorrow = "[] " + LocalDate.now().plusDays(1).getDayOfMonth() + " $79";
        assertTrue(host.texts().toString(), host.texts().contains(tomorrow));
        run("back");
        run("tap Tomorrow");
        run("tap txt_passengers");
        assertTrue(host.texts().containsAll(Arrays.asList("[] Adults", "[] Children", "[] Infants")));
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

    /** the travel class picker: the chosen class's mark looks checked, the others' do not */
    @Test
    public void travelClassPickerMarksOnlyTheChosenClass() {
        host = Host.startHome();
        flyFromTo("Sydney (SYD)", "Melbourne (MEL)");
        run("tap txt_travel_class");
        RecyclerView rows = (RecyclerView) host.findById("rv_cabin_classes");
        CheckedTextView economy = (CheckedTextView) rows.getChildAt(0);
        CheckedTextView business = (CheckedTextView) rows.getChildAt(2);
        assertEquals("Economy", economy.getText().toString());
        assertTrue(economy.isChecked());
        assertFalse(business.isChecked());
        assertFalse(mark(economy).sameAs(mark(business)));
    }

    /** the row's check mark as drawn */
    private static Bitmap mark(CheckedTextView row) {
        Drawable d = row.getCheckMarkDrawable();
        Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        d.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** a one-way search from home's search card to the route's results, tomorrow */
    private void searchOneWay(String from, String to) {
        host = Host.startHome();
        flyFromTo(from, to);
        run("tap mode_oneway");
        run("tap Tomorrow");
        run("tap button_flight_search_footer");
        for (int i = 0; i < 20 && !host.texts().toString().contains("[filter_text2]"); i++) {
            run("screen");
        }
    }

    @Test
    public void filterSortsByDepartureTimeAndKeepsOnlyNonStopFlights() {
        searchOneWay("Sydney (SYD)", "Perth (PER)");
        List<String> texts = host.texts();
        // cheapest first: Virgin Australia's one-stop $329, then Qantas's non-stop $389
        assertTrue(texts.indexOf("[text2] 1 stop, Virgin Australia") < texts.indexOf("[text2] Non-stop, Qantas"));

        run("tap button_filter");
        run("tap Sort order");
        run("tap Departure time");
        run("tap Done");
        texts = host.texts();
        assertTrue(texts.toString(), texts.indexOf("[text1] 9:00 AM SYD - 11:20 AM PER") < texts.indexOf("[text1] 11:00 AM SYD - 2:35 PM PER"));

        run("tap button_filter");
        run("tap Sort order");                  // folded away, so its "Stops" sort is not tapped
        run("tap Stops");
        run("tap 1 stop");
        run("tap Done");
        texts = host.texts();
        assertTrue(texts.toString(), texts.contains("[text2] Non-stop, Qantas"));
        assertFalse(texts.contains("[text2] 1 stop, Virgin Australia"));
        assertTrue(texts.contains("[filter_text2] 1 of 2 flights"));

        run("tap button_filter");               // Reset: every choice back to its default, every flight again
        run("tap Reset");
        run("tap Done");
        assertTrue(host.texts().contains("[filter_text2] All 2 of 2 flights"));
    }

    /** the saved preference for checked baggage: a leg keeps the fares that include a bag (SYD-MEL: Qantas's two) */
    @Test
    public void checkedBaggagePreferenceKeepsTheFaresWithABag() {
        FlightFilterPreferencesFragment.save(RuntimeEnvironment.getApplication(), new Gson().fromJson("{checkedBaggage: true, hideCarrierCodes: []}", FlightFilterPreferences.class));
        searchOneWay("Sydney (SYD)", "Melbourne (MEL)");
        List<String> texts = host.texts();
        assertEquals(Arrays.asList("[text2] Non-stop, Qantas", "[text2] Non-stop, Qantas"), texts.stream().filter(t -> t.startsWith("[text2]")).collect(Collectors.toList()));
        assertTrue(texts.contains("[filter_text2] 2 of 4 flights"));
    }

    /** The filter's service parameters: the stops and airlines left out, the sort, and the saved preferences before the results' own filter is known. */
    @Test
    public void filterParametersNameTheStopsAndAirlinesLeftOutAndTheSort() {
        FlightFilterPreferencesFragment.save(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{preferNonStop: true, hideCarrierCodes: [VA], sortOrder: [sort_property_departure_time]}", FlightFilterPreferences.class));
        searchOneWay("Sydney (SYD)", "Perth (PER)");
        FlightSearch search = ((FlightFirstResultsListFragment) ((AppCompatActivity) host.top()).getSupportFragmentManager()
                .findFragmentById(au.com.lannelio.R.id.fragment_container_main)).search;
        Filter results = search.getSearchData(0).getFilter();
        // the results came filtered by the saved preferences: non-stop, no Virgin Australia
        assertEquals(Arrays.asList("[text2] Non-stop, Qantas"), host.texts().stream().filter(t -> t.startsWith("[text2]")).collect(Collectors.toList()));

        FlightFilter filter = search.filter;
        Map<String, String> params = filter.buildParams(results, 0);
        assertEquals("1", params.get("RemoveStops"));
        assertEquals("VA", params.get("RemoveCarriers"));
        assertEquals("departure", params.get("SortBy"));

        filter.selectedStops[0].add(1);
        filter.selectedCarriers[0].add("VA");
        filter.selectedCarriers[0].remove("QF");
        filter.sortKey = au.com.lannelio.R.id.sort_by_duration;
        params = filter.buildParams(results, 0);
        assertFalse(params.containsKey("RemoveStops"));
        assertEquals("QF", params.get("RemoveCarriers"));
        assertEquals("duration", params.get("SortBy"));
    }
}
