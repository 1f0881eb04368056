/*
 * Carries a source's code, reference number and description as nullable, serializable strings.
 */
package au.com.lannelio.models.mybookings.detailsapi.outputmybooking

import java.io.Serializable

data class BookingSource(
    val code            : String? = null,
    val referenceNumber : String? = null,
    val description     : String? = null
) : Serializable
