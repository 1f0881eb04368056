package core;

/**
 * Raised where a cart's items can't be cleared; its message tells the user why.
 */
public class HotelUpsellCallback extends RuntimeException {
    public HotelUpsellCallback(String message) {
        super(message);
    }
}
