/*
 * Converts Dates to and from JSON strings for Gson using DateFormat objects. Both methods lock the
 * adapter and then the format object, because DateFormat instances are not thread-safe, so one
 * adapter can be registered once and used from several threads. Parse failures become Gson's own
 * syntax exception.
 */
package au.com.lannelio.appsapi;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TZDateTypeAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {
	private final DateFormat dateFormatDeserializer;
    private final DateFormat dateFormatSerializer;

    public TZDateTypeAdapter(String dateFormatString, TimeZone tz) {
        // Locale.US keeps the formatted text independent of the device locale, and the time zone
        // given here decides the wall-clock time written and read.
        dateFormatSerializer = new SimpleDateFormat(dateFormatString, Locale.US);
        dateFormatSerializer.setTimeZone(tz);
        // The single-pattern constructor shares one format object for both directions, so
        // serialize and deserialize lock the same object.
        dateFormatDeserializer = dateFormatSerializer;
    }

	/**
	 * Allows output and input to use different formats; the objects passed in are used directly
	 * and locked on each call.
	 */
	public TZDateTypeAdapter(DateFormat dateFormatSerializer, DateFormat dateFormatDeserializer) {
		this.dateFormatSerializer = dateFormatSerializer;
		this.dateFormatDeserializer = dateFormatDeserializer;
	}

	@Override
	public synchronized JsonElement serialize(Date date, Type type, JsonSerializationContext jsonSerializationContext) {
		synchronized (dateFormatSerializer) {
            String dateFormatAsString = dateFormatSerializer.format(date);
            return new JsonPrimitive(dateFormatAsString);
		}
	}

	@Override
	public synchronized Date deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        try {
	        synchronized (dateFormatDeserializer) {
	            return dateFormatDeserializer.parse(jsonElement.getAsString());
	        }
        } catch (ParseException e) {
			// Text that does not match the pattern is reported as JsonSyntaxException carrying the
			// raw string, so Gson callers handle it like other malformed JSON.
			throw new JsonSyntaxException(jsonElement.getAsString(), e);
	    }
	}

}
