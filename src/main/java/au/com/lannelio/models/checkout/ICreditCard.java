/*
 * Declares a card that can be tokenised, with its number, CVV, name, expiry, payment type and
 * validation, and a step that prepares it for the card fee request.
 */
package au.com.lannelio.models.checkout;

import au.com.lannelio.easywsdl.Enums;

import java.util.Calendar;
import java.util.List;

public interface ICreditCard extends INeedTokenising {
    public static final String CARD_CVV_MAGIC = "{{CARDCVV}}";

    public String getCardNumber();

    public String getCVV();

    public String getNameOnCard();

    public Calendar getExpiryDate();

    void prepareForUpdateCreditCardFee();

    Enums.PaymentType getPaymentType();

    List<String> validate();
}
