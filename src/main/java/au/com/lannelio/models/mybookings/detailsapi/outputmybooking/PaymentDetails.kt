/*
 * Groups a booking's payment methods, provider processing entries and itinerary coupon, each of
 * which may be absent.
 */
package au.com.lannelio.models.mybookings.detailsapi.outputmybooking

import au.com.lannelio.models.mybookings.detailsapi.PaymentProcessedByProvider
import au.com.lannelio.models.mybookings.detailsapi.inputitinerary.ItineraryCoupon
import au.com.lannelio.models.mybookings.detailsapi.inputitinerary.PaymentMethod
import java.io.Serializable

/**
 * Java serialization succeeds only if the referenced element types are Serializable too.
 */
data class PaymentDetails(
    val paymentMethods: List<PaymentMethod>? = null,
    val processedByProviders: List<PaymentProcessedByProvider>? = null,
    val itineraryCoupon: ItineraryCoupon? = null
) : Serializable
