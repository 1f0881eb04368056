/*
 * Models a fare-first packages flight search: a response holds fares, each fare holds one journey
 * per leg, and each journey lists its flight groups. FareFirstFlightPair binds one fare to
 * optional chosen flight-group ids per leg, resolves the group for a leg and turns it into a
 * FlightFareSelection. The filter summary carries airline, stop and time options. The time options
 * snap duration ranges and time windows to an interval grid, flooring each begin value and ceiling
 * each end value.
 */
package au.com.lannelio.models.packages

import util.RangePair
import util.StringUtils
import dates.DateUtils
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.min
import au.com.lannelio.models.flights.FlightFareSelection

class PackagesApiV2FareFirst {

    data class FareFirstResponseData(
        val totalFares: Int? = null,
        val fares: ArrayList<FareFirstFare>? = null,
        override val geoCategory: String,
        override val layout: String,
        val filters: PairedFlightsFilterSummary? = null,
    ) : PackagesApiV2.IFlightResponse

    data class FareFirstFlightPair(
        private var fare: FareFirstFare,
        private var flightGroupIds: ArrayList<Long>? = null
    ) : PackagesApiV2.IFlightPair {

        /**
         * One fare serves every leg, so legIndex is ignored here.
         */
        override fun getFare(legIndex: Int): FareFirstFare = fare

        override fun getFlightGroup(legIndex: Int): FareFirstFlightGroup {

            // When ids are stored, the list needs an entry for every leg index asked for. A stored
            // id that matches no group in the leg makes first throw NoSuchElementException.
            val flightGroupId = flightGroupIds?.get(legIndex)

            // Without stored ids, the first flight group of the leg matches
            return fare.journeys[legIndex].flightGroups.first { flightGroup ->
                flightGroup.flightGroupId == (flightGroupId ?: flightGroup.flightGroupId)
            }
        }

        /**
         * Compares the same two fields that hashCode mixes, so equal pairs always hash alike.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FareFirstFlightPair) return false

            if (fare != other.fare) return false
            if (flightGroupIds != other.flightGroupIds) return false

            return true
        }

        override fun hashCode(): Int {
            var result = fare.hashCode()
            // Null ids add 0, so a pair without ids hashes from its fare alone.
            result = 31 * result + (flightGroupIds?.hashCode() ?: 0)
            return result
        }

        /**
         * The selection records the leg, the whole fare and the group id resolved by
         * getFlightGroup, which falls back to the first group when no ids are stored.
         */
        override fun makeFlightFareSelection(legIndex: Int): FlightFareSelection {
            return FlightFareSelection(
                legIndex, fare,
                getFlightGroup(legIndex).flightGroupId
            )
        }

        override fun toString(): String {
            // Resolves legs 0 and 1, so it needs a fare with at least two journeys.
            return "${FareFirstFlightPair::class.java.simpleName}: ${getFlightGroup(0)}/${getFlightGroup(1)}"
        }
    }

    data class FareFirstFare(
        val journeys: ArrayList<Journey>,
        override val fareId: Long = 0L,
        override val fareName: String,
        override val isPaired: Boolean = false,
        override val numberOfPairedOptions: Int = 0,
        override val priceVariation: BigDecimal?,
        override val baggageDescription: String,
        override val cabinRefs: ArrayList<PackagesApiV2.CabinRef>?,
        override val isBagsAllowed: Boolean = false,
        override val _links: Map<String, PackagesApiV2.Href>?
    ) : PackagesApiV2.IFare {

        /**
         * Takes the leg's first group and ignores any chosen id. It returns null when the leg has
         * no groups.
         */
        fun getFareFirstFlightGroup(legIndex: Int): FareFirstFlightGroup? {
            return journeys[legIndex].flightGroups.firstOrNull()
        }
    }

    data class Journey(
        val dateOfTravel: Date? = null,
        val flightGroups: ArrayList<FareFirstFlightGroup>
    )

    data class FareFirstFlightGroup(
        override val hops: ArrayList<PackagesApiV2.Flight>,
        override val utcStartDateTime: Date?,
        override val utcEndDateTime: Date?,
        override val durationSeconds: Double = 0.0,
        override val offSet: Int = 0,
        override val flightGroupId: Long = 0L,
        override val departSecondaryAirport: String?,
        override val arriveSecondaryAirport: String?,
        override val stops: String?,
        override val platingCarrier: PackagesApiV2.Carrier?
    ) : PackagesApiV2.BaseFlightGroup {

        override fun toString(): String {
            // first and last need at least one hop; with a single hop both name the same flight.
            val depHop = hops.first()
            val destHop = hops.last()
            // Locale.US keeps the text the same on every device locale. The output gives the class
            // name, the departure date, the first hop's origin and last hop's destination, and
            // flight numbers joined by slashes.
            return String.format(
                Locale.US, "%s: %s %s-%s %s",
                FareFirstFlightGroup::class.java.simpleName,
                StringUtils.formatDate("dd/MM/yyyy", depHop.startDateTimeJavaDate),
                depHop.startPoint,
                destHop.endPoint,
                StringUtils.join("/", hops.map { flight -> flight.flightNumberFormatted }, false)
            )
        }
    }

    data class PairedFlightsFilterSummary(
        val totalResults: Int? = null,
        var airlines: ArrayList<FareFirstAirlineFilterSummary>? = null,
        val stops: ArrayList<Int>? = null,
        val times: FareFirstTimeFilterOptions? = null
    )

