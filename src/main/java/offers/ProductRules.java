package offers;

import java.util.List;

/** Which products a booking window can still take, given what it holds ("flights", "hotels", "packages"...). */
public final class ProductRules {
    private ProductRules() {
    }

    /** flights are not added to a package */
    public static void checkFlights(List<?> inventory) throws RuleViolationException {
        if (inventory.contains("packages")) {
            throw new RuleViolationException("flights cannot be added to a package");
        }
    }

    /** a window takes one hotel, and none beside a package */
    public static void checkHotels(List<?> inventory) throws RuleViolationException {
        if (inventory.contains("hotels") || inventory.contains("packages")) {
            throw new RuleViolationException("the trip already has a hotel");
        }
    }
}
