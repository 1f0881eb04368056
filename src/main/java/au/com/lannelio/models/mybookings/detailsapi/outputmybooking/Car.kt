package au.com.lannelio.models.mybookings.detailsapi.outputmybooking

import au.com.lannelio.models.mybookings.detailsapi.inputitinerary.CarLocation
import au.com.lannelio.models.mybookings.detailsapi.inputitinerary.SupplierBookingSource
import java.io.Serializable

/**
 * A booked rental car of a booking's latest details.
 */
data class Car(
    val supplier: SupplierBookingSource? = null,
    val carModelName: String? = null,
    val pickup: CarLocation? = null,
    val dropOff: CarLocation? = null,
    val component: ItineraryComponent? = null,
) : Serializable
