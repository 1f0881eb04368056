package au.com.lannelio.activity.flightstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import au.com.lannelio.easywsdl.IServiceEvents;
import au.com.lannelio.easywsdl.OperationResult;
import au.com.lannelio.easywsdl.flightaware.FlightXML2Json;
import au.com.lannelio.host.Host;
import au.com.lannelio.host.JobsBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The flight status form, started over home (no screen of the app opens it: its account menu row is hidden): a flight
 * number's search goes through FlightXML2Json to the stand-in's flight status service, and a run opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FlightStatusJobsTest extends JobsBase {
    @Test
    public void aFlightNumberListsItsRunsAndARunOpensItsDetail() {
        host = Host.startHome();
        run("start FlightStatusActivity");
        run("type search_by_flight_number_text QF401");
        List<String> runs = run("tap Find flight");   // asked as QFA401: its runs of yesterday, today and tomorrow
        assertEquals(runs.toString(), 3, runs.stream().filter("[text1] Qantas Airways QF401"::equals).count());

        List<String> detail = run("tap Qantas Airways QF401");   // its gates and terminals from AirlineFlightInfo
        assertTrue(detail.toString(), detail.contains("[card_departure_terminal] Terminal 3") && detail.contains("[card_departure_gate] Gate 5")
                && detail.contains("[aircraft_type] 738")
                && detail.stream().anyMatch(l -> l.endsWith("Australian Eastern Daylight Time"))); // the ICAO code's airport zone
    }

    @Test
    public void anOperationTheJsonClientLacksReportsAFailureToItsListener() {
        host = Host.startHome();
        List<OperationResult<?>> results = new ArrayList<>();
        new FlightXML2Json(new IServiceEvents() {
            @Override
            public void Starting() {
            }

            @Override
            public void Completed(OperationResult<?> result) {
                results.add(result);
            }
        }).AirportInfoAsync("SYD");
        run("wait 1");
        assertEquals(1, results.size());
        assertTrue(String.valueOf(results.get(0).Exception), results.get(0).Exception != null);
    }
}
