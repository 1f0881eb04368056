/*
 * Holds checkout payment tokens and merchant IDs, and picks the token for a given payment type.
 */
package au.com.lannelio.models.checkout

import au.com.lannelio.easywsdl.Enums

import proguard.annotation.KeepClassMembers

@KeepClassMembers
data class BraintreeInitResponse(
    val tokenForPaypal: String,
    val tokenForApplePay: String?,
    val tokenForGooglePay: String?,
    val googleMerchantId: String?,
    val appleMerchantId: String?
) {

    /**
     * Both PayPal types share one token; any type not listed yields null.
     */
    fun getBraintreeToken(paymentType: Enums.PaymentType): String? = when (paymentType) {
        Enums.PaymentType.PayPal -> tokenForPaypal
        Enums.PaymentType.PayPalPayLater -> tokenForPaypal
        Enums.PaymentType.BraintreeGooglePay -> tokenForGooglePay
        Enums.PaymentType.BraintreeApplePay -> tokenForApplePay
        else -> null
    }
}
