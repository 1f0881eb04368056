/*
 * Holds the body of a price-drop subscription request as Gson-mapped fields, each starting null so
 * unset values stay absent or null in the JSON. Dates are kept as text in the
 * yyyy-MM-dd'T'HH:mm:ss pattern. The Date setters format into that text through StringUtils, and
 * the Date getters parse it back using the default time zone. The String setters store text
 * unchanged. Equality, hashing and toString cover every field except airlineFilter, and they
 * compare the stored date text rather than parsed dates.
 */
package au.com.lannelio.models.pricedrop;

import util.StringUtils;

import dates.DateUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Flight Alert Request
 */
public class FlightAlertRequest {
    @SerializedName("deviceId")  private String deviceId = null;

    @SerializedName("email")  private String email = null;

    @SerializedName("departureAirportCode")  private String departureAirportCode = null;

    @SerializedName("destinationAirportCode")  private String destinationAirportCode = null;

    /**
     * Stored as formatted text, not a Date, so the JSON carries the string built by the setter;
     * the String setter bypasses formatting, so whatever it is given is sent as is.
     */
    @SerializedName("departDate")  private String departDate = null;

    /**
     * Null when there is no return leg; setReturnDate(Date) also leaves it null for a date that
     * DateUtils.isValid rejects.
     */
    @SerializedName("returnDate")  private String returnDate = null;

    @SerializedName("travelClass")  private String travelClass = null;

    /**
     * Boxed so an unset passenger count can be told apart from zero.
     */
    @SerializedName("numberOfAdults")  private Integer numberOfAdults = null;

    @SerializedName("numberOfChildren")  private Integer numberOfChildren = null;

    @SerializedName("numberOfInfants")  private Integer numberOfInfants = null;

    @SerializedName("currency")  private String currency = null;

    /**
     * The price the alert is pinned to; PriceDrop fills it with the cheapest fare found at
     * subscribe time.
     */
    @SerializedName("price")  private Double price = null;

    @SerializedName("searchId")  private String searchId = null;

    @SerializedName("deviceType")  private String deviceType = null;

    /**
     * Left null unless the caller has airlines to filter on; it is serialized but plays no part in
     * equals, hashCode or toString.
     */
    @SerializedName("airlineFilter")  private List<String> airlineFilter = null;

    /**
     * Device id
     * @return deviceId
    **/
    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Email
     * @return email
    **/
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Gets or sets the departure airport code.
     * @return departureAirportCode
    **/
    public String getDepartureAirportCode() {
        return departureAirportCode;
    }

    public void setDepartureAirportCode(String departureAirportCode) {
        this.departureAirportCode = departureAirportCode;
    }

    /**
     * Gets or sets the destination airport code.
     * @return destinationAirportCode
    **/
    public String getDestinationAirportCode() {
        return destinationAirportCode;
    }

    public void setDestinationAirportCode(String destinationAirportCode) {
        this.destinationAirportCode = destinationAirportCode;
    }

    /**
     * Sets the date of departure.
    **/
    public void setDepartDate(Date departDate) {
        // Formats the date into the shared pattern, keeping the time of day, so a departure at
        // midnight ends in T00:00:00.
        this.departDate = StringUtils.formatDate(departDate, "yyyy-MM-dd'T'HH:mm:ss",null);
    }
    
    public Date getDepartDate() {
        // Parses the stored text in the device's default time zone; unlike getReturnDate there is
        // no blank check first, so the result for a null field depends on StringUtils.parseDate.
        return StringUtils.parseDate(departDate, "yyyy-MM-dd'T'HH:mm:ss", TimeZone.getDefault());
    }

    /**
     * Stores text exactly as given, with no check that it matches the pattern the Date getter
     * parses.
     */
    public void setDepartDate(String departDate) {
        this.departDate = departDate;
    }

