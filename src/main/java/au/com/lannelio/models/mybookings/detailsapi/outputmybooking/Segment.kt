/*
 * Holds one flight segment of a booking: flight identity, carriers, endpoints, timings in minutes,
 * fare, stops, traveller options and any seat or validation failure.
 */
package au.com.lannelio.models.mybookings.detailsapi.outputmybooking

import au.com.lannelio.models.mybookings.detailsapi.SeatReservationFailure
import au.com.lannelio.models.mybookings.detailsapi.inputitinerary.AirportPoint
import au.com.lannelio.models.mybookings.detailsapi.inputitinerary.Carrier
import au.com.lannelio.models.mybookings.detailsapi.inputitinerary.Fare
import au.com.lannelio.models.mybookings.detailsapi.inputitinerary.SupplierBookingSource
import au.com.lannelio.models.mybookings.detailsapi.inputitinerary.TravellerFlightOptions
import java.io.Serializable

/**
 * All sixteen properties are nullable with null defaults, so callers pass only the named arguments
 * they have; the generated equals and copy cover every property, and serialization also requires
 * each nested type to be Serializable.
 */
data class Segment(
    val flightNumber: String? = null,
    val flightAircraftCode: String? = null,
    val flightSequence : Int? = null,
    val supplier: SupplierBookingSource? = null,
    val platingCarrier: Carrier? = null,
    val marketingCarrier: Carrier? = null,
    val operatorCarrier: Carrier? = null,
    val departure : AirportPoint? = null,
    val arrival : AirportPoint? = null,
    val durationInMin : Int? = null,
    val transitPeriodInMin : Int? = null,
    val fare : Fare? = null,
    val airportStop: List<AirportPoint>? = null,
    val travellerFlightOptionsList: List<TravellerFlightOptions>? = null,
    val seatReservationFailure: SeatReservationFailure? = null,
    val validationMessage: ValidationMessage? = null
) : Serializable
