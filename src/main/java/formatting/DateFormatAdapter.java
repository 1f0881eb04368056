/*
 * Converts java.util.Date values to and from JSON strings through one shared DateFormat, so Gson
 * writes and reads dates in a single text pattern. Both directions lock the same format object, so
 * concurrent serialize and deserialize calls take turns on it.
 */
package formatting;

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
import java.util.Date;

/** Gson adapter that writes and reads dates with one given DateFormat (locked, as it isn't thread-safe). */
public class DateFormatAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {
    private final DateFormat format;

    public DateFormatAdapter(DateFormat format) {
        this.format = format;
    }

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        // The lock is the format itself, so every adapter given this same DateFormat instance also
        // waits on it.
        synchronized (format) {
            return new JsonPrimitive(format.format(src));
        }
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            synchronized (format) {
                return format.parse(json.getAsString());
            }
        } catch (ParseException e) {
            // A parse failure becomes Gson's unchecked JsonSyntaxException carrying the text that
            // failed.
            throw new JsonSyntaxException(json.getAsString(), e);
        }
    }
}
