/*
 * Builds a one-line summary of a flight search from its airports, dates, travel class and
 * passenger counts. The private helpers put a placeholder where a value is missing, so a
 * half-filled request can still be described.
 */
package au.com.lannelio.application;

import au.com.lannelio.easywsdl.findflights.FindFlightsRequest;
import au.com.lannelio.models.flights.Airport;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Short text of a flight search, as its toString shows it, e.g. "SYD-MEL 2025-03-01..2025-03-08 Economy 2A0C0I (multi)". */
public final class RequestDescriber {
    private RequestDescriber() {
    }

    private static String code(Airport airport) {
        return airport == null ? "?" : airport.getTsaAirportCode();
    }

    private static String day(Date date) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        // Locale.US keeps the digits ASCII whatever the device locale is.
        return date == null ? "-" : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    public static String describe(FindFlightsRequest request) {
        StringBuilder sb = new StringBuilder()
                .append(code(request.getDepartureAirport())).append('-').append(code(request.getDestinationAirport()))
                .append(' ').append(day(request.DepartDate)).append("..").append(day(request.ReturnDate))
                .append(' ').append(request.TravelClass);
        // When passenger numbers are absent the counts are left out. For example, a request with
        // no return date and no numbers reads "SYD-MEL 2025-03-01..- Economy".
        if (request.PassengerNumbers != null) {
            sb.append(' ').append(request.PassengerNumbers.NumAdults).append('A')
                    .append(request.PassengerNumbers.NumChildren).append('C')
                    .append(request.PassengerNumbers.NumInfants).append('I');
        }
        return request.isMulti() ? sb.append(" (multi)").toString() : sb.toString();
    }
}
