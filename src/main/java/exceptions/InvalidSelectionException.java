package exceptions;

/** The flights chosen per leg do not make one valid package selection. */
public class InvalidSelectionException extends Exception {
    public InvalidSelectionException(String message) {
        super(message);
    }
}
