/*
 * Serializable Gson model for one hyperlink, the "href" string, compared and hashed by that string
 * alone.
 */
package au.com.lannelio.models.flights.cartservice;

import com.google.gson.annotations.SerializedName;

public class Link implements java.io.Serializable {
    @SerializedName("href")
    private String href = null;

    /**
     * Get href
     *
     * @return href
     **/
    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        au.com.lannelio.models.flights.cartservice.Link link = (au.com.lannelio.models.flights.cartservice.Link) o;
        // Two links with null href are equal. They share the null hash of 527, since the formula
        // is 31*17 + 0.
        return (this.href == null ? link.href == null : this.href.equals(link.href));
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Uses String.hashCode, so equal hrefs always give equal hashes, as equals requires.
        result = 31 * result + (href == null ? 0 : href.hashCode());
        return result;
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Link {");
        sb.append("\n");
        sb.append("  href: ").append(href).append("\n");
        sb.append("}");
        sb.append("\n");
        return sb.toString();
    }
}
