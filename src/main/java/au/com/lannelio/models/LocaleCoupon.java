/*
 * Groups the checkout content for one locale: coupons, checkout, bundle-and-save and e-gift-card
 * offers, an optional carbon-offset offer, insurance plan content and checkout notes. Every getter
 * returns its field directly, so an absent section comes back as null and returned lists are the
 * object's own.
 */
package au.com.lannelio.models;

import java.util.List;

import proguard.annotation.KeepClassMembers;

@KeepClassMembers
public class LocaleCoupon {
    private List<CouponOffer> coupons;
    private List<CheckoutOffer> checkoutOffers;
    private List<BundleAndSaveOffer> bundleAndSaveOffers;
    private CheckoutCarbonOffsetOffer carbonOffsetOffer;
    private List<InsuranceInfo> insurance;
    private List<EGiftCardCheckoutOffer> egiftCardCheckoutOffers;
    private List<CheckoutNote> checkoutNotes;

    public List<CouponOffer> getCoupons() {
        return coupons;
    }

    public List<CheckoutOffer> getCheckoutOffers() {
        return checkoutOffers;
    }

    public List<BundleAndSaveOffer> getBundleAndSaveOffers() {
        return bundleAndSaveOffers;
    }

    public CheckoutCarbonOffsetOffer getCarbonOffsetOffer() {
        return carbonOffsetOffer;
    }

    public List<InsuranceInfo> getInsurance() {
        return insurance;
    }

    public List<EGiftCardCheckoutOffer> getEgiftCardCheckoutOffers() {
        return egiftCardCheckoutOffers;
    }

    public List<CheckoutNote> getCheckoutNotes() {
        return checkoutNotes;
    }
}
