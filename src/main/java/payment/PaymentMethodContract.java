package payment;

/** A payment method that is not a card (PayPal, Google Pay). */
public interface PaymentMethodContract {
}
