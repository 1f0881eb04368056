package util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Parcels an object field by field (the class's and its app superclasses' instance fields, in
 * declaration order), and looks resources up by name for code that names them as text.
 */
public final class ParcelReflector {
    private static final int NULL = 0, VALUE = 1, FIELDS = 2;

    private ParcelReflector() {
    }

    // ---- parcelling --------------------------------------------------------------------------

    private static List<Field> fields(Class<?> type) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = type; c != null && !isPlatform(c); c = c.getSuperclass()) {
            List<Field> own = new ArrayList<>();
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                f.setAccessible(true);
                own.add(f);
            }
            list.addAll(0, own);
        }
        return list;
    }

    private static boolean isPlatform(Class<?> c) {
        String n = c.getName();
        return n.startsWith("java.") || n.startsWith("javax.") || n.startsWith("android.") || n.startsWith("kotlin.");
    }

    private static boolean parcelable(Object v) {
        return v instanceof String || v instanceof Number || v instanceof Boolean || v instanceof Character
                || v instanceof Parcelable || v instanceof Serializable && !(v instanceof Collection)
                || v.getClass().isArray() && v.getClass().getComponentType().isPrimitive();
    }

    /** Writes the class's fields of obj, then, for a list, its items. */
    public static void writeFields(Class<?> type, Object obj, Parcel out) {
        for (Field f : fields(type)) {
            try {
                writeItem(f.get(obj), out);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        if (obj instanceof Collection) {
            Collection<?> items = (Collection<?>) obj;
            out.writeInt(items.size());
            for (Object item : items) writeItem(item, out);
        }
    }

    /** Reads back what writeFields wrote, into obj. */
    @SuppressWarnings("unchecked")
    public static void readFields(Class<?> type, Object obj, Parcel in) {
        for (Field f : fields(type)) {
            try {
                Object v = readItem(in, type.getClassLoader());
                if (v != null || !f.getType().isPrimitive()) f.set(obj, v);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        if (obj instanceof Collection) {
            Collection<Object> items = (Collection<Object>) obj;
            items.clear();
            int n = in.readInt();
            ClassLoader loader = isPlatform(type) ? ParcelReflector.class.getClassLoader() : type.getClassLoader();
            for (int i = 0; i < n; i++) items.add(readItem(in, loader));
        }
    }

    private static void writeItem(Object v, Parcel out) {
        if (v == null) {
            out.writeInt(NULL);
        } else if (parcelable(v)) {
            out.writeInt(VALUE);
            out.writeValue(v);
        } else {
            out.writeInt(FIELDS);
            out.writeString(v.getClass().getName());
            writeFields(v.getClass(), v, out);
        }
    }

    private static Object readItem(Parcel in, ClassLoader loader) {
        int kind = in.readInt();
        if (kind == NULL) return null;
        if (kind == VALUE) return in.readValue(loader);
        String name = in.readString();
        try {
            Class<?> c = Class.forName(name, true, loader);
            Constructor<?> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            Object obj = ctor.newInstance();
            readFields(c, obj, in);
            return obj;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot rebuild " + name, e);
        }
    }

    public static void write(Class<?> type, Object obj, Parcel out) {
        writeFields(type, obj, out);
    }

    public static void read(Class<?> type, Object obj, Parcel in) {
        readFields(type, obj, in);
    }

    public static void writeToParcel(Class<?> type, Object obj, Parcel out) {
        writeFields(type, obj, out);
    }

    public static void readFromParcel(Class<?> type, Object obj, Parcel in) {
        readFields(type, obj, in);
    }

    // ---- resources by name -------------------------------------------------------------------

    private static Context context() {
        return ViewUtils.appContext();
    }

    /** The holder's static int field of that name, else the app's string resource of that name; 0 if none. */
    public static int getResourceId(Class<?> holder, String name) {
        try {
            Field f = holder.getField(name);
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == int.class) return f.getInt(null);
        } catch (ReflectiveOperationException e) {
            // not a field of the holder: look the resource up by name
        }
        Context c = context();
        return c == null ? 0 : c.getResources().getIdentifier(name, "string", c.getPackageName());
    }

    public static int getIntField(Class<?> holder, String name) {
        return getResourceId(holder, name);
    }

    public static int getStaticInt(Class<?> holder, String name) {
        return getResourceId(holder, name);
    }

    public static int resolve(Class<?> holder, String name) {
        return getResourceId(holder, name);
    }

    public static int resourceId(Class<?> holder, String name) {
        return getResourceId(holder, name);
    }

    /** The drawable of that name, or 0 when the app has none. */
    public static int getIconResource(String name) {
        Context c = context();
        return c == null || name == null ? 0 : c.getResources().getIdentifier(name, "drawable", c.getPackageName());
    }

    /**
     * The text of a resource id: a string resource's text; for another id (a tab, a sort option)
     * the string of the same name, else its name in words ("sort_by_price" gives "Sort By Price").
     */
    public static String titleForId(int resId) {
        Context c = context();
        if (resId == 0 || c == null) return "";
        Resources r = c.getResources();
        try {
            if ("string".equals(r.getResourceTypeName(resId))) return r.getString(resId);
            String name = r.getResourceEntryName(resId);
            int str = r.getIdentifier(name, "string", c.getPackageName());
            return str != 0 ? r.getString(str) : StringUtils.toTitleCase(name);
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    public static String resolveName(int resId) {
        return titleForId(resId);
    }

    public static String getTabTitle(int resId) {
        return titleForId(resId);
    }

    public static String getSortLabel(int resId) {
        return titleForId(resId);
    }

    // ---- errors ------------------------------------------------------------------------------

    /** The body a service error carries (its getResponseBody()), else its message. */
    public static Object errorBody(Throwable error) {
        if (error == null) return null;
        for (String m : new String[]{"getResponseBody", "getErrorBody", "getBody"}) {
            try {
                Object body = error.getClass().getMethod(m).invoke(error);
                if (body != null) return body.toString();
            } catch (ReflectiveOperationException e) {
                // try the next accessor
            }
        }
        return error.getMessage();
    }

    /** The error's class and body, for the log. */
    public static String describe(Throwable error) {
        return error == null ? null : error.getClass().getSimpleName() + ": " + errorBody(error);
    }
}
