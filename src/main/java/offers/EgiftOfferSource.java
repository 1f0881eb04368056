package offers;

import java.io.Serializable;
import java.util.List;

/** The offers of the remote config for one locale (culture). */
public class EgiftOfferSource implements Serializable {
    private List<BundleOffer> bundleAndSaveOffers;
    private List<Offer> egiftCardCheckoutOffers;
    private List<InsuranceProduct> insurance;

    public List<BundleOffer> getBundleAndSaveOffers() {
        return bundleAndSaveOffers;
    }

    /** the eGift card offers; empty when the locale has none */
    public List<Offer> getEgiftCardCheckoutOffers() {
        return egiftCardCheckoutOffers != null ? egiftCardCheckoutOffers : new java.util.ArrayList<>();
    }

    public List<InsuranceProduct> getInsurance() {
        return insurance;
    }
}
