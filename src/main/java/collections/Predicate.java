package collections;

/** A test on one item, used by the collection helpers. */
public interface Predicate<T> {
    boolean apply(T item);
}
