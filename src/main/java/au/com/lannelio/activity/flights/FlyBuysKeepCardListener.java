package au.com.lannelio.activity.flights;

import android.widget.CompoundButton;

import au.com.lannelio.easywsdl.bookingservicev4.FlyBuysPaymentData;

/**
 * The keep-the-card box: whether the card is saved for later bookings.
 */
public final class FlyBuysKeepCardListener implements CompoundButton.OnCheckedChangeListener {
    private final FlyBuysPaymentData data;

    public FlyBuysKeepCardListener(FlyBuysPaymentData data) {
        this.data = data;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        data.setKeepTheCard(isChecked);
    }
}
