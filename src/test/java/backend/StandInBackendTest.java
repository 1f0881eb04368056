package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class StandInBackendTest {
    private StandInBackend backend;

    @Before
    public void start() throws IOException {
        backend = new StandInBackend().start();
    }

    @After
    public void stop() {
        backend.stop();
    }

    private static HttpURLConnection get(String url, String header, String value) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty(header, value);
        return connection;
    }

    private static JsonObject read(HttpURLConnection connection) throws IOException {
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Test
    public void answersOverTrustedHttpsAtTheConfiguredKeyAndStops() throws IOException {
        String base = System.getProperty("lannelio.server.base");
        assertTrue(base.startsWith("https://127.0.0.1:"));
        JsonObject offers = read(get(backend.url("server_homeoffersv3"), "Accept-Language", "en-AU"));
        assertEquals(1, offers.size());
        JsonArray groups = offers.getAsJsonArray("en-AU");
        // The ended notice is left out; its group keeps the live one, and deals keep all four.
        assertEquals(1, groups.get(0).getAsJsonObject().getAsJsonArray("Items").size());
        assertEquals(4, groups.get(1).getAsJsonObject().getAsJsonArray("Items").size());
        assertEquals(404, get(base + "/server_unknown/", "Accept", "*/*").getResponseCode());

        backend.stop();
        assertNull(System.getProperty("lannelio.server.base"));
    }

    @Test
    public void upcomingTripsAreTheCustomersUnfinishedItemsGroupedByStopOver() throws IOException {
        String url = backend.url("server_appsbackend") + "json/reply/GetUpcomingTripsRequest?IncludeFlightStatus=true&StopOverDurationHoursToGroup=";
        JsonArray grouped = read(get(url + "24", "x-customer-reference-id", "C1001")).getAsJsonArray("Items");
        assertEquals(2, grouped.size());
        assertEquals(500123, grouped.get(0).getAsJsonObject().get("ItineraryID").getAsInt());
        JsonObject flight = grouped.get(0).getAsJsonObject().getAsJsonArray("Items").get(0).getAsJsonObject();
        assertEquals("Auckland", flight.getAsJsonObject("DestinationAirport").get("City").getAsString());
        assertEquals(3, grouped.get(0).getAsJsonObject().getAsJsonArray("Items").size());

        assertEquals(4, read(get(url + "0", "x-customer-reference-id", "C1001")).getAsJsonArray("Items").size());
        assertFalse(read(get(url + "0", "Accept", "*/*")).getAsJsonArray("Items").iterator().hasNext());
    }
}
