package au.com.lannelio.models.flights.jsonapi;

/**
 * An airline as the flights API gives it: display name and logo.
 */
public class Carrier implements Cloneable, java.io.Serializable {
    private String name = null;
    private String logoUrl = null;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    /**
     * A plain carrier operates its own flights.
     */
    public boolean hasCodeshare() {
        return false;
    }
}
