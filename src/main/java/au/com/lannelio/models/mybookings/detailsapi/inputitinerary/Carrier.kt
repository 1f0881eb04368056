/*
 * Pairs an optional carrier code with its name as a serializable value.
 */
package au.com.lannelio.models.mybookings.detailsapi.inputitinerary

import java.io.Serializable

data class Carrier(
    val code: String? = null,
    val name: String? = null
) : Serializable
