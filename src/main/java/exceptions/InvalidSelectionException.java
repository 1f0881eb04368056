package exceptions;

/** The flights chosen per leg do not make one valid package selection. */
public class InvalidSelectionException extends l5.SearchException {
    public InvalidSelectionException(String message) {
        super(message);
    }
}
