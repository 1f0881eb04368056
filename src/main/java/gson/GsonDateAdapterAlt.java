package gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads a Date from ServiceStack's JSON date ("/Date(millis[+-zone])/") or from ISO-8601 UTC
 * text ("2026-01-31T00:00:00Z", with or without seconds or zone).
 */
public class GsonDateAdapterAlt implements JsonDeserializer<Date> {
    private static final String[] ISO_PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss.SSSX", "yyyy-MM-dd'T'HH:mm:ssX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd"};

    @Override
    public Date deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
        String text = json.getAsString();
        if (text.startsWith("/Date(")) {
            String body = text.substring(6, text.indexOf(')'));
            int zone = Math.max(body.lastIndexOf('+'), body.lastIndexOf('-'));
            return new Date(Long.parseLong(zone > 0 ? body.substring(0, zone) : body));
        }
        for (String pattern : ISO_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return format.parse(text);
            } catch (ParseException ignored) {
            }
        }
        throw new JsonParseException("not a date: " + text);
    }
}
