/*
 * Declares what a payment method needing tokenising must provide: validation and a hook for after
 * the booking is saved.
 */
package au.com.lannelio.models.checkout;

import java.util.List;

public interface INeedTokenising {
    void onSaveBookingComplete();

    List<String> validate(boolean includeNotShowCheck);
}
