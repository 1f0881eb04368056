/*
 * One object serves as item mapper, click listener and fingerprint callback, and its selector
 * picks the case: 2 in apply, 4 and 6 in onClick, 7 in onCollected. Any other pairing does
 * nothing, and apply then returns null. host and target always hold the same object. The second
 * constructor also keeps a view holder, which case 4 reads to find its row at click time.
 */
package w4;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.hotels.HotelCollectDialogFragment;
import au.com.lannelio.activity.packages.PackageResultsActivity;
import au.com.lannelio.activity.vouchers.VoucherCheckoutActivity;

import collections.Function;

import k5.FingerprintCollector;

/** Per-item steps, clicks and callbacks, one case per selector (compiler-merged lambdas). */
public final class FlightPairListener implements Function<Object, Object>, View.OnClickListener, FingerprintCollector.Callback {
    public final Object host;
    public final Object target;
    public final int selector;
    public final RecyclerView.ViewHolder holder;

    /**
     * holder stays null here, so case 4, which reads the holder, needs the other constructor.
     */
    public FlightPairListener(Object target, int selector) {
        this.host = target;
        this.target = target;
        this.selector = selector;
        this.holder = null;
    }

    public FlightPairListener(int selector, Object target, RecyclerView.ViewHolder holder) {
        this.host = target;
        this.target = target;
        this.selector = selector;
        this.holder = holder;
    }

    @Override
    public Object apply(Object item) {
        switch (selector) {
            case 2: { // HotelCollectDialogFragment.CollectOptionHolder.bind: shows a pay-later view by its id
                HotelCollectDialogFragment.CollectOptionHolder holder = (HotelCollectDialogFragment.CollectOptionHolder) host;
                // The item is a view id under the holder's row. The cast requires an Integer, and
                // the id must exist in itemView or findViewById yields null.
                holder.itemView.findViewById((Integer) item).setVisibility(View.VISIBLE);
                return null;
            }
            default:
                return null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 4: { // VoucherCheckoutFragment.CheckoutAdapter: a payment option row's first type becomes the payment method; a card opens its form
                au.com.lannelio.activity.vouchers.VoucherCheckoutFragment checkout = au.com.lannelio.activity.vouchers.VoucherActions.checkoutOf(view);
                au.com.lannelio.activity.flights.FlightCheckoutFragment.PaymentOptionItem option =
                        (au.com.lannelio.activity.flights.FlightCheckoutFragment.PaymentOptionItem) ((recycler.BaseAdapter2) target).getItem(holder.getAdapterPosition());
                // Only a newly chosen option replaces the payment method and drops the stored card
                // fee, which belonged to the old method. Tapping the selected row keeps both.
                if (!option.selected) {
                    checkout.paymentCard.PaymentMethod = payment.PaymentFormatter.createPaymentMethod(option.paymentTypes.get(0));
                    checkout.creditCardFeeResponse = null;
                    checkout.refreshBuyButton();
                }
                // A PaymentMethodBase method opens its payment screen. Any other method asks for
                // the card fee only once the payment checks pass.
                if (checkout.paymentCard.PaymentMethod instanceof payment.PaymentMethodBase) {
                    checkout.openPaymentScreen();
                } else if (checkout.isPaymentValid(true)) {
                    checkout.requestCreditCardFee();
                }
                break;
            }
            case 6: // PackageHotelResultsListFragment: a leg of the chosen flights opens that leg's flight choice
                // Outside a PackageResultsActivity the click does nothing.
                if (view.getContext() instanceof PackageResultsActivity) {
                    PackageResultsActivity activity = (PackageResultsActivity) view.getContext();
                    // Whatever fragment fills the main container is passed on as the screen that
                    // asked for the flight choice.
                    Fragment list = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_main);
                    // The leg comes from the view's tag. A missing or non-Integer tag falls back
                    // to 0, the first leg.
                    int leg = view.getTag() instanceof Integer ? (Integer) view.getTag() : 0;
                    activity.onFlightPairSelected((BaseFragment) list, activity.getSearch().getSelectedFlightPair(), leg, false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCollected(String sessionId) {
        switch (selector) {
            case 7: // VoucherCheckoutActivity: the device fingerprint of the payment is collected
                ((VoucherCheckoutActivity) target).deviceCollectorSent = true;
                break;
            default:
                break;
        }
    }
}
