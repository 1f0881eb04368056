package util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.core.content.ContextCompat;

/** Resources by id, and an id by its name in a resource class (R.string and kin). */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /** the id named name in resourceClass, or 0 when it has none */
    public static int getResourceId(Class<?> resourceClass, String name) {
        if (resourceClass == resources.StringResources.class) {
            // the app's strings, by name
            return ParcelReflector.getResourceId(resourceClass, name);
        }
        try {
            return resourceClass.getField(name).getInt(null);
        } catch (NoSuchFieldException e) {
            return 0;
        } catch (IllegalAccessException e) {
            Log.e("ResourceUtils", "Cannot read " + name, e);
            return 0;
        }
    }
}
