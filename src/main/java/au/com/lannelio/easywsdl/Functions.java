package au.com.lannelio.easywsdl;

/**
 * Function types handed to the asynchronous service tasks.
 */
public final class Functions {
    private Functions() {
    }

    /** One service call: Func does the work (on a background thread), Request names what it asks. */
    public interface IFunc<T> {
        T Func() throws Exception;

        Object Request();
    }
}
