/*
 * Describes a place by display name, city name, country code and state code, each filled by Gson
 * from the JSON key of the same name. Getters and setters pass the strings through unchanged, with
 * no check on code format or length. Hotel holds one of these and uses its equals and hashCode
 * when it compares or hashes a hotel.
 */
package au.com.lannelio.models.mybookings.jsonapi;

import com.google.gson.annotations.SerializedName;

public class Location {
    @SerializedName("name")
    private String name = null;
    @SerializedName("cityName")
    private String cityName = null;
    @SerializedName("countryCode")
    private String countryCode = null;
    @SerializedName("stateCode")
    private String stateCode = null;

    public String getCityName() {
        return cityName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getName() {
        return name;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Location location = (Location) o;
        // All four strings must match exactly, so codes that differ only in case, such as au and
        // AU, make two locations unequal.
        return (this.name == null ? location.name == null : this.name.equals(location.name)) &&
                (this.cityName == null ? location.cityName == null : this.cityName.equals(location.cityName)) &&
                (this.countryCode == null ? location.countryCode == null : this.countryCode.equals(location.countryCode)) &&
                (this.stateCode == null ? location.stateCode == null : this.stateCode.equals(location.stateCode));
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Field order matters: swapping the values of name and cityName changes the hash, because
        // each earlier field is multiplied by one more factor of 31.
        result = 31 * result + (this.name == null ? 0 : this.name.hashCode());
        result = 31 * result + (this.cityName == null ? 0 : this.cityName.hashCode());
        result = 31 * result + (this.countryCode == null ? 0 : this.countryCode.hashCode());
        result = 31 * result + (this.stateCode == null ? 0 : this.stateCode.hashCode());
        return result;
    }

    @Override
    public String toString()  {
        StringBuilder builder = new StringBuilder();
        builder.append("class Location {\n");

        // A null field prints as the word null rather than being skipped.
        builder.append("  name: ").append(name).append("\n");
        builder.append("  cityName: ").append(cityName).append("\n");
        builder.append("  countryCode: ").append(countryCode).append("\n");
        builder.append("  stateCode: ").append(stateCode).append("\n");
        builder.append("}\n");
        return builder.toString();
    }
}
