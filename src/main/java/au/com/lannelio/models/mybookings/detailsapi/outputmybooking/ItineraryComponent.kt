/*
 * Describes one booking itinerary component, with local and UTC start and end times, as an
 * immutable serializable value whose fields all default to null.
 */
package au.com.lannelio.models.mybookings.detailsapi.outputmybooking

import java.io.Serializable
import java.util.Date

data class ItineraryComponent(
        val componentId: Int? = null,
        val componentType: String? = null,
        val componentSequence: Int? = null,
        val bookingStatus: String? = null,
        val provider: BookingSource? = null,
        val supplierPhone: String? = null,
        val geoCategory: String? = null,
        val startTimeUtc: Date? = null,
        val endTimeUtc: Date? = null,
        val startTime: Date? = null,
        val endTime: Date? = null
) : Serializable
