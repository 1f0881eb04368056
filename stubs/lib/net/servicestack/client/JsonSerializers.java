// Stand-in for ServiceStack's Java client (not served by the registry): Gson date (de)serializers for
// ServiceStack's "/Date(ms)/" wire format (ISO dates are read too).
package net.servicestack.client;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class JsonSerializers {
    private JsonSerializers() {
    }

    public static JsonSerializer<Date> getDateSerializer() {
        return (date, type, ctx) -> date == null ? null : new JsonPrimitive("/Date(" + date.getTime() + "-0000)/");
    }

    public static JsonDeserializer<Date> getDateDeserializer() {
        return (json, type, ctx) -> {
            String s = json.getAsString();
            if (s.startsWith("/Date(") || s.startsWith("\\/Date(")) {
                String ms = s.substring(s.indexOf('(') + 1, s.indexOf(')'));
                int tz = Math.max(ms.lastIndexOf('+'), ms.lastIndexOf('-'));
                return new Date(Long.parseLong(tz > 0 ? ms.substring(0, tz) : ms));
            }
            String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss.SSSX", "yyyy-MM-dd'T'HH:mm:ssX", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"};
            for (String p : patterns) {
                SimpleDateFormat f = new SimpleDateFormat(p, Locale.US);
                f.setTimeZone(TimeZone.getTimeZone("UTC"));
                try {
                    return f.parse(s);
                } catch (ParseException ignored) {
                }
            }
            throw new JsonParseException("not a date: " + s);
        };
    }
}
