/*
 * Groups a flight's segments into one itinerary component. It derives the cancellation label, the
 * duration, the stop count, the supplier and a summary from those segments. Each segment is
 * exposed as a FlightSegmentComponent that points back to this journey by index. That component
 * reads its id and fallback status from the journey, so segment ids depend on the journey's
 * componentId being set.
 */
package au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2

import util.StringUtils
import common.TimeSpan
import au.com.lannelio.models.mybookings.detailsapi.inputitinerary.SupplierBookingSource
import au.com.lannelio.models.mybookings.detailsapi.outputmybooking.BookingSource
import au.com.lannelio.models.mybookings.detailsapi.outputmybooking.ValidationMessage
import java.util.Date

data class FlightJourney(
    val segments: List<Segment>,
    val validationMessage: ValidationMessage? = null,
    override val startTime: Date? = null,
    override val endTime: Date? = null,
    override val startTimeUtc: Date? = null,
    override val endTimeUtc: Date? = null,
    override val orderBySequentialNumber: Int? = null,
    override val componentId: Int? = null,
    override val componentType: String? = null,
    override val bookingStatus: String? = null,
    override val provider: BookingSource? = null,
) : IItineraryComponent {

    // All segments cancelled -> "CANCELLED", some -> "PARTIALLY CANCELLED", none -> null
    val cancelledString: String?
        get() = when {
            // An empty segment list satisfies all, so it yields "CANCELLED".
            segments.all { it.validationMessage?.isCancelled() == true } -> "CANCELLED"
            segments.any { it.validationMessage?.isCancelled() == true } -> "PARTIALLY CANCELLED"
            else -> null
        }

    // Falls back to summing flight and transit minutes when UTC times are missing
    val duration: TimeSpan
        get() = startTimeUtc?.let { start ->
            endTimeUtc?.let { end ->
                TimeSpan(end.time - start.time)
            }
        } ?: segments.sumOf { (it.durationInMin ?: 0) + (it.transitPeriodInMin ?: 0) }.let { minutes ->
            TimeSpan(minutes.toLong() * 60000L)
        }

    // Segment ids are offset from the journey's component id; negative when the segment is not in this journey
    fun getSegmentComponentId(segment: Segment): Int {
        // indexOf returns the first equal segment, so duplicate segments share an id.
        val i = segments.indexOf(segment)
        // For a matching segment this throws if componentId is null. With componentId 500, the
        // third segment gets 502.
        return if (i < 0) i else componentId!! + i
    }

    val segmentComponents: List<FlightSegmentComponent>
        get() = segments.mapIndexed { i, s -> FlightSegmentComponent(this, i) }

    /**
     * Each line is numbered from 1 and the lines are joined with newlines.
     */
    override val summary get() = segmentComponents.mapIndexed { i, f -> "Flight ${i + 1}: ${f.summary}" }
        .let { StringUtils.stringListToString("\n", it, false) }

    /**
     * For example, three segments plus one intermediate airport stop give 2 + 1 = 3 stops.
     */
    fun numberOfStops(): Int = segments.size - 1 + segments.sumOf { it.airportStop?.size ?: 0 }

    /**
     * This throws when segments is empty.
     */
    override val supplier: SupplierBookingSource? get() = segments.first().supplier

    fun lastSegment(): Segment = segments.last()
}
