package c6;

/** A flight's ident as the flight-status service takes it: the airline code and the number, e.g. "QFA" and "401" give "QFA401". */
public final class FlightIdentFormatter {
    private FlightIdentFormatter() {
    }

    public static String format(String airlineCode, String flightNumber) {
        return airlineCode + flightNumber;
    }
}
