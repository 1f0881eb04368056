package au.com.lannelio.models.mybookings.detailsapi.inputitinerary

import java.io.Serializable

/**
 * A fee charged on a booking, e.g. a booking or card fee.
 */
data class Fee(
    val description: String? = null,
    val amount: Double? = null,
) : Serializable
