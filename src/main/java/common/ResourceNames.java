package common;

import util.ParcelReflector;

/** The display text of a resource id (its string, or its name in title case). */
public final class ResourceNames {
    private ResourceNames() {
    }

    public static String resourceToString(int resId) {
        return ParcelReflector.titleForId(resId);
    }
}
