/*
 * Serializable holder for a failed request's error list, status code and message.
 */
package au.com.lannelio.models.mybookings.detailsapi

import java.io.Serializable

data class BadRequestResponse(
    val errors: List<String>? = null,
    val statusCode: Int? = null,
    val message: String? = null
): Serializable
