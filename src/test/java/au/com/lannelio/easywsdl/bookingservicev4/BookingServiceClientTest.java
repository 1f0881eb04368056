package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.application.AppSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.IServiceEvents;
import au.com.lannelio.easywsdl.OperationResult;

import backend.StandInBackend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The booking service's quote, card fee and seat calls through the app's client against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BookingServiceClientTest {
    @After
    public void endProcess() {
        AppSession.instance = null; // the next test's Application starts as a new process
    }


    /**
     * Runs once before any test of the class. Only the tests that call the client depend on it.
     */
    @BeforeClass
    public static void backend() throws Exception {
        StandInBackend.shared();
    }

    /** tomorrow's Jetstar SYD-MEL (the third line of flights_routes.csv, economy 79), searched on the stand-in, for two adults and a child */
    private static QuoteBookingRequestV4 twoAdultsOneChildOneFlight() throws Exception {
        // The base address comes from the lannelio.server.base.http property. If that property is
        // unset, the text starts with "null" and the URL constructor fails.
        java.net.HttpURLConnection search = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("lannelio.server.base.http")
                + "/flights_json_url/api/flightssearchservice").openConnection();
        search.setRequestMethod("POST");
        search.setDoOutput(true);
        // The body uses single quotes and unquoted keys. departDate is tomorrow's date in
        // yyyy-mm-dd form from LocalDate.toString, so the search always asks for a future flight.
        search.getOutputStream().write(("{departureCode: 'SYD', destinationCode: 'MEL', tripType: 'OneWay', departDate: '"
                + java.time.LocalDate.now().plusDays(1) + "'}").getBytes());
        FlightSelectionData flight = new FlightSelectionData();
        // Reads data.searchId from the JSON reply. If either member is missing, a null dereference
        // fails the setup.
        flight.SearchId = com.google.gson.JsonParser.parseString(new String(search.getInputStream().readAllBytes()))
                .getAsJsonObject().getAsJsonObject("data").get("searchId").getAsString();
        flight.OutboundFlightToken = String.valueOf((3 * 10) << 7);
        // The client's own token, which the quote echoes back on its flight group and the first
        // test checks.
        flight.ClientSelectionToken = "flight-1";
        BookingDataV4 itinerary = new BookingDataV4();
        itinerary.PassengerNumbers = new PassengerNumbers();
        itinerary.PassengerNumbers.NumAdults = 2;
        itinerary.PassengerNumbers.NumChildren = 1;
        itinerary.SelectedProducts = new ProductsSelectionData();
        itinerary.SelectedProducts.Flights.add(flight);
        QuoteBookingRequestV4 request = new QuoteBookingRequestV4();
        request.Itinerary = itinerary;
        return request;
    }

    @Test
    public void quoteIsWrittenPricedAndReadBackIntoTheAppsTypes() throws Exception {
        QuoteBookingResponseV4 quote = new BasicHttpBinding_IBookingServiceV4().QuoteBooking(twoAdultsOneChildOneFlight());
        assertTrue(quote.getQuoteId().startsWith("Q"));
        assertEquals(2, quote.getPassengerNumbers().NumAdults);
        FlightGroupData flight = (FlightGroupData) quote.getItineraryItems().get(0);
        assertEquals("flight-1", flight.ClientSelectionToken);
        // Two adults at 79 make 158, and a child at three quarters of 79 adds 59.25, giving
        // 217.25.
        assertEquals(new BigDecimal("217.25"), quote.getPriceBreakdownData().getTotalPrice(quote.getItineraryItems(), true));
    }

    @Test
    public void cardFeeResultReachesTheCallback() throws Exception {
        BasicHttpBinding_IBookingServiceV4 client = new BasicHttpBinding_IBookingServiceV4();
        QuoteBookingResponseV4 quote = client.QuoteBooking(twoAdultsOneChildOneFlight());
        CreditCardData card = new CreditCardData();
        card.CardType = Enums.PaymentType.Visa;
        PaymentCard paymentCard = new PaymentCard();
        paymentCard.PaymentMethod = card;
        UpdateCreditCardFeeRequest request = new UpdateCreditCardFeeRequest();
        request.QuoteID = quote.getQuoteId();
        request.Payment = new PaymentData();
        request.Payment.Cards.add(paymentCard);
        List<OperationResult<?>> results = new ArrayList<>();
        // Starting is ignored. Completed collects each result so the test can read it once the
        // main looper has run.
        client.callback = new IServiceEvents() {
            @Override
            public void Starting() {
            }

            @Override
            public void Completed(OperationResult<?> result) {
                results.add(result);
            }
        };

        AsyncTask<?, ?, ?> task = client.UpdateCreditCardFeeAsync(request);
        // get blocks until the background work ends. AsyncTask delivers its result on the main
        // thread, and under Robolectric that is queued until the main looper is idled.
        task.get();
        // Without this idle, Completed would not yet have run and results would be empty.
        shadowOf(Looper.getMainLooper()).idle();

        // If no result arrived, get(0) fails with an index error rather than an assertion.
        UpdateCreditCardFeeResponse fee = (UpdateCreditCardFeeResponse) results.get(0).Result;
        // 217.25 (two adults at 79, a child at 75%) plus Visa's 1%.
        assertEquals(new BigDecimal("219.42"), fee.getPriceBreakdownData().getTotalPrice(fee.getItineraryItems(), true));
    }

    @Test
    public void seatMapComesBackWithOpenAndTakenSeats() throws Exception {
        SeatAvailabilityRequest request = new SeatAvailabilityRequest();
        request.FlightUniqueId = "QF400";
        SeatMap map = new BasicHttpBinding_IBookingServiceV4().FindAvailableSeats(request).SeatMap;
        List<Seat> seats = map.Compartments.get(0).Seats;
        assertEquals(48, seats.size());
        boolean open = false;
        boolean taken = false;
        for (Seat seat : seats) {
            // The flags accumulate over every seat, so one open seat and one reserved seat
            // anywhere are enough.
            open |= seat.SeatAvailability == Enums.SeatAvailability.Open;
            taken |= seat.SeatAvailability == Enums.SeatAvailability.Reserved;
        }
        assertTrue(open && taken);
        assertFalse(seats.get(0).IsInExitRow);
    }

    @Test
    public void aFlightReadWithoutItsAncillaryAvailabilityHasNoAddOns() {
        SoapObject element = new SoapObject("urn:lannelio.com.au", "FlightItemData");
        element.addProperty("FlightNumber", "501");
        // The element has no ancillary availability property, so the flight read from it must
        // report no add-ons.
        assertFalse(new FlightItemData(element, new ExtendedSoapSerializationEnvelope()).hasAddonOptions());
    }

    @Test
    public void aCardFeeAnswerWithoutAPriceBreakdownHasNoFees() {
        SoapObject element = new SoapObject("urn:lannelio.com.au", "UpdateCreditCardFeeResult");
        element.addProperty("QuoteId", "Q1");
        // BigDecimal equality includes scale, so the sum must be exactly ZERO; a value of 0.00
        // would fail.
        assertEquals(BigDecimal.ZERO, new UpdateCreditCardFeeResponse(element, new ExtendedSoapSerializationEnvelope()).getPaymentFeesSum());
    }

    @Test
    public void anUnknownCouponAndAnInapplicableOneEachReadTheirOwnMessage() {
        // Both messages are read from locally built elements, each with one ValidationCode.
        SoapObject element = new SoapObject("urn:lannelio.com.au/data", "ValidationResultData");
        element.addProperty("ValidationCode", "COUPON_CODE_DOES_NOT_EXIST");
        assertEquals("Please enter a valid coupon code.", new ValidationResultData(element, new ExtendedSoapSerializationEnvelope()).getErrorMessage());
        element = new SoapObject("urn:lannelio.com.au/data", "ValidationResultData");
        element.addProperty("ValidationCode", "COUPON_NOT_APPLICABLE");
        assertEquals("Sorry, coupon codes are not applicable for this booking.",
                new ValidationResultData(element, new ExtendedSoapSerializationEnvelope()).getErrorMessage());
    }
}
