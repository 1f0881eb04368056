/*
 * Holds a country's two-letter code, three-letter code and name. It has no setters or constructor
 * arguments, so the fields stay null unless filled reflectively. toString gives the name.
 */
package au.com.lannelio.models.booking;

import proguard.annotation.KeepClassMembers;

@KeepClassMembers
public class CountryCodeLookup {
    private String countryCode2;
    private String name;
    private String countryCode3;

    public String getCountryCode2() {
        return countryCode2;
    }

    public String getName() {
        return name;
    }

    public String getCountryCode3() {
        return countryCode3;
    }

    @Override
    public String toString() {
        return name;
    }
}
