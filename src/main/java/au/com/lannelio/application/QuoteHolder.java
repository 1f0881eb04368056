package au.com.lannelio.application;

import au.com.lannelio.easywsdl.bookingservicev4.PassengerData;
import au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingResponseV4;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The quote of one search window: the last quote booking answered for it, and the passengers
 * entered for it, which later searches in the window must fit into.
 */
public class QuoteHolder implements Serializable {
    private static final long serialVersionUID = 1L;

    public QuoteBookingResponseV4 quoteResponse;
    public ArrayList<PassengerData> passengers;
}
