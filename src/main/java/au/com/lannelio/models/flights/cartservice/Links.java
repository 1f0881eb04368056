/*
 * Gson model for the links block of a cart response, holding the review link under the JSON key
 * "reviewUrl".
 */
package au.com.lannelio.models.flights.cartservice;

import com.google.gson.annotations.SerializedName;

public class Links {
    @SerializedName("reviewUrl")
    private Link reviewUrl = null;

    /**
     * Get reviewUrl
     *
     * @return reviewUrl
     **/
    public Link getReviewUrl() {
        return reviewUrl;
    }

    public void setReviewUrl(Link reviewUrl) {
        this.reviewUrl = reviewUrl;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        au.com.lannelio.models.flights.cartservice.Links links = (au.com.lannelio.models.flights.cartservice.Links) o;
        // Equality defers to Link.equals, so two blocks match when their review hrefs match or
        // both links are missing.
        return (this.reviewUrl == null ? links.reviewUrl == null : this.reviewUrl.equals(links.reviewUrl));
    }

    @Override
    public int hashCode() {
        int result = 17;
        // A missing reviewUrl counts as 0, giving 527; otherwise the hash comes from the Link's
        // own hash.
        result = 31 * result + (reviewUrl == null ? 0 : reviewUrl.hashCode());
        return result;
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Links {");
        sb.append("\n");
        sb.append("  reviewUrl: ").append(reviewUrl).append("\n");
        sb.append("}");
        sb.append("\n");
        return sb.toString();
    }
}
