package booking;

/**
 * A cart passenger that can't become a hotel guest (no passenger type, or a child without a date
 * of birth to take the age from).
 */
public class PassengerFormatException extends Exception {
    public PassengerFormatException(String message) {
        super(message);
    }
}
