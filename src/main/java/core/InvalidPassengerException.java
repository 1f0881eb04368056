package core;

/**
 * A passenger list that makes no valid party: an unknown type, no adult, or more infants than adults.
 */
public class InvalidPassengerException extends Exception {
    public InvalidPassengerException(String message) {
        super(message);
    }
}
