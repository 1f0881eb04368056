package au.com.lannelio.activity.flights;

import android.view.View;

/**
 * Reset buttons, one case per selector (compiler-merged lambdas).
 */
public final class PointsResetClickListener implements View.OnClickListener {
    private final PaymentDataFragment fragment;
    private final int selector;

    public PointsResetClickListener(PaymentDataFragment fragment, int selector) {
        this.fragment = fragment;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        if (selector == 4) {
            // PaymentDataFragment: back to the most points the transaction allows; fees are asked again
            fragment.pointsState.points = fragment.pointsState.paymentData.get_pointsResponse().PointsForTransaction;
            fragment.pointsState.fees = null;
            fragment.updatePaymentForm();
        }
    }
}
