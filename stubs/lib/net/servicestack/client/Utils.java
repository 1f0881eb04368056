// Stand-in for ServiceStack's Java client (not served by the registry): path, field and stream helpers.
package net.servicestack.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.util.ArrayList;

public final class Utils {
    private Utils() {
    }

    /** joins a base url and a path with one slash between them */
    public static String combinePath(String basePath, String withPath) {
        if (basePath == null) basePath = "";
        if (withPath == null || withPath.isEmpty()) return basePath;
        boolean a = basePath.endsWith("/"), b = withPath.startsWith("/");
        return a && b ? basePath + withPath.substring(1) : a || b || basePath.isEmpty() ? basePath + withPath : basePath + "/" + withPath;
    }

    /** the instance fields of a type and its supertypes that a request DTO serializes */
    public static Field[] getSerializableFields(Class type) {
        ArrayList<Field> fields = new ArrayList<>();
        for (Class c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers()) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields.toArray(new Field[0]);
    }

    public static byte[] readBytesToEnd(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = stream.read(buf)) != -1; ) out.write(buf, 0, n);
        stream.close();
        return out.toByteArray();
    }

    public static byte[] readBytesToEnd(HttpURLConnection connection) throws IOException {
        return readBytesToEnd(connection.getInputStream());
    }

    public static String readToEnd(InputStream stream, String charsetName) throws IOException {
        return new String(readBytesToEnd(stream), charsetName);
    }
}
