/*
 * Serializable pairing of a booking traveller with that traveller's flight options, both nullable.
 */
package au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2

import java.io.Serializable

data class TravellerFlightOptions(
    val traveller: BookingTraveller? = null,
    val flightOptions: List<TravellerFlightOption>? = null
) : Serializable
