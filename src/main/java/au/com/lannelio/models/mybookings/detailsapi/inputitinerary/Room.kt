/*
 * Holds one booked room: its lead guest, type, facilities, meal, prices with and without tax, and
 * cancellation policy as both untyped data and text.
 */
package au.com.lannelio.models.mybookings.detailsapi.inputitinerary

import java.io.Serializable

/**
 * Serializing a Room also writes cancellationPolicy, so that value must itself be Serializable for
 * writing to succeed.
 */
data class Room(
        val leadGuest: Person? = null,
        val roomType: String? = null,
        val roomFacilities: List<String>? = null,
        val meal : String? = null,
        val totalPriceIncTax : Double? = null,
        val totalPriceExTax : Double? = null,
        val cancellationPolicy : Any? = null,
        val cancellationPolicyText: String? = null
): Serializable
