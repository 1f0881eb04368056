package config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The payment-fee texts of one locale: a disclaimer per product, a fee message and its links. */
public class FeeLocaleConfig {
    /** Product ("flights", "hotels", ...) to its disclaimer text (or the address of its terms). */
    public Map<String, String> products = new LinkedHashMap<>();
    /** The sentence telling that card fees apply (HTML, may hold links), shown before the links. */
    public String paymentFees;
    /** the flight calendar's price description (%1$s the search mode, %2$s the more link); null for the default */
    public String flightCalendarPrices;
    /** Links to the fee pages, shown after the message. */
    public List<Link> links = new ArrayList<>();

    /** A link: the text shown and the address it opens. */
    public static class Link {
        public String text;
        public String url;

        public Link() {
        }

        public Link(String text, String url) {
            this.text = text;
            this.url = url;
        }
    }

    /** The fee sentence without its markup. */
    public String getPaymentFeesAsPlainText() {
        return paymentFees == null ? null : util.ViewUtils.fromHtml(paymentFees).toString().trim();
    }

    /** The product's text, or null when it has none. */
    public String forProduct(String product) {
        return products == null || product == null ? null : products.get(product);
    }
}
