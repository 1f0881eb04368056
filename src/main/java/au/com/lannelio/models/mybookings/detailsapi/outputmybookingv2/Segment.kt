/*
 * Immutable, serializable flight segment that derives two display strings from its carriers,
 * airports and times. The details getter builds a list of labelled lines and joins them with
 * newlines. It skips a missing supplier reference, empty terminals, a missing departure time,
 * absent stops and zero durations. The summary getter fills a fixed format with airport summaries
 * from AirportLookup. Both reuse flightNumberFormatted and displayOperatedByCarrier, and both are
 * recomputed on every read.
 */
package au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2

import a6.DurationFormatter
import util.StringUtils
import au.com.lannelio.models.flights.AirportLookup
import au.com.lannelio.models.mybookings.detailsapi.SeatReservationFailure
import au.com.lannelio.models.mybookings.detailsapi.inputitinerary.AirportPoint
import au.com.lannelio.models.mybookings.detailsapi.inputitinerary.Carrier
import au.com.lannelio.models.mybookings.detailsapi.inputitinerary.SupplierBookingSource
import au.com.lannelio.models.mybookings.detailsapi.outputmybooking.ValidationMessage
import java.io.Serializable

data class Segment(
    val flightNumber: String? = null,
    val supplier: SupplierBookingSource? = null,
    /**
     * Plating carrier of the flight.
     */
    val platingCarrier: Carrier? = null,
    /**
     * [Carrier] the marketing airline of the flight.
     */
    val marketingCarrier: Carrier? = null,
    /**
     * [Carrier] the operating airline of the flight.
     */
    val operatorCarrier: Carrier? = null,
    val departure: AirportPoint,
    val arrival: AirportPoint,
    /**
     * Duration in minutes of the flight
     */
    val durationInMin: Int? = null,
    val transitPeriodInMin: Int? = null,
    val travelClassDescription: String? = null,
    val airportStop: List<AirportPoint>? = null,
    val travellerFlightOptionsList: List<TravellerFlightOptions>? = null,
    val seatReservationFailure: SeatReservationFailure? = null,
    val validationMessage: ValidationMessage? = null
) : Serializable {
    /**
     * Strips every space, so "QF 123" becomes "QF123"; a null flight number yields an empty string
     * rather than null.
     */
    val flightNumberFormatted: String
        get() = flightNumber?.replace(" ", "")?.trim().orEmpty()

    /**
     * The operating carrier, only when its code differs from the marketing carrier's.
     */
    fun displayOperatedByCarrier(): Carrier? =
        if (marketingCarrier?.code != operatorCarrier?.code) operatorCarrier else null

    /**
     * Multi-line, human-readable description of this flight segment.
     */
    val details: String
        get() = StringUtils.join("\n", buildList {
            // The confirmation line is added only when a supplier exists and its reference number
            // is non-empty.
            supplier?.run {
                if (!StringUtils.isNullOrEmpty(referenceNumber)) {
                    add("Airline Confirmation Number: $referenceNumber")
                }
            }
            val airline = "Airline: ${marketingCarrier?.name}"
            // When displayOperatedByCarrier returns a carrier, the line gains an "(operated by
            // ...)" suffix, as with marketing code QF and operator code JQ. Matching codes,
            // including both being null, leave the plain airline line.
            add(displayOperatedByCarrier()?.let { carrier -> "$airline (operated by ${carrier.name})" } ?: airline)
            add("Flight Number: $flightNumberFormatted")
            add("Departure Airport: ${departure.airportCode}")
            if (!StringUtils.isNullOrEmpty(departure.terminal)) {
                add("Departure Terminal: ${departure.terminal}")
            }
            // The departure date and time lines appear together, and only when a departure time is
            // present.
            departure.time?.let {
                add("Departure Date: ${StringUtils.formatDate("dd/MM/yyyy", it)}")
                add("Departure Time: ${StringUtils.formatDate("h:mma", it)}")
            }
            // Only the first intermediate stop is listed; a null or empty stop list adds nothing.
            airportStop?.takeIf { it.isNotEmpty() }?.let {
                add("Via ${it.first().airportCode}")
            }
            if (!StringUtils.isNullOrZero(durationInMin)) {
                // Minutes are converted to milliseconds, so 90 minutes becomes 5,400,000 before
                // formatting.
                add("Duration: ${DurationFormatter.format(3, durationInMin as Int * 60000L).text}")
            }
            add("Arrival Airport: ${arrival.airportCode}")
            if (!StringUtils.isNullOrEmpty(arrival.terminal)) {
                add("Arrival Terminal: ${arrival.terminal}")
            }
            add("Arrival Date: ${StringUtils.formatDate("dd/MM/yyyy", arrival.time)}")
            add("Arrival Time: ${StringUtils.formatDate("h:mma", arrival.time)}")
        }, false)

    /**
     * Short summary of carrier, flight number, departure, optional stop and arrival.
     */
    val summary: String
        get() {
            val flightNoAndCarrier = displayOperatedByCarrier()?.let { "$flightNumberFormatted (operated by ${it.name})" } ?: flightNumberFormatted
            val departDateTime = departure.time
            val arriveDateTime = arrival.time
            val dep = AirportLookup.getAirport(departure.airportCode, true)
            // As in details, only the first stop is looked up, and a null or empty list leaves
            // stopAirport null.
            val stopAirport = airportStop?.takeIf { it.isNotEmpty() }?.let {
                AirportLookup.getAirport(it.first().airportCode, true)
            }
            val arr = AirportLookup.getAirport(arrival.airportCode, true)
            // The stop placeholder carries its own trailing newline. Without a stop, the Arrive
            // line follows the Depart line directly, giving three lines instead of four.
            return String.format(
                "%s flight %s\nDepart %s, %s\n%sArrive %s, %s",
                marketingCarrier?.name ?: "",
                flightNoAndCarrier,
                dep.getSummary(),
                StringUtils.formatDate("dd/MM/yyyy h:mm a", departDateTime),
                stopAirport?.let { "Via ${it.getSummary()}\n" }.orEmpty(),
                arr.getSummary(),
                StringUtils.formatDate("dd/MM/yyyy h:mm a", arriveDateTime)
            )
        }
}
