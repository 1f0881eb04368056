/*
 * Holds a contact email and a Person name, each nullable and defaulting to null.
 */
package au.com.lannelio.models.mybookings.detailsapi.latestdetails

import au.com.lannelio.models.mybookings.detailsapi.inputitinerary.Person

import java.io.Serializable

data class ContactDetails(
    val email: String?= null,
    val name: Person?= null
):Serializable
