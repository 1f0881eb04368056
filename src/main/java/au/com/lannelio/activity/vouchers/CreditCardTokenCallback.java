package au.com.lannelio.activity.vouchers;

import au.com.lannelio.easywsdl.bookingservicev4.CreditCardData;
import au.com.lannelio.models.tokeniser.Token;

import net.servicestack.client.AsyncResult;

import payment.PaymentMethodBase;

/** The tokeniser's answer to a new card: the card goes on as its token, its security code held by the tokeniser. */
public final class CreditCardTokenCallback extends AsyncResult<Token> {
    public final VoucherCheckoutFragment fragment;
    public final PaymentMethodBase card;

    public CreditCardTokenCallback(VoucherCheckoutFragment fragment, PaymentMethodBase card) {
        this.fragment = fragment;
        this.card = card;
    }

    @Override
    public void success(Token response) {
        fragment.checkingPayment = false;
        CreditCardData creditCard = (CreditCardData) card;
        creditCard.setCardNumber(response.getToken());
        creditCard.setCVV("{{CARDCVV}}");
        if (fragment.isAdded()) {
            fragment.submitPurchase();
        }
    }

    @Override
    public void error(Exception ex) {
        VoucherActions.paymentFailed(fragment, ex.getMessage());
    }
}
