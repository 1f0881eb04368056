/*
 * Carries a single minimum price as a double, read through getMinimumPrice.
 */
package au.com.lannelio.models.flights.jsonapi;

import java.io.Serializable;

public class CheapestFlightResponse implements Serializable {

    private double minimumPrice;

    public double getMinimumPrice() {
        return minimumPrice;
    }
}
