/*
 * Holds a person's optional title, first name and last name, each defaulting to null.
 */
package au.com.lannelio.models.mybookings.detailsapi.inputitinerary

import java.io.Serializable

data class Person (
        val title: String? = null,
        val firstName: String? = null,
        val lastName : String? = null
): Serializable
