package payment;

import au.com.lannelio.easywsdl.Enums;

import java.util.Calendar;
import java.util.List;

/** A card-like payment method: a card number, a name on the card, an expiry date and a CVV. */
public interface PaymentMethodBase {
    String getCardNumber();

    String getNameOnCard();

    Calendar getExpiryDate();

    String getCVV();

    Enums.PaymentType getPaymentType();

    List<String> validate(boolean inputIncomplete);

    void prepareForUpdateCreditCardFee();
}