    data class FareFirstAirlineFilterSummary(
        val name: String? = null,
        val code: String? = null,
        val fromPrice: BigDecimal? = null
    )

    /**
     * Holds eight time-window strings as begin/end pairs, outbound before inbound, plus duration
     * bounds in minutes and a raw interval.
     */
    data class FareFirstTimeFilterOptions(
        val outboundDepartureBegin: String,
        val outboundDepartureEnd: String,
        val outboundArrivalBegin: String,
        val outboundArrivalEnd: String,
        val inboundDepartureBegin: String,
        val inboundDepartureEnd: String,
        val inboundDestinationBegin: String,
        val inboundDestinationEnd: String,
        private val interval: Float,
        val outboundDurationMinutesBegin: Int,
        val outboundDurationMinutesEnd: Int,
        val inboundDurationMinutesBegin: Int,
        val inboundDurationMinutesEnd: Int,
    ) {

        // Interval in minutes: 15 when below one, at most 60
        fun getInterval(): Int = min(
            if (interval >= 1f) interval.toInt() else 15,
            60
        )

        /**
         * Leg 1 reads the inbound bounds and every other index reads the outbound ones. Minutes
         * become milliseconds for DateUtils.floor and DateUtils.ceil, and the result is divided
         * back into minutes. For example, a begin of 47 is passed as 2,820,000 ms.
         */
        fun getDurationRangeMinutes(legIndex: Int): RangePair<Int> {
            return if (legIndex == 1) {
                RangePair(
                    DateUtils.floor(getInterval(), inboundDurationMinutesBegin * 60000L)
                        .div(60000L).toInt(),
                    DateUtils.ceil(getInterval(), inboundDurationMinutesEnd * 60000L)
                        .div(60000L).toInt()
                )
            } else {
                RangePair(
                    DateUtils.floor(getInterval(), outboundDurationMinutesBegin * 60000L)
                        .div(60000L).toInt(),
                    DateUtils.ceil(getInterval(), outboundDurationMinutesEnd * 60000L)
                        .div(60000L).toInt()
                )
            }
        }

        /**
         * The order is fixed so that every even index is a begin and every odd index is an end,
         * which the snapping loops rely on.
         */
        fun getTimesRawStr(): Array<String> {
            return arrayOf(
                outboundDepartureBegin,
                outboundDepartureEnd,
                outboundArrivalBegin,
                outboundArrivalEnd,
                inboundDepartureBegin,
                inboundDepartureEnd,
                inboundDestinationBegin,
                inboundDestinationEnd
            )
        }

        fun getTimesRaw(): Array<Date> {
            return getTimesRawStr().map { str -> StringUtils.parseDate(str) }.toTypedArray()
        }

        /**
         * Outbound departure and inbound arrival parse in depTZ, while outbound arrival and
         * inbound departure parse in destTZ, so each bound is read in the zone of the airport
         * where that event happens.
         */
        fun getTimesInUtcRaw(depTZ: TimeZone, destTZ: TimeZone): Array<Date> {
            return arrayOf(
                StringUtils.parseDateMR(outboundDepartureBegin, PackagesApiV2.DATE_FORMAT, depTZ),
                StringUtils.parseDateMR(outboundDepartureEnd, PackagesApiV2.DATE_FORMAT, depTZ),
                StringUtils.parseDateMR(outboundArrivalBegin, PackagesApiV2.DATE_FORMAT, destTZ),
                StringUtils.parseDateMR(outboundArrivalEnd, PackagesApiV2.DATE_FORMAT, destTZ),
                StringUtils.parseDateMR(inboundDepartureBegin, PackagesApiV2.DATE_FORMAT, destTZ),
                StringUtils.parseDateMR(inboundDepartureEnd, PackagesApiV2.DATE_FORMAT, destTZ),
                StringUtils.parseDateMR(inboundDestinationBegin, PackagesApiV2.DATE_FORMAT, depTZ),
                StringUtils.parseDateMR(inboundDestinationEnd, PackagesApiV2.DATE_FORMAT, depTZ)
            )
        }

        fun getTimesInUtc(depTZ: TimeZone, destTZ: TimeZone): Array<Date> {
            val dates = getTimesInUtcRaw(depTZ, destTZ)
            val interval = getInterval()
            // One UTC calendar is reused. Each date is loaded into it, snapped, and written back
            // into the same array slot.
            val currentUtc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            dates.forEachIndexed { pos, date ->
                currentUtc.time = date
                // Flooring begins and ceiling ends widens each window outward to the grid rather
                // than shrinking it.
                if (pos % 2 == 0) {
                    DateUtils.floorCalendar(currentUtc, interval)
                } else {
                    DateUtils.ceilCalendar(currentUtc, interval)
                }
                dates[pos] = currentUtc.time
            }
            return dates
        }

        /**
         * Runs the same begin-floor, end-ceil snapping as getTimesInUtc, but on dates from
         * StringUtils.parseDate with no explicit zones.
         */
        fun getTimes(): Array<Date> {
            val dates = getTimesRaw()
            val interval = getInterval()
            val currentUtc = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            dates.forEachIndexed { pos, date ->
                currentUtc.time = date
                if (pos % 2 == 0) {
                    DateUtils.floorCalendar(currentUtc, interval)
                } else {
                    DateUtils.ceilCalendar(currentUtc, interval)
                }
                dates[pos] = currentUtc.time
            }
            return dates
        }
    }
}
