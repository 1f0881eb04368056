package k5;

/**
 * The voucher checkout's host: the payment transaction (the device fingerprint GUID) it runs
 * under, and a new one when the payment method is cleared.
 */
public interface CheckoutListener {
    String getProductName();

    String createFingerprintGuid();

    /** the GUID of the current payment transaction */
    default String getTransactionId() {
        return getProductName();
    }

    /** a cleared payment method starts a new transaction */
    default String clearPaymentMethod() {
        return createFingerprintGuid();
    }
}
