package booking;

import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfAnonymousPassengerDataV4;
import au.com.lannelio.easywsdl.bookingservicev4.BookingDataV4;
import au.com.lannelio.easywsdl.bookingservicev4.PassengerNumbers;
import au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingResponseV4;
import au.com.lannelio.models.hotels.HotelSearch;

/**
 * Builds the itinerary of a quote booking: on an existing quote (its id kept) or afresh from a
 * hotel search (its passenger numbers), with the app's currency and client agent.
 */
public class QuoteRequestBuilder {
    public final BookingDataV4 bookingData = new BookingDataV4();
    public final QuoteBookingResponseV4 quoteResponse;

    public QuoteRequestBuilder() {
        this.quoteResponse = null;
    }

    public QuoteRequestBuilder(QuoteBookingResponseV4 quoteResponse) {
        this.quoteResponse = quoteResponse;
        bookingData.QuoteId = quoteResponse.getQuoteId();
    }

    public void setAnonymousPassengerData(ArrayOfAnonymousPassengerDataV4 passengers) {
        if (passengers != null) {
            bookingData.PassengerOptions = passengers;
        }
    }

    /** the search's guests become the booking's passenger numbers */
    public void addHotelSearch(HotelSearch search) {
        au.com.lannelio.easywsdl.findflights.PassengerNumbers guests = search.toPassengerNumbers();
        PassengerNumbers numbers = new PassengerNumbers();
        numbers.NumAdults = guests.NumAdults;
        numbers.NumChildren = guests.NumChildren;
        numbers.NumInfants = guests.NumInfants;
        bookingData.PassengerNumbers = numbers;
    }

    /** the session's currency and the app's client agent */
    public void applySession(AppSession session, String windowId, boolean replace) {
        if (replace || bookingData.Currency == null) {
            bookingData.Currency = AppContext.getConfig().getCurrencyCode();
        }
        bookingData.ClientAgentNameAndVersion = ExtendedSoapSerializationEnvelope.getUserAgent();
    }

    public BookingDataV4 build(boolean hasFlights, Object offlineSales) {
        return bookingData;
    }
}
