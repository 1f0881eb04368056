package helpers;

import util.ParcelReflector;

/** Resource ids by name: a static int field of the class, else the app's string of that name (resources.Strings). */
public final class ResourceUtil {
    private ResourceUtil() {
    }

    /** the id of the resource, or 0 when there is none */
    public static int getIdentifier(Class<?> resourceClass, String name) {
        return ParcelReflector.getResourceId(resourceClass, name);
    }
}
