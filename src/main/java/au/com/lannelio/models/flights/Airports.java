package au.com.lannelio.models.flights;

/** The airport lookup (AirportLookup) as the trip review names it. */
public final class Airports extends AirportLookup {
    private Airports() {
    }
}
