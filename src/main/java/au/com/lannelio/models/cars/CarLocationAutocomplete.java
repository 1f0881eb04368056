/*
 * Holds one location suggestion and presents it through ICarLocationName, deriving a heading, a
 * subtitle and a location kind from whichever fields are filled; Response wraps a list of them
 * read from JSON by Gson.
 */
package au.com.lannelio.models.cars;

import util.StringUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class CarLocationAutocomplete implements ICarLocationName {

    private String iD;
    private String name;
    private String countryCode;
    private String countryName;
    private String airportCode;
    private String cityName;
    private String address;

    public CarLocationAutocomplete(String iD, String name, String countryCode,
                                   String airportCode, String cityName, String address) {
        this.iD = iD;
        this.name = name;
        this.countryCode = countryCode;
        this.airportCode = airportCode;
        this.cityName = cityName;
        this.address = address;
    }

    //region Properties
    public String getLocationType() {
        // The same constant for every instance, whatever its fields.
        return "ONLINEREPUBLIC";
    }

    public String getLocationCode() {
        return iD;
    }

    public String getAirportCode() {
        return airportCode;
    }

    public String getNameType() {
        // Airport wins over city: a location with both is typed "airport", and one with neither
        // gives null.
        if (!StringUtils.isEmpty(airportCode)) {
            return "airport";
        } else if (!StringUtils.isEmpty(cityName)) {
            return "city";
        } else {
            return null;
        }
    }

    public String getHeadingText() {
        return name;
    }

    public String getSubText() {
        // Prefers the country name and falls back to the code; the constructor never sets
        // countryName, so for built instances the code is used, e.g. city "Perth" and code "AU"
        // give "Perth, AU".
        String countryAlias = StringUtils.defaultIfEmpty(countryName, countryCode);
        if (!StringUtils.isEmpty(cityName)) {
            return String.format("%s, %s", cityName, countryAlias);
        }
        return countryAlias;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountryCode() {
        return countryCode;
    }
    //endregion

    public CarLocationAutocomplete() {}

    @Keep
    @KeepClassMembers
    public static class Response {
        /**
         * Maps the JSON "data" array onto the list of suggestions.
         */
        @SerializedName("data")
        public List<CarLocationAutocomplete> data;
    }
}
