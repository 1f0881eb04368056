package helpers;

import au.com.lannelio.application.AppContext;

import resources.Strings;

import util.ResourceUtils;

/** Resource ids by name: Strings.class names the app's strings, any other class is read by field. */
public final class ResourceUtil {
    private ResourceUtil() {
    }

    /** the id of the resource, or 0 when there is none */
    public static int getIdentifier(Class<?> resourceClass, String name) {
        if (resourceClass == Strings.class) {
            return AppContext.getContext().getResources().getIdentifier(name, "string", AppContext.getContext().getPackageName());
        }
        return ResourceUtils.getResourceId(resourceClass, name);
    }
}
