/*
 * Gson serializer and deserializer that turns Date values into strings and back through one
 * SimpleDateFormat, so that format's pattern and time zone decide both directions.
 */
package util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Reads and writes dates as text in one format (its time zone is the format's).
 */
public class UtcDateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {
    private final SimpleDateFormat format;

    public UtcDateAdapter(SimpleDateFormat format) {
        this.format = format;
    }

    /**
     * Both methods are synchronized on the adapter because SimpleDateFormat keeps mutable parsing
     * state and is not thread-safe when Gson calls the adapter from several threads.
     */
    @Override
    public synchronized JsonElement serialize(Date date, Type type, JsonSerializationContext context) {
        return new JsonPrimitive(format.format(date));
    }

    @Override
    public synchronized Date deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        try {
            return format.parse(json.getAsString());
        } catch (ParseException e) {
            // Text that does not fit the pattern surfaces as Gson's JsonParseException, with the
            // offending text as its message.
            throw new JsonParseException(json.getAsString(), e);
        }
    }
}
