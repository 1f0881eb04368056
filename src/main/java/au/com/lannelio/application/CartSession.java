package au.com.lannelio.application;

import java.io.Serializable;

import au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingResponseV4;

/**
 * The cart of one search window: the quote its flights were last added under (by id) and the
 * quote booking read back for it.
 */
public class CartSession implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String windowId;
    public String quoteId;
    public transient QuoteBookingResponseV4 quoteBooking;

    public CartSession(String windowId) {
        this.windowId = windowId;
    }
}
