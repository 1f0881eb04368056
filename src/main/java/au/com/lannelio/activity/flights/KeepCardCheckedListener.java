package au.com.lannelio.activity.flights;

import android.widget.CompoundButton;

import au.com.lannelio.easywsdl.bookingservicev4.CreditCardData;

/**
 * The keep-the-card box: whether the card is saved for later bookings.
 */
public final class KeepCardCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final CreditCardData data;

    public KeepCardCheckedListener(CreditCardData data) {
        this.data = data;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        data.setKeepTheCard(isChecked);
    }
}
