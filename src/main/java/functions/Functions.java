package functions;

import collections.Predicate;

/** Tests in the older style the booking screens use: call(item) decides, as a Predicate for the collection helpers. */
public final class Functions {
    private Functions() {
    }

    public interface IFunc<T> extends Predicate<T> {
        boolean call(T item);

        @Override
        default boolean apply(T item) {
            return call(item);
        }
    }
}
