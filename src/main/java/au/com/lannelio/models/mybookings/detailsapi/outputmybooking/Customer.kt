/*
 * Wraps only a nullable customer identifier, held as a string.
 */
package au.com.lannelio.models.mybookings.detailsapi.outputmybooking

import java.io.Serializable

data class Customer(
    val customerId: String? = null,
) : Serializable
