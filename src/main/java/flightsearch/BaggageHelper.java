package flightsearch;

import au.com.lannelio.models.flights.jsonapi.Baggage;
import au.com.lannelio.models.flights.jsonapi.FareFirstFare;
import au.com.lannelio.models.flights.jsonapi.FareFirstFlightGroup;

/**
 * The baggage a chosen fare comes with: the chosen flight's own, else the fare's default.
 */
public class BaggageHelper {
    public static final class BaggageInfo {
        public final String baggageText;
        public final boolean carryOnOnly;
        public final boolean noBagsRequired;

        public BaggageInfo(String baggageText, boolean carryOnOnly, boolean noBagsRequired) {
            this.baggageText = baggageText;
            this.carryOnOnly = carryOnOnly;
            this.noBagsRequired = noBagsRequired;
        }
    }

    public final FlightSearch search;

    public BaggageHelper(FlightSearch search) {
        this.search = search;
    }

    /** the baggage's name, else "Carry-on only" or "Checked bag included" */
    public static String describe(Baggage baggage) {
        if (baggage == null) return "";
        if (baggage.getName() != null) return baggage.getName();
        return Boolean.TRUE.equals(baggage.getCarryOnBagOnly()) ? "Carry-on only" : "Checked bag included";
    }

    /** the baggage of the flight chosen for the fare (null for none chosen); no bags when neither has any */
    public BaggageInfo resolveBaggage(FareFirstFlightGroup group, FareFirstFare fare) {
        Baggage baggage = group != null && group.getBaggage() != null ? group.getBaggage() : fare == null ? null : fare.getDefaultBaggage();
        if (baggage == null) {
            return new BaggageInfo("", true, true);
        }
        return new BaggageInfo(describe(baggage), Boolean.TRUE.equals(baggage.getCarryOnBagOnly()), false);
    }
}
