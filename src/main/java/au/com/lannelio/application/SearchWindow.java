package au.com.lannelio.application;

import au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingResponseV4;

import java.io.Serializable;
import java.util.ArrayList;

/** One search window of the session: a booking under way, with its quote and payment fees once it has them. */
public class SearchWindow implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String id;
    public transient QuoteBookingResponseV4 quoteResponse;
    public final ArrayList<Object> paymentFees = new ArrayList<>();

    public SearchWindow(String id) {
        this.id = id;
    }
}
