package booking;

import au.com.lannelio.application.AppServices;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.easywsdl.bookingservicev4.AnonymousPassengerDataV4;
import au.com.lannelio.easywsdl.bookingservicev4.BookingDataV4;
import au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingResponseV4;
import au.com.lannelio.easywsdl.findflights.PassengerNumbers;
import au.com.lannelio.models.booking.BookingBuilder;
import au.com.lannelio.models.hotels.HotelSearch;

import java.util.List;

/** The booking builder (BookingBuilder) under the names the cart review screen calls it by. */
public class BookingDataBuilder extends BookingBuilder {
    /** the booking data being built and the quote it starts from (null for a new booking) */
    public final BookingDataV4 bookingData = getBookingData();
    public final QuoteBookingResponseV4 quote = getLastQuote();

    public BookingDataBuilder() {
        super();
    }

    public BookingDataBuilder(QuoteBookingResponseV4 lastQuote) {
        super(lastQuote);
    }

    public BookingDataBuilder setPassengerData(List<AnonymousPassengerDataV4> passengers) {
        populateAnonymousPassengersFromPrevious(passengers);
        return this;
    }

    public BookingDataBuilder setPassengerNumbers(PassengerNumbers numbers) {
        populateAnonymousPassengersFromSearch(numbers);
        return this;
    }

    public BookingDataBuilder setHotelSearch(HotelSearch search) {
        populateAnonymousPassengerNumbersFromSearch(search);
        return this;
    }

    /** one adult, for a booking of cars alone */
    public BookingDataBuilder useDefaultPassengers() {
        PassengerNumbers adult = new PassengerNumbers();
        adult.NumAdults = 1;
        populateAnonymousPassengersFromSearch(adult);
        return this;
    }

    /**
     * The selections of the window's completed flight searches (kept by the session) that the quote
     * doesn't hold yet are added; the ones it holds, and its booked rooms and cars, are kept (see
     * retainExistingAppSearchWindowSelections).
     */
    public BookingDataBuilder applySelections(AppSession session, String windowId, boolean createBlankDataForAllPassengers) {
        java.util.HashSet<String> quoted = new java.util.HashSet<>();
        if (quote != null) {
            for (au.com.lannelio.easywsdl.bookingservicev4.ItineraryItemData item : quote.getItineraryItems()) {
                quoted.add(item.ClientSelectionToken);
            }
        }
        if (bookingData.SelectedProducts == null) {
            bookingData.SelectedProducts = new au.com.lannelio.easywsdl.bookingservicev4.ProductsSelectionData();
        }
        for (flightsearch.FlightSearch search : session.flightSearches.getSearches(windowId)) {
            if (search.isSelectionsComplete()) {
                // its legs' passenger flight data (bags, seats, meals) is kept, as for the services' flight searches
                clientSelectionTokensToRetain.addAll(search.getClientSelectionTokens());
                for (au.com.lannelio.easywsdl.bookingservicev4.FlightSelectionData selection : search.makeFlightSelectionData()) {
                    if (!quoted.contains(selection.ClientSelectionToken)) {
                        bookingData.SelectedProducts.Flights.add(selection);
                    }
                }
            }
        }
        // the rooms, cars and packages that the window's searches booked stay in the quote
        for (HotelSearch search : session.searchWindowManager.getHotelSearchListForWindow(windowId)) {
            if (search.isSelectionsComplete()) clientSelectionTokensToRetain.addAll(search.getClientSelectionTokens());
        }
        for (au.com.lannelio.models.cars.CarSearch search : session.carSearches.getCarSearchListForWindow(windowId)) {
            if (search.isSelectionsComplete()) clientSelectionTokensToRetain.addAll(search.getClientSelectionTokens());
        }
        // a booked package is named by the selection tokens its quote gave it
        for (au.com.lannelio.models.packages.PackageSearch search : session.packageSearches.getPackageSearchListForWindow(windowId)) {
            if (search.isSelectionsComplete()) clientSelectionTokensToRetain.addAll(search.getClientSelectionTokens());
            if (search.isSelectionsComplete() && !quoted.containsAll(search.getClientSelectionTokens())) {
                au.com.lannelio.easywsdl.bookingservicev4.PackageData selection = new au.com.lannelio.easywsdl.bookingservicev4.PackageData();
                selection.ClientSelectionTokens.addAll(search.getClientSelectionTokens());
                bookingData.SelectedProducts.Packages.add(selection);
            }
        }
        retainExistingAppSearchWindowSelections(AppServices.instance, windowId, createBlankDataForAllPassengers);
        return this;
    }
}
