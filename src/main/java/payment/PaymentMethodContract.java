package payment;

import java.util.List;

/** A payment method of a booking: checked before it is sent, told when the booking is saved. */
public interface PaymentMethodContract {
    List<String> validate(boolean inputIncomplete);

    void onSaveBookingComplete();
}
