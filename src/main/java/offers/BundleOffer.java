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
    private java.util.List<String> cartProductsForAddButton;
    private String cartProductsForAddButtonRule;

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

    /** the cart products the offer goes with, and whether "any" or "all" of them must be there */
    public java.util.List<String> getCartProductsForAddButton() {
        return cartProductsForAddButton;
    }

    public String getCartProductsForAddButtonRule() {
        return cartProductsForAddButtonRule;
    }
}
