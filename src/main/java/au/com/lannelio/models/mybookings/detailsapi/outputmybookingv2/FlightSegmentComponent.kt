/*
 * Presents one segment of a FlightJourney as its own itinerary component. Most values are read
 * from the segment's departure and arrival. The id comes from the journey, and the journey's
 * status is used unless the segment itself is cancelled.
 */
package au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2

import java.util.Date

class FlightSegmentComponent constructor(val journey: FlightJourney, val index: Int) : IItineraryComponent {

    /**
     * The segment is fixed at construction, and an out-of-range index throws.
     */
    val segment: Segment = journey.segments[index]

    override val orderBySequentialNumber
        get() = index

    override val componentId
        get() = journey.getSegmentComponentId(segment)

    override val componentType
        get() = "FlightSegment"

    override val bookingStatus
        get() = if (segment.validationMessage?.isCancelled() == true) "CANCELLED" else journey.bookingStatus

    override val provider
        get() = null

    override val startTimeUtc
        get() = segment.departure.timeUtc

    override val endTimeUtc
        get() = segment.arrival.timeUtc

    override val startTime
        get() = segment.departure.time

    override val endTime
        get() = segment.arrival.time

    override val summary get() = segment.summary

    override val supplier get() = segment.supplier

}
