/*
 * Serializable holder for one price-drop watch as the service returns it, with a get and set pair
 * for each field and one derived count. It keeps Object's identity equals, which
 * PriceDropSession.removeSubscription relies on to drop the exact instance. Nothing is validated,
 * and any object field may be null.
 */
package au.com.lannelio.models.pricedrop;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * One price-drop watch: the flight search it watches, the price when subscribed and the last price
 * the service notified.
 */
public class SubscriptionDetail implements Serializable {
    /**
     * This is the key of the watch. PriceDropSession stores it in its read set, derives the
     * notification id from it, and sends it when unsubscribing.
     */
    private String watchListId;
    /**
     * findSubscriptionByFlightSearch matches this against the TSA code of the search's departure
     * airport.
     */
    private String departureAirportCode;
    private String destinationAirportCode;
    private List<String> airlineFilter;
    /**
     * Dates are compared by calendar day only. A null return date matches only a search that has
     * no return date.
     */
    private Date departDate;
    private Date returnDate;
    /**
     * This is compared with the name of the search's travel class enum, so it must use the same
     * spelling.
     */
    private String travelClass;
    /**
     * The counts are boxed so a missing value stays null, and the search match compares them with
     * Objects.equals.
     */
    private Integer numberOfAdults;
    private Integer numberOfChildren;
    private Integer numberOfInfants;
    private String currency;
    /**
     * The primitive prices read 0 when the service gives none, so a price of 0 cannot be told
     * apart from a missing one.
     */
    private double subscribedPrice;
    private String deviceType;
    private Date createdDate;
    /**
     * A non-null value makes the watch count toward PriceDropSession's unread count until the
     * watch is marked read.
     */
    private Date lastNotifiedDate;
    private double lastNotifiedPrice;

    public String getWatchListId() {
        return watchListId;
    }

    public void setWatchListId(String watchListId) {
        this.watchListId = watchListId;
    }

    public String getDepartureAirportCode() {
        return departureAirportCode;
    }

    public void setDepartureAirportCode(String departureAirportCode) {
        this.departureAirportCode = departureAirportCode;
    }

    public String getDestinationAirportCode() {
        return destinationAirportCode;
    }

    public void setDestinationAirportCode(String destinationAirportCode) {
        this.destinationAirportCode = destinationAirportCode;
    }

    public List<String> getAirlineFilter() {
        return airlineFilter;
    }

    public void setAirlineFilter(List<String> airlineFilter) {
        this.airlineFilter = airlineFilter;
    }

    public Date getDepartDate() {
        return departDate;
    }

    public void setDepartDate(Date departDate) {
        this.departDate = departDate;
    }

    public Date getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(Date returnDate) {
        this.returnDate = returnDate;
    }

    public String getTravelClass() {
        return travelClass;
    }

    public void setTravelClass(String travelClass) {
        this.travelClass = travelClass;
    }

    public Integer getNumberOfAdults() {
        return numberOfAdults;
    }

    public void setNumberOfAdults(Integer numberOfAdults) {
        this.numberOfAdults = numberOfAdults;
    }

    public Integer getNumberOfChildren() {
        return numberOfChildren;
    }

    public void setNumberOfChildren(Integer numberOfChildren) {
        this.numberOfChildren = numberOfChildren;
    }

    public Integer getNumberOfInfants() {
        return numberOfInfants;
    }

    public void setNumberOfInfants(Integer numberOfInfants) {
        this.numberOfInfants = numberOfInfants;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public double getSubscribedPrice() {
        return subscribedPrice;
    }

    public void setSubscribedPrice(double subscribedPrice) {
        this.subscribedPrice = subscribedPrice;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public Date getLastNotifiedDate() {
        return lastNotifiedDate;
    }

    public void setLastNotifiedDate(Date lastNotifiedDate) {
        this.lastNotifiedDate = lastNotifiedDate;
    }

    public double getLastNotifiedPrice() {
        return lastNotifiedPrice;
    }

    public void setLastNotifiedPrice(double lastNotifiedPrice) {
        this.lastNotifiedPrice = lastNotifiedPrice;
    }

    /** Adults, children and infants together (a count not given counts as 0). */
    public int totalPassengers() {
        // Null counts add 0. For example, 2 adults, no child count and 1 infant give 3.
        return (numberOfAdults == null ? 0 : numberOfAdults) + (numberOfChildren == null ? 0 : numberOfChildren)
                + (numberOfInfants == null ? 0 : numberOfInfants);
    }
}
