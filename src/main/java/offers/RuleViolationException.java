package offers;

/** A product that the booking window's other products rule out. */
public class RuleViolationException extends Exception {
    public RuleViolationException(String message) {
        super(message);
    }
}
