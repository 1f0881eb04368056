package markers;

/**
 * The marker parameter that tells a synthetic constructor from the one it stands beside; never
 * instantiated.
 */
public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
