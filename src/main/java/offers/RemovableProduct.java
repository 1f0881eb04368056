package offers;

/** A product of the cart that the review screen can remove: its product name. */
public interface RemovableProduct {
    String getProduct();
}
