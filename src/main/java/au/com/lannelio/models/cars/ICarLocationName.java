/*
 * Defines the properties of a car location name and the string constants used as its name-type
 * values.
 */
package au.com.lannelio.models.cars;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public interface ICarLocationName {

    String NAME_HISTORY = "history";
    String NAME_AIRPORT = "airport";
    String NAME_SAME_AS_PICKUP = "sameAsPickup";
    String NAME_CITY = "city";

    String getAirportCode();
    String getHeadingText();
    String getLocationCode();
    String getLocationType();
    String getNameType();
    String getSubText();
}
