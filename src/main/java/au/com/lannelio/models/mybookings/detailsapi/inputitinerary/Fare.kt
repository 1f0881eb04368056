/*
 * Describes one fare by optional ID, name, basis, travel class with its description, and booking
 * code, all defaulting to null.
 */
package au.com.lannelio.models.mybookings.detailsapi.inputitinerary

import java.io.Serializable

data class Fare(
    val fareUniqueId: Int? = null,
    val fareName: String? = null,
    val fareBasis: String? = null,
    val travelClass: String? = null,
    val travelClassDescription: String? = null,
    val bookingCode: String? = null
) : Serializable
