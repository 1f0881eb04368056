/*
 * Gson model for a cart service response. It pairs a data object carrying the quote id with a
 * links object carrying the review link, and is compared and hashed by both.
 */
package au.com.lannelio.models.flights.cartservice;

import com.google.gson.annotations.SerializedName;

/**
 * CartResponse
 */
public class CartResponse {
    @SerializedName("data")
    private AddResponseData data = null;

    @SerializedName("links")
    private Links links = null;

    /**
     * Get data
     *
     * @return data
     **/
    public AddResponseData getData() {
        return data;
    }

    /**
     * Get links
     *
     * @return links
     **/
    public Links getLinks() {
        return links;
    }

    public void setData(AddResponseData data) {
        this.data = data;
    }

    public void setLinks(Links links) {
        this.links = links;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        au.com.lannelio.models.flights.cartservice.CartResponse serviceResponse = (au.com.lannelio.models.flights.cartservice.CartResponse) o;
        // Delegates to AddResponseData.equals and Links.equals, so two responses match when their
        // quote ids and review hrefs match, with nulls matching nulls.
        return (this.data == null ? serviceResponse.data == null : this.data.equals(serviceResponse.data)) &&
                (this.links == null ? serviceResponse.links == null : this.links.equals(serviceResponse.links));
    }

    @Override
    public int hashCode() {
        int result = 17;
        // With both fields null the hash is 31*(31*17) = 16337.
        result = 31 * result + (data == null ? 0 : data.hashCode());
        result = 31 * result + (links == null ? 0 : links.hashCode());
        return result;
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The heading reads "class ServiceResponse". Nested objects append their own multi-line
        // strings, so the output shows indented blocks inside blocks.
        sb.append("class ServiceResponse {");
        sb.append("\n");
        sb.append("  data: ").append(data).append("\n");
        sb.append("  links: ").append(links).append("\n");
        sb.append("}");
        sb.append("\n");
        return sb.toString();
    }
}
