/*
 * Pairs each passenger of a booking quote with each of that passenger's flight data entries, and
 * attaches the quoted flight that entry refers to. forQuote builds the list in passenger order,
 * then flight data order. findFlight matches on FlightUniqueId, scanning the flight groups of the
 * quote's itinerary.
 */
package flightsearch;

import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.bookingservicev4.AnonymousPassengerDataV4;
import au.com.lannelio.easywsdl.bookingservicev4.FlightGroupData;
import au.com.lannelio.easywsdl.bookingservicev4.FlightItemData;
import au.com.lannelio.easywsdl.bookingservicev4.ItineraryItemData;
import au.com.lannelio.easywsdl.bookingservicev4.PassengerFlightData;
import au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingResponseV4;

import java.util.ArrayList;
import java.util.List;

/** A passenger's baggage on one quoted flight (the trip review): the passenger's flight data and the flight. */
public class BaggageOption {
    public final AnonymousPassengerDataV4 passenger;
    public final PassengerFlightData selection;
    private final FlightItemData flight;

    public BaggageOption(AnonymousPassengerDataV4 passenger, PassengerFlightData selection, FlightItemData flight) {
        this.passenger = passenger;
        this.selection = selection;
        this.flight = flight;
    }

    public FlightItemData getFlight() {
        return flight;
    }

    /**
     * The baggage options of the quote's passengers (as many as the passenger types given, in
     * order), one per passenger and flight, with the quoted flight each is on.
     */
    public static List<BaggageOption> forQuote(String windowId, Enums.PassengerType[] passengerTypes, QuoteBookingResponseV4 quote) {
        List<BaggageOption> options = new ArrayList<>();
        List<AnonymousPassengerDataV4> passengers = quote.getAnonymousPassengerData();
        // A quote without passenger data gives an empty list.
        if (passengers == null) {
            return options;
        }
        // Only the first min(passengers, types) passengers are used: with 3 passengers and 2
        // types, only the first 2 produce options.
        int count = Math.min(passengers.size(), passengerTypes.length);
        for (int i = 0; i < count; i++) {
            AnonymousPassengerDataV4 passenger = passengers.get(i);
            for (PassengerFlightData data : passenger.PassengersFlightData) {
                // The flight is null when no quoted flight has this entry's id.
                options.add(new BaggageOption(passenger, data, findFlight(quote, data.FlightUniqueId)));
            }
        }
        return options;
    }

    private static FlightItemData findFlight(QuoteBookingResponseV4 quote, String flightUniqueId) {
        // A missing itinerary or id means no flight can match.
        if (quote.getItineraryItems() == null || flightUniqueId == null) {
            return null;
        }
        for (ItineraryItemData item : quote.getItineraryItems()) {
            // Only FlightGroupData items hold flights; other itinerary items are skipped.
            if (item instanceof FlightGroupData) {
                for (FlightItemData flight : ((FlightGroupData) item).Flights) {
                    // Calling equals on the non-null id tolerates flights with a null id, and the
                    // first match is returned.
                    if (flightUniqueId.equals(flight.FlightUniqueId)) {
                        return flight;
                    }
                }
            }
        }
        return null;
    }
}
