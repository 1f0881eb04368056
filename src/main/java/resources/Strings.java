package resources;

/** Stands for the app's string resources where code looks one up by name (helpers.ResourceUtil.getIdentifier). */
public final class Strings {
    private Strings() {
    }
}
