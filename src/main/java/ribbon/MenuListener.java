package ribbon;

/**
 * The screen a menu view hands its selections to.
 */
public interface MenuListener {
}
