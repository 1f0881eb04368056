package l5;

/** A search that cannot go on as asked (a selection that does not fit its results). */
public class SearchException extends Exception {
    public SearchException(String message) {
        super(message);
    }
}
