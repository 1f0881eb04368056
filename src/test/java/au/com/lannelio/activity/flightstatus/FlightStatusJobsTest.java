package au.com.lannelio.activity.flightstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import au.com.lannelio.R;
import au.com.lannelio.host.Host;
import au.com.lannelio.host.JobsBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The flight status form, started over home (no screen of the app opens it: its account menu row is hidden). Every flight
 * status request goes through FlightXML2Json, whose credential is a hidden string that is not decoded here, so the search
 * stops where the client is made.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FlightStatusJobsTest extends JobsBase {
    @Test
    public void formTakesTheFlightAndTheSearchStopsAtTheHiddenCredential() {
        host = Host.startHome();
        host.command("start FlightStatusActivity");
        host.command("type search_by_flight_number_text qf401");

        FlightStatusRequestFragment form = (FlightStatusRequestFragment) ((FlightStatusActivity) host.top())
                .getSupportFragmentManager().findFragmentByTag("FlightStatusRequestFragment");
        assertEquals("QFA", form.selectedAirline.icaoCode); // looked up by the number's IATA prefix
        assertEquals("Qantas Airways", ((TextView) host.top().findViewById(R.id.search_by_flight_carrier)).getText().toString());

        UnsupportedOperationException stopped = assertThrows(UnsupportedOperationException.class, () -> {
            host.tap("search_by_flight_number_button");
            shadowOf(Looper.getMainLooper()).idle();
        });
        assertEquals("hidden string not decoded", stopped.getMessage());
        FlightInfoResultsListFragment results = (FlightInfoResultsListFragment) ((FlightStatusActivity) host.top())
                .getSupportFragmentManager().findFragmentByTag("FlightInfoResultsListFragment");
        assertEquals("QFA401", results.getArguments().getString("Ident")); // the ICAO ident the service is asked for
    }
}
