package au.com.lannelio.activity.flights;

import android.content.DialogInterface;

import au.com.lannelio.easywsdl.bookingservicev4.AxppPaymentData;
import au.com.lannelio.easywsdl.bookingservicev4.PaymentMethodData;

/**
 * After a points lookup that gave no usable balance: the points card form is shown again to retry.
 */
public final class AxppPointsRetryListener implements DialogInterface.OnClickListener {
    private final PaymentDataFragment fragment;

    public AxppPointsRetryListener(PaymentDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PaymentMethodData method = fragment.paymentCard.PaymentMethod;
        if (method instanceof AxppPaymentData) {
            ((AxppPaymentData) method).set_pointsResponse(null);
        }
        fragment.pointsState = null;
        fragment.updatePaymentForm();
    }
}
