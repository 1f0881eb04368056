package au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2

import au.com.lannelio.models.mybookings.detailsapi.inputitinerary.SupplierBookingSource
import au.com.lannelio.models.mybookings.detailsapi.outputmybooking.BookingSource
import java.io.Serializable
import java.util.Date

/**
 * Shared view of one booking component; it extends Serializable, so every implementing class must
 * keep all its fields serializable too.
 */
interface IItineraryComponent: Serializable {
    val orderBySequentialNumber: Int?
    val componentId: Int?
    val componentType: String?
    val bookingStatus: String?
    val provider: BookingSource?
    val summary: String?
    val startTimeUtc: Date?
    val endTimeUtc: Date?
    val startTime: Date?
    val endTime: Date?

    // UTC start time, falling back to the local start time
    val startTimeUtcOr: Date?
        get() = startTimeUtc ?: startTime

    // UTC end time, falling back to the local end time
    val endTimeUtcOr: Date?
        get() = endTimeUtc ?: endTime

    /**
     * May be null; Insurance always returns null here.
     */
    val supplier: SupplierBookingSource?
}
