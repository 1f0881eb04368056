package exceptions;

/** A fare or flight choice that can't be applied to the search; the message says why. */
public class SelectionException extends Exception {
    public SelectionException(String message) {
        super(message);
    }
}
