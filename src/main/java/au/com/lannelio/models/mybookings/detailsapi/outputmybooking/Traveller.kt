/*
 * Holds one booking traveller's identifiers, name parts and traveller type.
 */
package au.com.lannelio.models.mybookings.detailsapi.outputmybooking

import java.io.Serializable

/**
 * Every field is optional and defaults to null.
 */
data class Traveller(
    val passengerId : Int? = null,
    val sequenceNo : Int? = null,
    val title : String? = null,
    val firstName : String? = null,
    val lastName : String? = null,
    val typeofTraveller : String? = null
) : Serializable
