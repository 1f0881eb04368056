/*
 * Holds a country for key/value pickers: the key is the country code, and both the value and
 * toString give the country name. postcode is false for objects made by either constructor,
 * because nothing shown sets it.
 */
package au.com.lannelio.models.booking;

import au.com.lannelio.models.IKeyValuePair;

import proguard.annotation.KeepClassMembers;

@KeepClassMembers
public class Country implements IKeyValuePair {
    private String countryCode;
    private String countryName;
    private boolean postcode;

    public Country() {

    }

    public Country(String countryCode, String countryName) {
        this.countryCode = countryCode;
        this.countryName = countryName;
    }

    @Override
    public String getKey() {
        return countryCode;
    }

    @Override
    public String getValue() {
        return countryName;
    }

    @Override
    public String toString() {
        return countryName;
    }

    public boolean getPostcode() {
        return postcode;
    }
}
