/*
 * Represents a residential state as a key–value pair: the state code is the key, the state name is
 * the value, and the country code links the state to its country.
 */
package au.com.lannelio.models.booking;

import au.com.lannelio.models.IKeyValuePair;

import proguard.annotation.KeepClassMembers;

@KeepClassMembers
public class ResidentialState implements IKeyValuePair {
    private String stateCode;
    private String stateName;
    private String countryCode;

    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public String getKey() {
        return stateCode;
    }

    @Override
    public String getValue() {
        return stateName;
    }

    /**
     * Returns the name, so a list or picker that calls toString shows the state name.
     */
    @Override
    public String toString(){
        return stateName;
    }
}
