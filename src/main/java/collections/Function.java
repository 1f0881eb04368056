package collections;

/** Maps one item to a value, used by the collection helpers. */
public interface Function<F, T> {
    T apply(F item);
}
