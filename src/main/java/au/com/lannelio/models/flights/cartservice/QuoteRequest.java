/*
 * Gson model for a quote request sent to the cart service: quote id, search id, the selected
 * flights and a passenger count, written under capitalized keys. setPassengerCount copies the
 * three counts from a PassengerNumbers into a fresh Passengers object. No getter exists for that
 * field, so it is set only through that method and read by Gson, equals, hashCode and toString.
 */
package au.com.lannelio.models.flights.cartservice;

import au.com.lannelio.models.flights.jsonapi.PassengerNumbers;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuoteRequest {

    @SerializedName("QuoteId")
    private String quoteId = null;

    @SerializedName("SearchId")
    private String searchId = null;

    @SerializedName("SelectedFlightsData")
    private List<SelectedFlightData> selectedFlightsData = null;

    /**
     * Replaces any earlier Passengers object instead of updating it. A null argument throws
     * NullPointerException on the first field read.
     */
    public void setPassengerCount(PassengerNumbers passengersCount) {
        passengerCount = new Passengers();

        passengerCount.setNumAdults(passengersCount.numAdults);
        passengerCount.setNumChildren(passengersCount.numChildren);
        passengerCount.setNumInfants(passengersCount.numInfants);
    }

    /**
     * Declared after the method that fills it, which Java allows; Gson writes it under
     * "PassengerCount".
     */
    @SerializedName("PassengerCount")
    private Passengers passengerCount = null;

    /**
     * Get quoteId
     *
     * @return quoteId
     **/
    public String getQuoteId() {
        return quoteId;
    }

    public void setQuoteId(String quoteId) {
        this.quoteId = quoteId;
    }

    /**
     * Get searchId
     *
     * @return searchId
     **/
    public String getSearchId() {
        return searchId;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }


    /**
     * Get selectedFlightsData
     *
     * @return selectedFlightsData
     **/
    public List<SelectedFlightData> getSelectedFlightsData() {
        return selectedFlightsData;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up in this request.
     */
    public void setSelectedFlightsData(List<SelectedFlightData> selectedFlightsData) {
        this.selectedFlightsData = selectedFlightsData;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        QuoteRequest quoteRequest = (QuoteRequest) o;
        // Compares passengerCount through Passengers' own equals. The list comparison goes element
        // by element in order, so the same flights in another order are unequal.
        return (this.passengerCount == null ? quoteRequest.passengerCount == null : this.passengerCount.equals(quoteRequest.passengerCount)) &&
                (this.quoteId == null ? quoteRequest.quoteId == null : this.quoteId.equals(quoteRequest.quoteId)) &&
                (this.searchId == null ? quoteRequest.searchId == null : this.searchId.equals(quoteRequest.searchId)) &&
                (this.selectedFlightsData == null ? quoteRequest.selectedFlightsData == null : this.selectedFlightsData.equals(quoteRequest.selectedFlightsData));
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Fields are hashed in the same order equals checks them. With all four null the result is
        // 17 * 31^4 = 15699857.
        result = 31 * result + (passengerCount == null ? 0 : passengerCount.hashCode());
        result = 31 * result + (quoteId == null ? 0 : quoteId.hashCode());
        result = 31 * result + (searchId == null ? 0 : searchId.hashCode());
        result = 31 * result + (selectedFlightsData == null ? 0 : selectedFlightsData.hashCode());
        return result;
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class QuoteRequest {");
        sb.append("\n");
        sb.append("  passengerCount: ").append(passengerCount).append("\n");
        sb.append("  quoteId: ").append(quoteId).append("\n");
        sb.append("  searchId: ").append(searchId).append("\n");
        // Prints the list through its own toString, so each SelectedFlightData appears as its
        // multi-line block.
        sb.append("  selectedFlightsData: ").append(selectedFlightsData).append("\n");
        sb.append("}");
        sb.append("\n");
        return sb.toString();
    }
}
