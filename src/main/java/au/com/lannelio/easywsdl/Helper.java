package au.com.lannelio.easywsdl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Shared conversions of the SOAP types: service dates, reverse map lookup, attributes and
 * primitive properties.
 */
public class Helper {

    /** xsd:dateTime as the services write it, without fraction or zone. */
    public static SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    }

    /** xsd:dateTime with milliseconds. */
    public static SimpleDateFormat getDateTimeFormat() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
    }

    /**
     * Reads a service date: "2024-05-01", "2024-05-01T10:30:00" with an optional fraction, and an
     * optional "Z" or "+10:00" zone (none means local time). Null or unreadable text gives null.
     */
    public static Date ConvertFromWebService(String text) {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        String s = text.trim();
        TimeZone zone = null;
        int t = s.indexOf('T');
        if (s.endsWith("Z")) {
            zone = TimeZone.getTimeZone("UTC");
            s = s.substring(0, s.length() - 1);
        } else if (t > 0) {
            int sign = Math.max(s.lastIndexOf('+'), s.lastIndexOf('-'));
            if (sign > t) {
                zone = TimeZone.getTimeZone("GMT" + s.substring(sign));
                s = s.substring(0, sign);
            }
        }
        int dot = s.indexOf('.');
        String millis = "000";
        if (dot > 0) {
            millis = (s.substring(dot + 1) + "000").substring(0, 3);
            s = s.substring(0, dot);
        }
        if (t < 0) {
            s = s + "T00:00:00";
        }
        SimpleDateFormat format = getDateTimeFormat();
        if (zone != null) {
            format.setTimeZone(zone);
        }
        try {
            return format.parse(s + "." + millis);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The first key mapped to value, or null. */
    public static <K, V> K getKeyByValue(Map<K, V> map, V value) {
        for (Map.Entry<K, V> entry : map.entrySet()) {
            if (Objects.equals(value, entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** The attribute's value, or null when the container has no such attribute. */
    public static Object getAttribute(AttributeContainer container, String name, String namespace) {
        return container.hasAttribute(namespace, name) ? container.getAttribute(namespace, name) : null;
    }

    /** The text of a primitive property, or null when it is null or not a primitive. */
    public static String getPrimitivePropertySafelyAsString(SoapObject soapObject, int index) {
        Object value = soapObject.getProperty(index);
        return value instanceof SoapPrimitive ? value.toString() : null;
    }
}
