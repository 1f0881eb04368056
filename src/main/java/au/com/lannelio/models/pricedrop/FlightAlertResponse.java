/*
 * Carries the reply to a price-drop subscribe call: a single watch-list identifier that Gson reads
 * from the "watchListId" key. Equality, hashing and toString all rest on that one field, with null
 * equal only to null.
 */
package au.com.lannelio.models.pricedrop;

import com.google.gson.annotations.SerializedName;

/**
 * Flight Alert Response
 */
public class FlightAlertResponse {
    @SerializedName("watchListId")  private String watchListId = null;

    /**
     * Watch List Identifier
     * @return watchListId
    **/
    public String getWatchListId() {
        return watchListId;
    }

    public void setWatchListId(String watchListId) {
        this.watchListId = watchListId;
    }




    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FlightAlertResponse flightAlertResponse = (FlightAlertResponse) o;
        // Two responses are equal when both identifiers are null or both hold equal strings.
        return (this.watchListId == null ? flightAlertResponse.watchListId == null : this.watchListId.equals(flightAlertResponse.watchListId));
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Computes 17 * 31 plus the identifier's hash, so a null identifier hashes to 527.
        result = 31 * result + (this.watchListId == null ? 0 : this.watchListId.hashCode());
        return result;
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("class FlightAlertResponse {\n");
        
        sb.append("  watchListId: ").append(watchListId).append("\n");
        sb.append("}\n");
        return sb.toString();
    }
}