    /**
     * Sets the date of return.
    **/
    public void setReturnDate(Date returnDate) {
        // A date that DateUtils.isValid rejects clears the field instead of being formatted, so
        // any return date set earlier is dropped too.
        if (!DateUtils.isValid(returnDate)) {
            this.returnDate = null;
        } else {
            this.returnDate = StringUtils.formatDate(returnDate, "yyyy-MM-dd'T'HH:mm:ss", null);
        }
    }
    
    public Date getReturnDate() {
        // A null or blank field yields null without calling the parser, so one-way requests read
        // back as having no return date.
        if (StringUtils.isBlank(returnDate)) {
            return null;
        }
        return StringUtils.parseDate(returnDate, "yyyy-MM-dd'T'HH:mm:ss", TimeZone.getDefault());
    }

    public void setReturnDate(String returnDate) {
        // As with the depart date, the text is stored without any check.
        this.returnDate = returnDate;
    }

    /**
     * Gets or sets the travel class.
     * @return travelClass
    **/
    public String getTravelClass() {
        return travelClass;
    }

    public void setTravelClass(String travelClass) {
        this.travelClass = travelClass;
    }

    /**
     * Gets or sets the number of adults.
     * @return numberOfAdults
    **/
    public Integer getNumberOfAdults() {
        return numberOfAdults;
    }

    public void setNumberOfAdults(Integer numberOfAdults) {
        this.numberOfAdults = numberOfAdults;
    }

    /**
     * Gets or sets the number of children.
     * @return numberOfChildren
    **/
    public Integer getNumberOfChildren() {
        return numberOfChildren;
    }

    public void setNumberOfChildren(Integer numberOfChildren) {
        this.numberOfChildren = numberOfChildren;
    }

    /**
     * Gets or sets the number of infants.
     * @return numberOfInfants
    **/
    public Integer getNumberOfInfants() {
        return numberOfInfants;
    }

    public void setNumberOfInfants(Integer numberOfInfants) {
        this.numberOfInfants = numberOfInfants;
    }

