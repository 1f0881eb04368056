/*
 * Gson model naming one chosen flight and its fare by numeric tokens under the keys "FareToken"
 * and "FlightToken". QuoteRequest carries a list of these.
 */
package au.com.lannelio.models.flights.cartservice;

import com.google.gson.annotations.SerializedName;

public class SelectedFlightData {

    /**
     * A boxed Long lets an unset token stay null, distinct from zero, and Gson by default leaves
     * null fields out of the JSON.
     */
    @SerializedName("FareToken")
    private Long fareToken = null;

    @SerializedName("FlightToken")
    private Long flightToken = null;

    /**
     * Get fareToken
     *
     * @return fareToken
     **/
    public Long getFareToken() {
        return fareToken;
    }

    /**
     * Get flightToken
     *
     * @return flightToken
     **/
    public Long getFlightToken() {
        return flightToken;
    }

    public void setFareToken(Long fareToken) {
        this.fareToken = fareToken;
    }

    public void setFlightToken(Long flightToken) {
        this.flightToken = flightToken;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SelectedFlightData selectedFlightData = (SelectedFlightData) o;
        // Long.equals compares values, so tokens equal in value match even when boxed separately.
        return (this.fareToken == null ? selectedFlightData.fareToken == null : this.fareToken.equals(selectedFlightData.fareToken)) &&
                (this.flightToken == null ? selectedFlightData.flightToken == null : this.flightToken.equals(selectedFlightData.flightToken));
    }

    @Override
    public int hashCode() {
        int result = 17;
        // For example, fareToken 1 with flightToken null hashes to 31*(31*17 + 1) = 16368.
        result = 31 * result + (fareToken == null ? 0 : fareToken.hashCode());
        result = 31 * result + (flightToken == null ? 0 : flightToken.hashCode());
        return result;
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class SelectedFlightData {");
        sb.append("\n");
        // Prints each token's number, or "null" when unset.
        sb.append("  fareToken: ").append(fareToken).append("\n");
        sb.append("  flightToken: ").append(flightToken).append("\n");
        sb.append("}");
        sb.append("\n");
        return sb.toString();
    }
}
