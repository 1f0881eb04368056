package au.com.lannelio.activity.flights;

import android.view.View;

import androidx.fragment.app.FragmentManager;

/**
 * Row clicks of the stored-card list, one case per selector (compiler-merged lambdas).
 */
public final class StoredCardClickListener implements View.OnClickListener {
    private final PaymentDataFragment.PaymentCardViewHolder holder;
    private final int selector;

    public StoredCardClickListener(PaymentDataFragment.PaymentCardViewHolder holder, int selector) {
        this.holder = holder;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        if (selector == 1) {
            // PaymentDataFragment: the tapped stored card becomes the payment method
            PaymentDataFragment fragment = FragmentManager.findFragment(view);
            fragment.paymentCard.PaymentMethod = holder.paymentMethod;
            fragment.cardAdapter.notifyDataSetChanged();
            fragment.updatePaymentForm();
        }
    }
}
