package au.com.lannelio.activity.flights;

/** What the fare-first results list asks of the results screen (the same as the flight-first list). */
public interface FlightResultsHost extends ResultsActivityHost {
}
