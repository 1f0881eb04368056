/*
 * Holds one validation message for a booking's details, with header, message lines, level and
 * type, and tests whether its type marks a cancelled flight.
 */
package au.com.lannelio.models.mybookings.detailsapi.outputmybooking

import java.io.Serializable

data class ValidationMessage(
    val htmlHeader: String? = null,
    val htmlMessages: List<String>? = null,
    val level: String? = null,
    val validationType: String? = null,
) : Serializable {
    fun isCancelled(): Boolean {
        // With the literal on the left, a null or other validationType gives false.
        return "FlightCancelled" == validationType
    }
}
