package airlines;

import au.com.lannelio.models.flights.AirlineLookupItem;

/**
 * An airline of the registry (AirlineRegistry) as the flight-status screens read it: iataCode and
 * icaoCode, name, and logoCode (the IATA code, which names its logo) that replaces codeToReplace
 * (the ICAO code) in a flight ident, e.g. "QFA401" shown as "QF401".
 */
public class Airline {
    public final String iataCode;
    public final String icaoCode;
    public final String name;
    public final String logoCode;
    public final String codeToReplace;
    /** the IATA code and the ICAO code, as the airline search matches them */
    public final String code;
    public final String alternateCode;
    public final boolean hasFrequentFlyer;
    public final String frequentFlyerName;

    public Airline(AirlineLookupItem item) {
        iataCode = item.getAirlineCode();
        icaoCode = item.getIcaoCode();
        name = item.getName();
        logoCode = iataCode;
        codeToReplace = icaoCode != null ? icaoCode : iataCode;
        code = iataCode;
        alternateCode = icaoCode != null ? icaoCode : "";
        hasFrequentFlyer = item.getHasFrequentFlyer();
        frequentFlyerName = item.getFrequentFlyerName();
    }
}
