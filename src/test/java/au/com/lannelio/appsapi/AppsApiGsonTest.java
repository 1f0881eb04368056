/*
 * Checks a Gson built with TZDateTypeAdapter and DontExposeExclusionStrategy: a date reads as an
 * instant in UTC and writes back as the same text, a field marked @DontExpose is neither read nor
 * written, and text that doesn't fit the pattern throws.
 */
package au.com.lannelio.appsapi;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import org.junit.Test;

import java.util.Date;
import java.util.TimeZone;

/** The apps backend's Gson set-up, as SSHelper builds it: dates in a fixed zone, @DontExpose fields left out. */
public class AppsApiGsonTest {

    static class Offer {
        Date departs;
        String title;
        @DontExpose String localOnly;
    }

    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Date.class, new TZDateTypeAdapter("yyyy-MM-dd'T'HH:mm:ss", TimeZone.getTimeZone("UTC")))
            .setExclusionStrategies(new DontExposeExclusionStrategy()).create();

    @Test
    public void datesRoundTripAndDontExposeFieldsStayOut() {
        Offer offer = gson.fromJson("{\"departs\":\"2026-12-24T10:30:00\",\"title\":\"Sydney\",\"localOnly\":\"x\"}", Offer.class);
        // The pattern carries no zone, so the adapter's UTC decides the instant; any other zone
        // would shift these milliseconds.
        assertEquals(1798108200000L, offer.departs.getTime());
        assertEquals(null, offer.localOnly);
        // Setting the field after parsing shows it is also left out when writing.
        offer.localOnly = "kept on the device";
        String json = gson.toJson(offer);
        assertEquals("{\"departs\":\"2026-12-24T10:30:00\",\"title\":\"Sydney\"}", json);
    }

    @Test(expected = JsonParseException.class)
    public void unparseableDateIsASyntaxError() {
        // The text doesn't fit the pattern, and the failure reaches the caller as
        // JsonParseException.
        gson.fromJson("{\"departs\":\"24/12/2026\"}", Offer.class);
    }
}
