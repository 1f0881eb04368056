package au.com.lannelio.activity.flights;

import android.widget.RadioGroup;

import au.com.lannelio.R;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.bookingservicev4.HSBCPaymentData;

/**
 * The HSBC choice: pay with the card, or with a card application; the form follows the choice.
 */
public final class HsbcChoiceListener implements RadioGroup.OnCheckedChangeListener {
    private final PaymentDataFragment fragment;
    private final HSBCPaymentData data;

    public HsbcChoiceListener(PaymentDataFragment fragment, HSBCPaymentData data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        data.setPaymentType(checkedId == R.id.hsbc_choice_application ? Enums.PaymentType.HSBCApplication : Enums.PaymentType.HSBC);
        fragment.bindHsbcPayment(data);
    }
}
