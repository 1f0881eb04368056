/*
 * Read-only view of one requested leg: step number, both airports, departure date and travel
 * class.
 */
package au.com.lannelio.models.flights;

import au.com.lannelio.easywsdl.Enums;

import java.util.Date;

public interface IRequestLeg {

    int getStepNo();

    Airport getDepartureAirport();
    Airport getDestinationAirport();

    Date getDepartDate();

    Enums.TravelClass getTravelClass();

}
