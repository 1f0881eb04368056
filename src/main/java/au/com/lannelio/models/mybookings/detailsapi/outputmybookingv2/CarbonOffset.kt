/*
 * Describes a carbon-offset entry in an itinerary as a component whose interface fields are all
 * optional constructor values, defaulting to null. Only the summary and the supplier are fixed by
 * the class.
 */
package au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2

import au.com.lannelio.models.mybookings.detailsapi.inputitinerary.SupplierBookingSource
import au.com.lannelio.models.mybookings.detailsapi.outputmybooking.BookingSource
import java.util.Date

data class CarbonOffset(
    override val orderBySequentialNumber: Int? = null,
    override val componentId: Int? = null,
    override val componentType: String? = null,
    override val bookingStatus: String? = null,
    override val provider: BookingSource? = null,
    override val startTimeUtc: Date? = null,
    override val endTimeUtc: Date? = null,
    override val startTime: Date? = null,
    override val endTime: Date? = null
) : IItineraryComponent {

    override val summary get() = "Carbon Offset"

    /**
     * The supplier is always null, whatever provider was passed in.
     */
    override val supplier: SupplierBookingSource? get() = null

}
