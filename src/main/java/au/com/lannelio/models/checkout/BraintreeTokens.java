/*
 * Builds the token URL for a payment type from the configured Braintree base URL. The type also
 * acts as a map from payment types to strings.
 */
package au.com.lannelio.models.checkout;

import au.com.lannelio.config.AppConfig2;
import au.com.lannelio.easywsdl.Enums;

import java.util.HashMap;

@Deprecated
public class BraintreeTokens extends HashMap<Enums.PaymentType, String> {

    public static String getUrl(AppConfig2 config, Enums.PaymentType paymentType) {
        return config.getBraintreeUrl() + "/token?PaymentType=" + tokenUrlParam(paymentType);
    }

    /**
     * Maps the two wallet types to short names; for example BraintreeGooglePay gives
     * "…/token?PaymentType=GooglePay". Any other type uses its enum constant name.
     */
    private static String tokenUrlParam(Enums.PaymentType paymentType) {
        switch (paymentType) {
            case BraintreeGooglePay:
                return "GooglePay";
            case BraintreeApplePay:
                return "ApplePay";
            default:
                return paymentType.name();
        }
    }

}
