/*
 * Makes a Gson TypeAdapter that writes each Date as text in the given pattern and parses such text
 * back, with JSON null kept as null both ways. Each adapter makes one SimpleDateFormat, shares it
 * between write and read, and locks it around every use.
 */
package adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Gson date adapters for a pattern, in the device's time zone; null stays null. */
public final class DateAdapterFactory {
    private DateAdapterFactory() {
    }

    public static TypeAdapter<Date> create(final String pattern) {
        final SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        return new TypeAdapter<Date>() {
            @Override
            public void write(JsonWriter out, Date value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                // SimpleDateFormat keeps mutable state while it works, so calls from several
                // threads on the same adapter take turns on it.
                synchronized (format) {
                    out.value(format.format(value));
                }
            }

            @Override
            public Date read(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                String text = in.nextString();
                try {
                    synchronized (format) {
                        return format.parse(text);
                    }
                } catch (ParseException e) {
                    // read may throw only IOException, so text that does not match the pattern is
                    // reported as one, with the text as its message.
                    throw new IOException(text, e);
                }
            }
        };
    }
}
