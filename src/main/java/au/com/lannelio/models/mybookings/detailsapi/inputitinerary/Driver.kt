/*
 * Holds optional driver details, namely age, country code, title and names, as one serializable
 * value.
 */
package au.com.lannelio.models.mybookings.detailsapi.inputitinerary

import java.io.Serializable

data class Driver(
    val driverAge: Int? = null,
    val driverCountryCode: String? = null,
    val title: String? = null,
    val firstName: String? = null,
    val lastName: String? = null
) : Serializable
