/*
 * Models a booking from the details response: its status, travellers, important header messages,
 * invoice and the booked flights, cars, hotels, insurances and carbon offset. Every field may be
 * null, so readers must handle missing parts. allItineraryComponents merges the component lists
 * into one list ordered by each component's sequence number.
 */
package au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2

import au.com.lannelio.models.mybookings.detailsapi.BookingInvoice
import au.com.lannelio.models.mybookings.detailsapi.HeaderImportantMessage
import java.io.Serializable
import java.util.Date

data class Booking(
    val itineraryId: Int? = null,
    val bookedOn: Date? = null,
    val bookingStatus: String? = null,
    val travellers: List<Traveller>? = null,
    val headerImportantInformation: List<HeaderImportantMessage>? = null,
    val flightJourneys: List<FlightJourney>? = null,
    val cars: List<Car>? = null,
    val hotels: List<Hotel>? = null,
    val insurances: List<Insurance>? = null,
    val carbonOffset: CarbonOffset? = null,
    val bookingInvoice: BookingInvoice? = null,
) : Serializable {
    companion object {
        const val BOOKING_STATUS_CONFIRMED = "Confirmed"
        const val BOOKING_STATUS_CANCELLED = "Cancelled"
        const val BOOKING_STATUS_ERROR = "Error"
        const val BOOKING_STATUS_PENDING = "Pending"
    }

    /**
     * Null lists are skipped, not treated as errors. Insurances and carbon offset are added only
     * when the flag is true. With no components the result is an empty list.
     */
    fun allItineraryComponents(insuranceAndCarbonOffset: Boolean = false): List<IItineraryComponent> {
        val result = arrayListOf<IItineraryComponent>()
        flightJourneys?.let { result.addAll(it) }
        cars?.let { result.addAll(it) }
        hotels?.let { result.addAll(it) }
        if (insuranceAndCarbonOffset) insurances?.let { result.addAll(it) }
        if (insuranceAndCarbonOffset) carbonOffset?.let { result.add(it) }
        // sortBy is stable, so components with equal sequence numbers keep their insertion order:
        // flights, then cars, hotels, insurances, carbon offset.
        if (result.size > 1) {
            result.sortBy { it.orderBySequentialNumber }
        }
        return result
    }
}
