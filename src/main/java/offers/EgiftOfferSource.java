package offers;

import java.io.Serializable;
import java.util.List;

/** The offers of the remote config for one locale (culture). */
public class EgiftOfferSource implements Serializable {
    private List<BundleOffer> bundleAndSaveOffers;
    private List<InsuranceProduct> insurance;

    public List<BundleOffer> getBundleAndSaveOffers() {
        return bundleAndSaveOffers;
    }

    public List<InsuranceProduct> getInsurance() {
        return insurance;
    }
}
