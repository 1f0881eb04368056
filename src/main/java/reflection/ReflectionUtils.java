package reflection;

/**
 * Looks up constants by name, e.g. a resource id of R.id from its name.
 */
public final class ReflectionUtils {
    private ReflectionUtils() {
    }

    /**
     * The int constant called name in type, or null when there is none.
     */
    public static Integer getIdByName(Class<?> type, String name) {
        try {
            return type.getField(name).getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException | NullPointerException e) {
            return null;
        }
    }
}
