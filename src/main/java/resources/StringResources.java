package resources;

/**
 * Stands for the app's string resources where code looks one up by name
 * (ParcelReflector.getResourceId(StringResources.class, "name")); the lookup goes to the app's
 * resources by that name.
 */
public final class StringResources {
    private StringResources() {
    }
}
