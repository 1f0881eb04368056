package payment;

import au.com.lannelio.easywsdl.Enums;

import java.util.Calendar;

/** A card-like payment method: a card number, a name on the card, an expiry date and a CVV. */
public interface PaymentMethodBase extends PaymentMethodContract {
    String getCardNumber();

    String getNameOnCard();

    Calendar getExpiryDate();

    String getCVV();

    Enums.PaymentType getPaymentType();

    void prepareForUpdateCreditCardFee();
}
