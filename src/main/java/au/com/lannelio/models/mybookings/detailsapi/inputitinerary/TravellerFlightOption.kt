/*
 * Holds one flight option for a traveller: its type, code, value, description and price, all
 * nullable with null defaults.
 */
package au.com.lannelio.models.mybookings.detailsapi.inputitinerary

import java.io.Serializable

data class TravellerFlightOption(
        val optionType : String? = null,
        val optionCode: String? = null,
        val optionValue: String? = null,
        val description : String? = null,
        val optionPrice: Double? = null
): Serializable
