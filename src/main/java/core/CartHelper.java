package core;

import au.com.lannelio.application.AppSession;

import java.util.List;

/**
 * Removes one product's items from a cart, so another product can be searched in its place.
 */
public final class CartHelper {
    private CartHelper() {
    }

    public static void clearFlights(List<AppSession.CartItem> items) {
        clear(items, "flights");
    }

    public static void clearHotels(List<AppSession.CartItem> items) {
        clear(items, "hotels");
    }

    private static void clear(List<AppSession.CartItem> items, String product) {
        items.removeIf(item -> product.equals(item.product));
    }
}
