/*
 * Models an insurance policy as an itinerary component, adding policy fields to the shared
 * component fields; all are nullable and default to null.
 */
package au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2

import au.com.lannelio.models.mybookings.detailsapi.inputitinerary.SupplierBookingSource
import au.com.lannelio.models.mybookings.detailsapi.outputmybooking.BookingSource
import java.util.Date

data class Insurance(
    val policyNumber: String? = null,
    val coverName: String? = null,
    val coverageStartDateTime: Date? = null,
    val coverageEndDateTime: Date? = null,
    val daysOfCover: Int? = null,
    val numberOfDependents: Int? = null,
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
    /**
     * Never null: falls back from coverName to componentType, then to an empty string.
     */
    override val summary: String
        get() = coverName ?: componentType ?: ""
    /**
     * Always null for insurance; no supplier source is kept.
     */
    override val supplier: SupplierBookingSource?
        get() = null
}
