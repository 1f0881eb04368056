package offers;

import java.io.Serializable;

/** A "bundle and save" offer of the remote config: a product added to the cart saves money. */
public class BundleOffer implements Serializable {
    private String product;
    private String subtitle;
    private String terms;
    private String image;
    private String startDateUTC;
    private String endDateUTC;

    public String getProduct() {
        return product;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTerms() {
        return terms;
    }

    public String getImage() {
        return image;
    }

    /** start and end, ISO-8601 UTC; null when open */
    public String getStartDateUTC() {
        return startDateUTC;
    }

    public String getEndDateUTC() {
        return endDateUTC;
    }
}