    /**
     * Gets or sets the currency.
     * @return currency
    **/
    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Gets or sets the set price.
     * @return price
    **/
    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    /**
     * Gets or sets the search identifier.
     * @return searchId
    **/
    public String getSearchId() {
        return searchId;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    /**
     * Gets or sets the type of the device.
     * @return deviceType
    **/
    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Airlines to filter on
     * @return airlineFilter
    **/
    public List<String> getAirlineFilter() {
        return airlineFilter;
    }

    public void setAirlineFilter(List<String> airlineFilter) {
        this.airlineFilter = airlineFilter;
    }


    @Override
    public boolean equals(java.lang.Object o) {
        // The same reference short-circuits before any field comparison.
        if (this == o) {
            return true;
        }
        // Compares exact runtime classes rather than using instanceof, so an instance of a
        // subclass never equals a FlightAlertRequest.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FlightAlertRequest flightAlertRequest = (FlightAlertRequest) o;
        // Fields are compared one by one, with null matching only null. The dates compare as
        // stored text, so the same instant written in two different forms counts as different. The
        // price uses Double.equals, under which 0.0 and -0.0 differ. airlineFilter is not
        // compared.
        return (this.deviceId == null ? flightAlertRequest.deviceId == null : this.deviceId.equals(flightAlertRequest.deviceId)) &&
            (this.email == null ? flightAlertRequest.email == null : this.email.equals(flightAlertRequest.email)) &&
            (this.departureAirportCode == null ? flightAlertRequest.departureAirportCode == null : this.departureAirportCode.equals(flightAlertRequest.departureAirportCode)) &&
            (this.destinationAirportCode == null ? flightAlertRequest.destinationAirportCode == null : this.destinationAirportCode.equals(flightAlertRequest.destinationAirportCode)) &&
            (this.departDate == null ? flightAlertRequest.departDate == null : this.departDate.equals(flightAlertRequest.departDate)) &&
            (this.returnDate == null ? flightAlertRequest.returnDate == null : this.returnDate.equals(flightAlertRequest.returnDate)) &&
            (this.travelClass == null ? flightAlertRequest.travelClass == null : this.travelClass.equals(flightAlertRequest.travelClass)) &&
            (this.numberOfAdults == null ? flightAlertRequest.numberOfAdults == null : this.numberOfAdults.equals(flightAlertRequest.numberOfAdults)) &&
            (this.numberOfChildren == null ? flightAlertRequest.numberOfChildren == null : this.numberOfChildren.equals(flightAlertRequest.numberOfChildren)) &&
            (this.numberOfInfants == null ? flightAlertRequest.numberOfInfants == null : this.numberOfInfants.equals(flightAlertRequest.numberOfInfants)) &&
            (this.currency == null ? flightAlertRequest.currency == null : this.currency.equals(flightAlertRequest.currency)) &&
            (this.price == null ? flightAlertRequest.price == null : this.price.equals(flightAlertRequest.price)) &&
            (this.searchId == null ? flightAlertRequest.searchId == null : this.searchId.equals(flightAlertRequest.searchId)) &&
            (this.deviceType == null ? flightAlertRequest.deviceType == null : this.deviceType.equals(flightAlertRequest.deviceType));
    }

    @Override
    public int hashCode() {
        // Starts at 17 and folds in each field as 31 * result + fieldHash, with null contributing
        // 0. It uses the same fields as equals, so equal objects always hash alike. For an
        // all-null request the result is 17 multiplied by 31 fourteen times, wrapping in int
        // arithmetic.
        int result = 17;
        result = 31 * result + (this.deviceId == null ? 0 : this.deviceId.hashCode());
        result = 31 * result + (this.email == null ? 0 : this.email.hashCode());
        result = 31 * result + (this.departureAirportCode == null ? 0 : this.departureAirportCode.hashCode());
        result = 31 * result + (this.destinationAirportCode == null ? 0 : this.destinationAirportCode.hashCode());
        result = 31 * result + (this.departDate == null ? 0: this.departDate.hashCode());
        result = 31 * result + (this.returnDate == null ? 0: this.returnDate.hashCode());
        result = 31 * result + (this.travelClass == null ? 0: this.travelClass.hashCode());
        result = 31 * result + (this.numberOfAdults == null ? 0: this.numberOfAdults.hashCode());
        result = 31 * result + (this.numberOfChildren == null ? 0: this.numberOfChildren.hashCode());
        result = 31 * result + (this.numberOfInfants == null ? 0: this.numberOfInfants.hashCode());
        result = 31 * result + (this.currency == null ? 0: this.currency.hashCode());
        result = 31 * result + (this.price == null ? 0: this.price.hashCode());
        result = 31 * result + (this.searchId == null ? 0: this.searchId.hashCode());
        result = 31 * result + (this.deviceType == null ? 0: this.deviceType.hashCode());
        return result;
    }

    @Override
    public String toString()  {
        // Builds one "  name: value" line per field between the class header and the closing
        // brace; null fields print as "null", and airlineFilter is left out.
        StringBuilder sb = new StringBuilder();
        sb.append("class FlightAlertRequest {\n");
        
        sb.append("  deviceId: ").append(deviceId).append("\n");
        sb.append("  email: ").append(email).append("\n");
        sb.append("  departureAirportCode: ").append(departureAirportCode).append("\n");
        sb.append("  destinationAirportCode: ").append(destinationAirportCode).append("\n");
        sb.append("  departDate: ").append(departDate).append("\n");
        sb.append("  returnDate: ").append(returnDate).append("\n");
        sb.append("  travelClass: ").append(travelClass).append("\n");
        sb.append("  numberOfAdults: ").append(numberOfAdults).append("\n");
        sb.append("  numberOfChildren: ").append(numberOfChildren).append("\n");
        sb.append("  numberOfInfants: ").append(numberOfInfants).append("\n");
        sb.append("  currency: ").append(currency).append("\n");
        sb.append("  price: ").append(price).append("\n");
        sb.append("  searchId: ").append(searchId).append("\n");
        sb.append("  deviceType: ").append(deviceType).append("\n");
        sb.append("}\n");
        return sb.toString();
    }
}
