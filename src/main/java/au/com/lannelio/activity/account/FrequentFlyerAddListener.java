/*
 * Handles two buttons by a selector fixed at construction. Selector 4 opens editing for the
 * voucher on the clicked card, found by its index in the session's voucher cart. Selector 1
 * appends a blank frequent flyer programme to the traveller and rebinds the fields. Other
 * selectors do nothing.
 */
package au.com.lannelio.activity.account;

import android.view.View;

import au.com.lannelio.models.travellerprofile.FrequentFlyerProgram;

/**
 * Button clicks, one case per selector (compiler-merged lambdas). 1: the traveller profile gets a
 * new, empty frequent flyer row.
 */
public final class FrequentFlyerAddListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public FrequentFlyerAddListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        if (selector == 4) { // VoucherCheckoutFragment.VoucherViewHolder: the card's edit button
            au.com.lannelio.activity.vouchers.VoucherActions.editVoucher(
                    au.com.lannelio.activity.vouchers.VoucherActions.checkoutOf(view),
                    au.com.lannelio.application.AppSession.instance.voucherCart.vouchers.indexOf(
                            ((au.com.lannelio.activity.vouchers.VoucherCheckoutFragment.VoucherViewHolder) target).voucher));
        } else if (selector == 1) {
            TravellerProfileDetailFragment fragment = (TravellerProfileDetailFragment) target;
            fragment.traveller.getFrequentFlyerPrograms().add(new FrequentFlyerProgram());
            fragment.bindFields();
        }
    }
}
