/*
 * Pairs a BookingTraveller with the list of TravellerFlightOption entries for that traveller; both
 * fields default to null.
 */
package au.com.lannelio.models.mybookings.detailsapi.inputitinerary

import au.com.lannelio.models.mybookings.detailsapi.BookingTraveller
import java.io.Serializable

data class TravellerFlightOptions(
    val traveller: BookingTraveller? = null,
    val flightOptions : List<TravellerFlightOption>? = null
): Serializable
