package au.com.lannelio.activity.flights;

import android.view.View;

import au.com.lannelio.activity.WebFragment;
import au.com.lannelio.ui.CustomTabUrlSpan;

/** BookingSuccessFragment's failed-seat message: an airline's check-in link opens in the browser. */
public final class SpanLinkListener implements CustomTabUrlSpan.UrlClickListener, offers.OfferCatalog.Callback {
    public final BookingSuccessFragment fragment;
    /** the voucher checkout that waits for the offers */
    public final au.com.lannelio.activity.vouchers.VoucherCheckoutFragment checkout;

    public SpanLinkListener(BookingSuccessFragment fragment) {
        this.fragment = fragment;
        this.checkout = null;
    }

    public SpanLinkListener(au.com.lannelio.activity.vouchers.VoucherCheckoutFragment checkout) {
        this.fragment = null;
        this.checkout = checkout;
    }

    /** VoucherCheckoutFragment.onResume: the offers are in; the checkout lists its eGift card offer */
    @Override
    public void apply(offers.OfferCatalog catalog) {
        if (checkout != null && checkout.isAdded()) {
            checkout.refreshBuyButton();
        }
    }

    @Override
    public void onUrlClick(View view, String url) {
        WebFragment.openExternal(view.getContext(), url);
    }
}
