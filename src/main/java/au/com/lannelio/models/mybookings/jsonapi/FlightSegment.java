/*
 * Holds one flight leg of a booking summary as Gson maps it: the departure and arrival city name,
 * country name and country code, plus the departure and arrival times. Fields start null and stay
 * null when the JSON omits them. equals and hashCode cover all eight fields, so segments compare
 * correctly inside Booking's flightSegments list, whose own equals and hashCode call them.
 */
package au.com.lannelio.models.mybookings.jsonapi;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class FlightSegment {

    /**
     * City, country name and country code are kept as separate plain strings, and nothing here
     * ties a code to its name.
     */
    @SerializedName("departureCityName") private String departureCityName = null;

    @SerializedName("departureCountryName") private String departureCountryName = null;

    @SerializedName("departureCountryCode") private String departureCountryCode = null;

    @SerializedName("arrivalCityName") private String arrivalCityName = null;

    @SerializedName("arrivalCountryName") private String arrivalCountryName = null;

    @SerializedName("arrivalCountryCode") private String arrivalCountryCode = null;

    /**
     * Both times are mutable java.util.Date objects, and the getters return the stored instance,
     * so changing it changes this segment and its hash.
     */
    @SerializedName("departureDateTime") private Date departureDateTime = null;

    @SerializedName("arrivalDateTime") private Date arrivalDateTime = null;


    /**
     * Plain accessors with no checks; any setter may store null, which equals and hashCode both
     * accept.
     */
    public String getArrivalCityName() {
        return arrivalCityName;
    }
    public void setArrivalCityName(String arrivalCityName) {
        this.arrivalCityName = arrivalCityName;
    }


    public String getArrivalCountryCode() {
        return arrivalCountryCode;
    }
    public void setArrivalCountryCode(String arrivalCountryCode) {
        this.arrivalCountryCode = arrivalCountryCode;
    }


    public String getArrivalCountryName() {
        return arrivalCountryName;
    }
    public void setArrivalCountryName(String arrivalCountryName) {
        this.arrivalCountryName = arrivalCountryName;
    }


    public Date getArrivalDateTime() {
        return arrivalDateTime;
    }
    public void setArrivalDateTime(Date arrivalDateTime) {
        this.arrivalDateTime = arrivalDateTime;
    }


    public String getDepartureCityName() {
        return departureCityName;
    }
    public void setDepartureCityName(String departureCityName) {
        this.departureCityName = departureCityName;
    }


    public String getDepartureCountryCode() {
        return departureCountryCode;
    }
    public void setDepartureCountryCode(String departureCountryCode) {
        this.departureCountryCode = departureCountryCode;
    }


    public String getDepartureCountryName() {
        return departureCountryName;
    }
    public void setDepartureCountryName(String departureCountryName) {
        this.departureCountryName = departureCountryName;
    }


    public Date getDepartureDateTime() {
        return departureDateTime;
    }
    public void setDepartureDateTime(Date departureDateTime) {
        this.departureDateTime = departureDateTime;
    }


    @Override
    public boolean equals(Object o) {
        // A same-reference shortcut comes first; getClass then ensures a subclass never equals a
        // plain FlightSegment.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FlightSegment flightSegment = (FlightSegment) o;
        // All eight fields must match, and each is compared null-safely so that null only equals
        // null. String comparison is case-sensitive, so country codes "au" and "AU" differ.
        return (this.departureCityName != null ?
                this.departureCityName.equals(flightSegment.departureCityName) :
                flightSegment.departureCityName == null) &&
                (this.departureCountryName != null ?
                        this.departureCountryName.equals(flightSegment.departureCountryName) :
                        flightSegment.departureCountryName == null) &&
                (this.departureCountryCode != null ?
                        this.departureCountryCode.equals(flightSegment.departureCountryCode) :
                        flightSegment.departureCountryCode == null) &&
                (this.arrivalCityName != null ?
                        this.arrivalCityName.equals(flightSegment.arrivalCityName) :
                        flightSegment.arrivalCityName == null) &&
                (this.arrivalCountryName != null ?
                        this.arrivalCountryName.equals(flightSegment.arrivalCountryName) :
                        flightSegment.arrivalCountryName == null) &&
                (this.arrivalCountryCode != null ?
                        this.arrivalCountryCode.equals(flightSegment.arrivalCountryCode) :
                        flightSegment.arrivalCountryCode == null) &&
                (this.departureDateTime != null ?
                        this.departureDateTime.equals(flightSegment.departureDateTime) :
                        flightSegment.departureDateTime == null) &&
                (this.arrivalDateTime != null ?
                        this.arrivalDateTime.equals(flightSegment.arrivalDateTime) :
                        flightSegment.arrivalDateTime == null);
    }

    @Override
    public int hashCode() {
        // Follows equals field for field in declaration order: start at 17, then result =
        // 31*result + field hash, with null as 0. If only departureCityName is set, with hash h,
        // the value is (31*17+h) times 31^7, wrapped to int by overflow.
        int result = 17;
        result = 31 * result + (departureCityName == null ? 0 : departureCityName.hashCode());
        result = 31 * result + (departureCountryName == null ? 0 : departureCountryName.hashCode());
        result = 31 * result + (departureCountryCode == null ? 0 : departureCountryCode.hashCode());
        result = 31 * result + (arrivalCityName == null ? 0 : arrivalCityName.hashCode());
        result = 31 * result + (arrivalCountryName == null ? 0 : arrivalCountryName.hashCode());
        result = 31 * result + (arrivalCountryCode == null ? 0 : arrivalCountryCode.hashCode());
        result = 31 * result + (departureDateTime == null ? 0 : departureDateTime.hashCode());
        result = 31 * result + (arrivalDateTime == null ? 0 : arrivalDateTime.hashCode());
        return result;
    }

    @Override
    public String  toString()  {
        // Multi-line debug text in which dates print through Date.toString in the device's default
        // time zone; Booking.toString includes this text when it prints its flightSegments list.
        StringBuilder sb = new StringBuilder();
        sb.append("class FlightSegment {\n");
        sb.append("  departureCityName: ").append(departureCityName).append("\n");
        sb.append("  departureCountryName: ").append(departureCountryName).append("\n");
        sb.append("  departureCountryCode: ").append(departureCountryCode).append("\n");
        sb.append("  arrivalCityName: ").append(arrivalCityName).append("\n");
        sb.append("  arrivalCountryName: ").append(arrivalCountryName).append("\n");
        sb.append("  arrivalCountryCode: ").append(arrivalCountryCode).append("\n");
        sb.append("  departureDateTime: ").append(departureDateTime).append("\n");
        sb.append("  arrivalDateTime: ").append(arrivalDateTime).append("\n");
        sb.append("}\n");
        return sb.toString();
    }
}
