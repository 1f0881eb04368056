/*
 * Holds a payment method's optional price, description and points amount, each defaulting to null.
 */
package au.com.lannelio.models.mybookings.detailsapi.inputitinerary

import java.io.Serializable

data class PaymentMethod(
        val price: Double? = null,
        val description: String? = null,
        val pointsAmount : Double? = null
): Serializable
