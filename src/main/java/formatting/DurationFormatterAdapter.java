/*
 * Converts DurationFormatter values to and from JSON numbers of minutes, going between minutes and
 * the formatter's milliseconds by a factor of 60000.
 */
package formatting;

import a6.DurationFormatter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/** Gson adapter for durations, which the JSON services send as a number of minutes. */
public class DurationFormatterAdapter implements JsonSerializer<DurationFormatter>, JsonDeserializer<DurationFormatter> {
    @Override
    public JsonElement serialize(DurationFormatter src, Type typeOfSrc, JsonSerializationContext context) {
        // Minutes are the milliseconds over 60000, e.g. 180000 gives 3.
        return new JsonPrimitive(src.millis / 60000);
    }

    @Override
    public DurationFormatter deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A value of 2 minutes becomes 120000 milliseconds.
        return new DurationFormatter(json.getAsLong() * 60000);
    }
}
