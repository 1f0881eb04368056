package au.com.lannelio.activity.flights;

import java.util.List;

import listeners.OfferSelector;
import offers.BundleOffer;

import collections.Predicate;

/**
 * Tests of bundle offers against the cart, one case per selector. 3: FlightConfirmationFragment,
 * an offer running now whose cart rule the cart's products meet ("any" of its products, or "all").
 */
public final class OfferTypeFilter implements Predicate<Object> {
    public final List<?> cartProducts;
    public final int selector;

    public OfferTypeFilter(List<?> cartProducts, int selector) {
        this.cartProducts = cartProducts;
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        if (selector != 3) {
            return false;
        }
        BundleOffer offer = (BundleOffer) item;
        if (!new OfferSelector(2).apply(offer)) {
            return false;
        }
        List<String> wanted = offer.getCartProductsForAddButton();
        if (wanted == null || wanted.isEmpty()) {
            return true;
        }
        if ("all".equalsIgnoreCase(offer.getCartProductsForAddButtonRule())) {
            return cartProducts.containsAll(wanted);
        }
        for (String product : wanted) {
            if (cartProducts.contains(product)) {
                return true;
            }
        }
        return false;
    }
}
