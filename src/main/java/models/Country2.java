/*
 * Holds a country's name with its two- and three-letter codes, read only through getters; the
 * class declares no way to set them.
 */
package models;

/**
 * A country's two- and three-letter codes (res/raw/missingcountrycodes).
 */
public class Country2 {
    private String countryCode2;
    private String countryCode3;
    private String countryName;

    public String getCountryCode2() {
        return countryCode2;
    }

    public String getCountryCode3() {
        return countryCode3;
    }

    public String getCountryName() {
        return countryName;
    }
}
