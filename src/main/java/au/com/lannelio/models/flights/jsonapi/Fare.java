/*
 * A fare record implementing IFare, holding id, name, trip type, travel class, price, baggage
 * options, paired fares, campaign and meal flag. IFare callers read baggage through
 * getBaggageOptions and getDefaultBaggage, which both draw on the same baggage list. They read the
 * cart baggage flag through hasBaggageOptionsAtCart. FareFirstFare copies id, amount, default
 * baggage, name, travel class and campaign from an IFare such as this one.
 */
package au.com.lannelio.models.flights.jsonapi;

import collections.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Fare implements IFare, Serializable {
    private Long fareId = null;
    private String fareName = null;
    private String fareTripType = null;
    private String travelClass = null;
    private boolean hasBaggageOptions;
    private Amount amount = null;
    /**
     * Stored as an ArrayList but returned as a List by getBaggageOptions, so callers receive this
     * same list object and any change they make shows up here.
     */
    private ArrayList<Baggage> baggage = null;
    /**
     * A primitive, so it reads zero until setPairedFareCount is called.
     */
    private int pairedFareCount;
    private Campaign campaign = null;
    private boolean mealAndMovieIncluded;
    private ArrayList<Long> pairedFareIds = null;
    private ArrayList<String> fareAttributes;

    public Fare() {

    }

    @Override
    public Amount getAmount() {
        return amount;
    }

    @Override
    public List<Baggage> getBaggageOptions() {
        return baggage;
    }

    @Override
    public Campaign getCampaign() {
        return campaign;
    }

    @Override
    public Baggage getDefaultBaggage() {
        // The default is not stored separately but is taken from the baggage list through
        // CollectionUtils.firstOrNull, so changing the list's order can change the default.
        return CollectionUtils.firstOrNull(baggage);
    }

    public ArrayList<String> getFareAttributes() {
        return fareAttributes;
    }

    @Override
    public Long getFareId() {
        return fareId;
    }

    @Override
    public String getFareName() {
        return fareName;
    }

    public String getFareTripType() {
        return fareTripType;
    }

    public int getPairedFareCount() {
        return pairedFareCount;
    }

    public ArrayList<Long> getPairedFareIds() {
        return pairedFareIds;
    }

    @Override
    public String getTravelClass() {
        return travelClass;
    }

    @Override
    public boolean hasBaggageOptionsAtCart() {
        // Reads the hasBaggageOptions field, which setHasBaggageOptionsAtCart writes; as a
        // primitive it is false until set.
        return hasBaggageOptions;
    }

    public boolean isMealAndMovieIncluded() {
        return mealAndMovieIncluded;
    }

    public void setAmount(Amount amount) {
        this.amount = amount;
    }

    public void setBaggage(ArrayList<Baggage> baggage) {
        this.baggage = baggage;
    }

    public void setFareId(Long fareId) {
        this.fareId = fareId;
    }

    public void setFareName(String fareName) {
        this.fareName = fareName;
    }

    public void setFareTripType(String fareTripType) {
        this.fareTripType = fareTripType;
    }

    public void setHasBaggageOptionsAtCart(boolean value) {
        hasBaggageOptions = value;
    }

    public void setPairedFareCount(int pairedFareCount) {
        this.pairedFareCount = pairedFareCount;
    }

    public void setTravelClass(String travelClass) {
        this.travelClass = travelClass;
    }
}
