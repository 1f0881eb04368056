package gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Writes a Date as ServiceStack's JSON date, "/Date(millis-0000)/".
 */
public class GsonDateAdapter implements JsonSerializer<Date> {
    @Override
    public JsonElement serialize(Date date, Type type, JsonSerializationContext context) {
        return date == null ? null : new JsonPrimitive("/Date(" + date.getTime() + "-0000)/");
    }
}
