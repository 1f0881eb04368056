/*
 * Holds a booking's supplier source: its description, code and reference number, all optional.
 */
package au.com.lannelio.models.mybookings.detailsapi.inputitinerary

import java.io.Serializable

data class SupplierBookingSource (
        val description : String? = null,
        val code: String? = null,
        val referenceNumber : String? = null
): Serializable
