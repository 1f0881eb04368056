/*
 * Turns package and flight search requests into short one-line texts. Every date goes through day,
 * so a missing date prints as a dash. Dates that are present always use year-month-day digits in
 * the US locale, whatever the device locale is.
 */
package au.com.lannelio.application;

import au.com.lannelio.models.packages.PackageSearchRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Short texts of a package search (its flight and its hotel part), as its toString shows them. */
public final class AppLocaleBuilder {
    private AppLocaleBuilder() {
    }

    /**
     * A new SimpleDateFormat is made on each call because the class is not thread-safe. Locale.US
     * keeps the output the same on every device.
     */
    private static String day(Date date) {
        return date == null ? "-" : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    /** e.g. "SYD-MEL 2025-03-01..2025-03-08" */
    public static String flightSummary(PackageSearchRequest request) {
        // Unlike build, this method does not itself test the request or its flight part for null.
        PackageSearchRequest.FindFlightsRequest flight = request.flight;
        return PackageSearchRequest.FindFlightsRequest.fromLocationOf(flight) + "-"
                + PackageSearchRequest.FindFlightsRequest.toLocationOf(flight) + " "
                + day(PackageSearchRequest.FindFlightsRequest.fromDateOf(flight)) + ".."
                + day(PackageSearchRequest.FindFlightsRequest.toDateOf(flight));
    }

    /** a flight search request in a line, e.g. "SYD-MEL 2025-03-01..2025-03-08" */
    public static String build(au.com.lannelio.easywsdl.findflights.FindFlightsRequest request) {
        // A null request gives fixed text instead of throwing. A missing airport prints a dash on
        // its side: with no departure airport and destination MEL, the line starts "--MEL ".
        if (request == null) return "no request";
        String from = request.getDepartureAirport() == null ? "-" : request.getDepartureAirport().getTsaAirportCode();
        String to = request.getDestinationAirport() == null ? "-" : request.getDestinationAirport().getTsaAirportCode();
        return from + "-" + to + " " + day(request.DepartDate) + ".." + day(request.ReturnDate);
    }

    /** e.g. "hotel 1234 from 2025-03-01, 7 nights" */
    public static String hotelSummary(PackageSearchRequest request, String hotelId) {
        PackageSearchRequest.HotelSearchRequest hotel = request.hotel;
        // The night count is printed exactly as returned, so the word stays "nights" even for a
        // count of 1.
        return "hotel " + hotelId + " from " + day(PackageSearchRequest.HotelSearchRequest.fromDateOf(hotel)) + ", "
                + PackageSearchRequest.HotelSearchRequest.nightsOf(hotel) + " nights";
    }
}
