/*
 * Serializable record of one booking extra, with every field nullable and defaulting to null.
 */
package au.com.lannelio.models.mybookings.detailsapi.inputitinerary

import java.io.Serializable

data class AddOnService(
    val equipType: String? = null,
    val description: String? = null,
    val price: Double? = null,
    val quantity: Int? = null,
) : Serializable
