package callbacks;

/**
 * The outcome of a request run for a caller: success with its result, or error. Both do nothing
 * unless overridden.
 */
public abstract class ResultCallback<T> {
    public void success(T result) {
    }

    public void error(Exception exception) {
    }
}
