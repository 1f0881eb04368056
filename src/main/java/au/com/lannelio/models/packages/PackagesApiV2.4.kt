package au.com.lannelio.models.packages

import util.StringUtils
import util.TimeSpan
import java.util.ArrayList
import java.util.Date

class PackagesApiV2 {
    data class Flight(
        val flightId: Long = 0,
        val airlineLogo: String?,
        val airlineName: String?,
        val airlineImageUrl: String?,
        val departureTerminal: String?,
        val arrivalTerminal: String?,
        val carrier: String?,
        val flightNo: String?,
        val duration: TimeSpan?,
        val startDateTime: String?,
        val endDateTime: String?,
        val startPoint: String?,
        val endPoint: String?,
        val startCityName: String?,
        val startAirportName: String?,
        val endCityName: String?,
        val endAirportName: String?,
        val operatedBy: String?,
        val operatedByCode: String?,
        val hiddenAirport: HiddenAirport?,
    ) {
        val flightNumberFormatted: String
            get() = StringUtils.formatFlightNumber(carrier, flightNo)

        /**
         * A missing hidden airport, a null code or an empty code all count as no hidden stop.
         */
        fun hasHiddenStop(): Boolean = hiddenAirport?.airportCode?.isNotEmpty() ?: false

        /**
         * This is re-parsed from the string on every access rather than stored.
         */
        val startDateTimeJavaDate: Date
            get() = StringUtils.parseDateUTCMR(startDateTime)

        val endDateTimeJavaDate: Date
            get() = StringUtils.parseDateUTCMR(endDateTime)
    }

    interface BaseFlightGroup {
        val flightGroupId: Long
        val hops: ArrayList<Flight>
        val stops: String?
        val offSet: Int
        val platingCarrier: Carrier?
        val utcStartDateTime: Date
        val utcEndDateTime: Date
        val durationSeconds: Double
        val arriveSecondaryAirport: String?
        val departSecondaryAirport: String?

        val numberOfStops: Int
            get() {
                // segments - 1, plus one for each hidden stop
                val hiddenStopsCount = hops.fold(0) { result, flight ->
                    result + if (flight.hasHiddenStop()) 1 else 0
                }
                // An empty hops list yields -1 here. Three hops with one hidden stop give 3 - 1 +
                // 1 = 3.
                return hops.size - 1 + hiddenStopsCount
            }

        /**
         * Truncates toward zero, so 90.0005 seconds becomes 90000 ms and any fraction of a
         * millisecond is dropped.
         */
        val duration: Long
            get() = (durationSeconds * 1000).toLong() // returns milliseconds
    }


    /**
     * totalResults falls back to 0 when omitted.
     */
    data class FlightFilterOptions(
        val stops: ArrayList<GenericFilterOption>?,
        val airlines: ArrayList<GenericFilterOption>?,
        val baggage: ArrayList<GenericFilterOption>?,
        val duration: DurationFilter?,
        val flightTimes: TimeFilterOptions?,
        val totalResults: Int = 0
    )
}
