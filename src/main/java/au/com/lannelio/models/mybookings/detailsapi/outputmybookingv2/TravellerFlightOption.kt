/*
 * Serializable record of one traveller flight option, with every field nullable and defaulting to
 * null.
 */
package au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2

import java.io.Serializable

data class TravellerFlightOption(
    val optionType: String? = null,
    val optionCode: String? = null,
    val optionValue: String? = null,
    val description: String? = null
) : Serializable
