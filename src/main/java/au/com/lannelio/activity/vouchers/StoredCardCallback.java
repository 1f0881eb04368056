/*
 * Finishes a stored card's tokenisation. On success it clears checkingPayment, sets the token and
 * CVV on the card, and submits the purchase if the fragment is still attached. On error,
 * paymentFailed shows the message.
 */
package au.com.lannelio.activity.vouchers;

import au.com.lannelio.easywsdl.bookingservicev4.StoredCreditCardData;
import au.com.lannelio.models.tokeniser.Token;

import net.servicestack.client.AsyncResult;

/** The tokeniser's answer to a stored card's security code: the card goes on under its token. */
public final class StoredCardCallback extends AsyncResult<Token> {
    public final VoucherCheckoutFragment fragment;
    public final StoredCreditCardData card;

    public StoredCardCallback(VoucherCheckoutFragment fragment, StoredCreditCardData card) {
        this.fragment = fragment;
        this.card = card;
    }

    @Override
    public void success(Token response) {
        // The flag is cleared before the attached check, so a detached fragment is not left marked
        // as checking.
        fragment.checkingPayment = false;
        card.setToken(response.getToken());
        card.CVV = "{{CARDCVV}}";
        if (fragment.isAdded()) {
            fragment.submitPurchase();
        }
    }

    @Override
    public void error(Exception ex) {
        // paymentFailed also clears checkingPayment, so both outcomes leave the flag false.
        VoucherActions.paymentFailed(fragment, ex.getMessage());
    }
}
