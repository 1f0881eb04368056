/*
 * Carries the adult, child and infant counts of a quote request, which Gson writes under the
 * NumAdults, NumChildren and NumInfants keys. There are no getters, and a count that is never set
 * stays null.
 */
package au.com.lannelio.models.flights.cartservice;

import com.google.gson.annotations.SerializedName;

/**
 * The passenger counts of a cart quote request, sent as "PassengerCount".
 */
public class Passengers {

    @SerializedName("NumAdults")
    private Integer numAdults = null;

    @SerializedName("NumChildren")
    private Integer numChildren = null;

    @SerializedName("NumInfants")
    private Integer numInfants = null;

    public void setNumAdults(Integer numAdults) {
        this.numAdults = numAdults;
    }

    public void setNumChildren(Integer numChildren) {
        this.numChildren = numChildren;
    }

    public void setNumInfants(Integer numInfants) {
        this.numInfants = numInfants;
    }
}
