package collections;

/**
 * CollectionUtils under the name some screens call it by.
 */
public final class CollectionUtilsHolder extends CollectionUtils {
    private CollectionUtilsHolder() {
    }
}
