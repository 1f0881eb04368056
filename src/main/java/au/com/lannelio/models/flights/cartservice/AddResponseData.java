/*
 * Gson model for the data part of a cart add response. It holds the quote id read from the JSON
 * key "quoteId", with value-based equality and a debug string.
 */
package au.com.lannelio.models.flights.cartservice;

import com.google.gson.annotations.SerializedName;

public class AddResponseData {
    @SerializedName("quoteId")
    private String quoteId = null;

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


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass means a subclass instance is never equal to an instance of this
        // class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        au.com.lannelio.models.flights.cartservice.AddResponseData addResponse = (au.com.lannelio.models.flights.cartservice.AddResponseData) o;
        return (this.quoteId == null ? addResponse.quoteId == null : this.quoteId.equals(addResponse.quoteId));
    }

    @Override
    public int hashCode() {
        // A null quoteId hashes to 31*17 = 527, which agrees with equals treating two null ids as
        // equal.
        int result = 17;
        result = 31 * result + (quoteId == null ? 0 : quoteId.hashCode());
        return result;
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The heading reads "class AddResponse", not the class's own name.
        sb.append("class AddResponse {");
        sb.append("\n");
        sb.append("  quoteId: ").append(quoteId).append("\n");
        sb.append("}");
        sb.append("\n");
        return sb.toString();
    }
}
