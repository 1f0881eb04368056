/*
 * Models for a package (flight plus hotel) search and its booking redirect. A Response carries
 * Data, which holds flight pairs, hotels, filter options, result totals, and pricing entries that
 * tie a flightsId, hotelId and roomToken to a package price. RedirectRequest sends back such a
 * combination, and RedirectResponse returns a link, a status or a BookError. Pricing entries and
 * flight pairs get their equality from these ids, so hashed collections of them merge entries that
 * share ids. TimeFilterOptions rounds its time and duration bounds to an interval, and Hotel
 * serves the HotelListItem and HotelDetailInfo views.
 */
package au.com.lannelio.models.packages

import a6.DurationParser
import util.ObjectUtils
import util.RangePair
import util.StringUtils
import android.text.format.Time
import au.com.lannelio.appsapi.DontExpose
import dates.DateUtils
import collections.CollectionUtils
import com.google.android.gms.maps.model.LatLng
import java.math.BigDecimal
import java.security.InvalidParameterException
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import p5.HotelDetailInfo
import p5.HotelListItem

@Deprecated("switch to v2")
class PackagesApi {

    /**
     * Top-level envelope; errors and links are untyped lists, so callers must cast their elements.
     */
    class Response {
        var data: Data? = null
        var errors: ArrayList<Any>? = null
        var links: ArrayList<Any>? = null
    }

    class Data {

        /**
         * Kept private and exposed only through getFlightFilterOptions and setFlightFilterOptions;
         * the setter accepts no null, so the options can be replaced but not cleared from outside.
         */
        private var filters: FlightFilterOptions? = null

        fun getFlightFilterOptions(): FlightFilterOptions? {
            return filters
        }

        fun setFlightFilterOptions(filters: FlightFilterOptions) {
            this.filters = filters
        }

        var flights: ArrayList<FlightPair>? = null

        var hotels: ArrayList<Hotel>? = null

        val packageId: String? = null

        val total: ResultTotals? = null

        /**
         * A HashSet uses PackagePricingData.equals and hashCode, so two entries with the same
         * flightsId, hotelId and roomToken count as one even when their prices differ.
         */
        var packagePricingData: HashSet<PackagePricingData>? = null
    }

    /**
     * Price data for one flight, hotel and room combination; the three ids form its identity, and
     * the BigDecimal amounts play no part in equality.
     */
    class PackagePricingData {
        private var flightPriceVariation: BigDecimal? = null
        private var flightsId: String? = null
        private var hotelId: String? = null
        private var packagePrice: BigDecimal? = null
        private var packageSaving: BigDecimal? = null
        private var resortFees: BigDecimal? = null
        private var roomToken: String? = null

        /**
         * Compares only the three ids, and always through the getters, so an empty id and a null
         * id match: flightsId "" on one side and null on the other both read as null and pass.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            // Requires the exact class, so an instance of a subclass never equals a
            // PackagePricingData.
            if (o == null || PackagePricingData::class.java != o.javaClass) return false

            val that = o as PackagePricingData?

            if (if (getFlightsId() != null) getFlightsId() != that!!.getFlightsId() else that!!.getFlightsId() != null)
                return false
            if (if (getHotelId() != null) getHotelId() != that.getHotelId() else that.getHotelId() != null)
                return false
            return if (getRoomToken() != null) getRoomToken() == that.getRoomToken() else that.getRoomToken() == null
        }

        /**
         * Folds the same three getter values with multiplier 31, and a null id adds 0; since ""
         * also reads as null, objects equal under equals get the same hash.
         */
        override fun hashCode(): Int {
            var result = if (getFlightsId() != null) getFlightsId()!!.hashCode() else 0
            result = 31 * result + if (getHotelId() != null) getHotelId()!!.hashCode() else 0
            result = 31 * result + if (getRoomToken() != null) getRoomToken()!!.hashCode() else 0
            return result
        }

        fun getFlightPriceVariation(): BigDecimal? {
            return flightPriceVariation
        }

        /**
         * Returns an empty id as null so that equals and hashCode treat "" and null alike; the
         * same rule holds for getHotelId and getRoomToken.
         */
        fun getFlightsId(): String? {
            return if ("" == flightsId) null else flightsId
        }

        fun getHotelId(): String? {
            return if ("" == hotelId) null else hotelId
        }

        fun getPackagePrice(): BigDecimal? {
            return packagePrice
        }

        fun getPackageSaving(): BigDecimal? {
            return packageSaving
        }

        fun getResortFees(): BigDecimal? {
            return resortFees
        }

        fun getRoomToken(): String? {
            return if ("" == roomToken) null else roomToken
        }
    }

    /**
     * Names the chosen combination with the same three ids that identify a PackagePricingData,
     * plus locale and packageId.
     */
    class RedirectRequest {
        var flightsId: String? = null
        var hotelId: String? = null
        var roomToken: String? = null
        var locale: String? = null
        var packageId: String? = null
    }

    /**
     * Carries both an errors list and a single BookError; no code here decides which of them is
     * filled.
     */
    class RedirectResponse {
        var errors: ArrayList<ErrorModel>? = null
        var links: RedirectLinks? = null
        var data: RedirectStatus? = null
        var error: BookError? = null

    }

    class RedirectStatus {
        var status: String? = null
    }

    /**
     * The constants are the string values defined for errorType; newPrice, oldPrice and difference
     * are plain fields and are not computed here.
     */
    class BookError {
        companion object {
            const val ERROR_PriceChange = "PriceChange"
            const val ERROR_PackageExpired = "PackageExpired"
            const val ERROR_HotelNotAvailable = "HotelNotAvailable"
            const val ERROR_Other = "Other"

        }

        var errorType: String? = null
        var newPrice: BigDecimal? = null
        var oldPrice: BigDecimal? = null
        var difference: BigDecimal? = null
    }

    class ErrorModel {
        var id: String? = null
        var message: String? = null
    }

    class RedirectLinks {
        var redirectUrl: String? = null
        var token: String? = null
    }

    /**
     * Counts and breakdowns for the whole result set; flights and hotels default to 0 when unset.
     */
    class ResultTotals {
        val flights: Int = 0
        val hotels: Int = 0
        val hotelNeighbourhoods: ArrayList<HotelNeighbourhood>? = null
        val hotelStarRatingTotals: ArrayList<HotelStarRatingTotal>? = null
    }

    class HotelStarRatingTotal {
        fun getStar(): String? {
            return star
        }

        private val star: String? = null

        fun getTotal(): Int {
            return total
        }

        private val total: Int = 0
    }



    class HotelNeighbourhood {
        fun getNeighbourhood(): String? {
            return neighbourhood
        }

        private val neighbourhood: String? = null

        fun getTotal(): Int {
            return total
        }

        private val total: Int = 0
    }

    /**
     * Holds eight time bounds in begin and end pairs (outbound departure and arrival, then inbound
     * departure and destination), a rounding interval, and begin and end duration limits per leg
     * in minutes.
     */
    data class TimeFilterOptions(

            val outboundDepartureBegin: Date,
            val outboundDepartureEnd: Date,
            val outboundArrivalBegin: Date,
            val outboundArrivalEnd: Date,
            val inboundDepartureBegin: Date,
            val inboundDepartureEnd: Date,
            val inboundDestinationBegin: Date,
            val inboundDestinationEnd: Date,
            private val interval: Float,
            val outboundDurationMinutesBegin: Int,
            val outboundDurationMinutesEnd: Int,
            val inboundDurationMinutesBegin: Int,
            val inboundDurationMinutesEnd: Int) {

        /**
         * An interval below 1, including 0 and negatives, falls back to 15; any other value is
         * truncated and capped at 60. So 0.5 gives 15, 30.7 gives 30, and 90 gives 60.
         */
        fun getInterval(): Int {
            return Math.min(if (interval >= 1f) interval.toInt() else 15, 60)
        }

        /**
         * legIndex 1 selects the inbound limits and every other value, not just 0, selects the
         * outbound ones. Minutes are turned into milliseconds, the begin goes through
         * DateUtils.floor and the end through DateUtils.ceil with getInterval(), and integer
         * division by 60000 turns the results back into whole minutes.
         */
        fun getDurationRangeMinutes(legIndex: Int): RangePair<Int> {
            val begin: Int
            val end: Int
            if (legIndex == 1) {
                begin = (DateUtils.floor(getInterval(), inboundDurationMinutesBegin * 60 * 1000L) / (60 * 1000L)).toInt()
                end = (DateUtils.ceil(getInterval(), inboundDurationMinutesEnd * 60 * 1000L) / (60 * 1000L)).toInt()
            } else {
                begin = (DateUtils.floor(getInterval(), outboundDurationMinutesBegin * 60 * 1000L) / (60 * 1000L)).toInt()
                end = (DateUtils.ceil(getInterval(), outboundDurationMinutesEnd * 60 * 1000L) / (60 * 1000L)).toInt()
            }
            return RangePair(begin, end)
        }

        /**
         * Each call rebuilds and re-rounds all eight dates through times; valid indexes are 0 to
         * 7, and any other index makes the array access throw.
         */
        fun getTime(index: Int): Date {
            return times[index]
        }

        // Begin times (even indexes) are floored and end times (odd indexes) ceiled to the interval.
        val times: Array<Date>
            get() {
                // timesRaw builds a new array on each access, so writing rounded dates into it
                // leaves the constructor properties untouched.
                val times = timesRaw
                val interval = getInterval()
                // The calendar works in UTC, so the rounding reads calendar fields in UTC rather
                // than in the device's time zone.
                val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                var i = 0
                val n = times.size - 1
                // Walks all eight entries; the even or odd position alone decides rounding
                // direction, so it depends on the order timesRaw lists the bounds.
                while (i <= n) {
                    val isBegin = i % 2 == 0
                    calendar.time = times[i]
                    if (isBegin) {
                        DateUtils.floorCalendar(calendar, interval)
                    } else {
                        DateUtils.ceilCalendar(calendar, interval)
                    }
                    // calendar.time yields a new Date, so the array slot is replaced, not changed
                    // in place.
                    times[i] = calendar.time
                    i++
                }
                return times
            }

        /**
         * The order matters: even indexes 0, 2, 4, 6 must be begin bounds and odd indexes the
         * matching end bounds, because times rounds by position.
         */
        val timesRaw: Array<Date>
            get() = arrayOf(outboundDepartureBegin,
                    outboundDepartureEnd,
                    outboundArrivalBegin,
                    outboundArrivalEnd,
                    inboundDepartureBegin,
                    inboundDepartureEnd,
                    inboundDestinationBegin,
                    inboundDestinationEnd)
    }

    class AirlineFilterOption {

        fun getCode(): String? {
            return code
        }

        fun setCode(code: String?) {
            this.code = code
        }

        fun getFromPrice(): BigDecimal? {
            return fromPrice
        }

        fun setFromPrice(fromPrice: BigDecimal?) {
            this.fromPrice = fromPrice
        }

        fun getName(): String? {
            return name
        }

        fun setName(name: String?) {
            this.name = name
        }

        private var code: String? = null
        private var fromPrice: BigDecimal? = null
        private var name: String? = null
    }

    /**
     * Filter choices attached to Data; times carries the time and duration bounds described by
     * TimeFilterOptions.
     */
    class FlightFilterOptions {
        var airlines: ArrayList<AirlineFilterOption>? = null
        var stops: ArrayList<Int>? = null
        var times: TimeFilterOptions? = null
    }

    /**
     * One bookable room rate; all fields except rateDetail are read-only through getters and
     * default to null, 0 or false.
     */
    class Room {


        fun getInclusions(): String? {
            return inclusions
        }

        private val inclusions: String? = null

        fun getAdults(): Int {
            return adults
        }

        private val adults: Int = 0

        fun getChildren(): Int {
            return children
        }

        private val children: Int = 0

        fun getInfants(): Int {
            return infants
        }

        private val infants: Int = 0

        fun getRateBase(): BigDecimal? {
            return rateBase
        }

        private val rateBase: BigDecimal? = null

        var rateDetail: ArrayList<RateDetail>? = null

        fun getRateDescription(): String? {
            return rateDescription
        }

        private val rateDescription: String? = null

        fun getMeals(): String? {
            return meals
        }

        private val meals: String? = null

        fun getRateName(): String? {
            return rateName
        }

        private val rateName: String? = null

        fun getRoomDescription(): String? {
            return roomDescription
        }

        private val roomDescription: String? = null

        fun getRoomFacilities(): ArrayList<String>? {
            return roomFacilities
        }

        private val roomFacilities: ArrayList<String>? = null

        fun getRoomName(): String? {
            return roomName
        }

        private val roomName: String? = null

        fun getRoomToken(): String? {
            return roomToken
        }

        private val roomToken: String? = null

        fun getRoomsAvailable(): Int {
            return roomsAvailable
        }

        private val roomsAvailable: Int = 0

        fun isSpecial(): Boolean {
            return isSpecial
        }

        private val isSpecial: Boolean = false

        fun getTaxPolicy(): String? {
            return taxPolicy
        }

        private val taxPolicy: String? = null

        fun getPromoDescription(): String? {
            return promoDescription
        }

        private val promoDescription: String? = null
    }

    /**
     * One line of a room rate breakdown; Hotel.hasTaxExclusivePrice inspects rateTax here.
     */
    class RateDetail {
        var currency: String? = null
        var dateOfStay: Date? = null
        var numberOfRooms: Int = 0
        var rateBase: BigDecimal? = null
        var rateExtraAdult: BigDecimal? = null
        var rateExtraChild: BigDecimal? = null
        var rateTax: BigDecimal? = null
    }

    class RoomsInfo {
        fun getInclusions(): String? {
            return inclusions
        }

        private val inclusions: String? = null

        fun getLead(): String? {
            return lead
        }

        private val lead: String? = null
    }

    /**
     * Hotel data that implements both list and detail interfaces; __hasHotelDetails is marked
     * DontExpose and is changed only through setHasHotelDetails.
     */
    data class Hotel (
            private val hotelId: String,
            override val name: String,
            override val description: String,
            private val location: String,
            override val photoUrl: String,
            private val latitude: Float = 0f,
            private val longitude: Float = 0f,
            private val hotelRating: Float = 0f,
            override val reviewAverageScore: Float = 0f,
            override val reviewNumberOfReviews: Int = 0,
            private val hotelMainImage: String,
            override val reviewDetailsUrl: String,
            override val reviewImageScoreUrl: String,
            override val hasSpecial: Boolean = false,
            override val hotelFacilities: ArrayList<String>?,
            override val hotelPolicy: ArrayList<String>?,
            override val imageUrls: ArrayList<String>?,
            private val address: String?,
            private val rooms: RoomsInfo,
            val availableRooms: ArrayList<Room>?,
            override val city: String,
            override val cityCode: String,
            override val countryCode: String,
            override val dateCheckin: Date,
            override val dateCheckout: Date,
            val checkinInstructions: String,
            val specialCheckinInstructions: String,
            @DontExpose private var __hasHotelDetails: Boolean = false)
        : HotelListItem, HotelDetailInfo {

        // Address without surrounding whitespace and trailing commas or periods.
        override fun getAddressTrim(): String? {
            // Null or empty addresses are returned unchanged, so callers may still get null.
            if (StringUtils.isNullOrEmpty(address)) {
                return address
            }
            // Trims every character at or below a space, which covers control characters as well
            // as blanks.
            var trim = address!!.trim { it <= ' ' }
            // Repeats until neither a comma nor a period ends the string, trimming again after
            // each cut, so a run such as ". ," is stripped fully; each pass cuts the end with
            // StringUtils.sliceString(0, -1, ...).
            while (trim.endsWith(",") || trim.endsWith(".")) {
                trim = StringUtils.sliceString(0, -1, trim).trim { it <= ' ' }
            }
            return trim
        }

        override fun getBookingProviderId(): Int {
            return HotelListItem.PACKAGES_BOOKING_PROVIDER_ID
        }

        override fun getHotelToken(): String {
            return hotelId
        }

        /**
         * Only the exact coordinate pairs (0, 0), (1, 1) and (-1, -1) count as no location; a pair
         * such as (0, 5) still counts as valid.
         */
        override fun isLocationValid(): Boolean {
            return !(latitude == 0f && longitude == 0f ||
                    latitude == 1f && longitude == 1f ||
                    latitude == -1f && longitude == -1f)
        }

        override fun getLocation(): LatLng {
            return LatLng(latitude.toDouble(), longitude.toDouble())
        }

        override fun getLocationName(): String {
            return location
        }

        override fun getMainImageUrl(): String {
            return hotelMainImage
        }

        override fun getRating(): Float {
            return hotelRating
        }

        fun getRoomsInfo(): RoomsInfo {
            return rooms
        }

        fun getCheapestRoom(taxExclusive: Boolean): Room? {
            return null
        }

        override fun getMinPrice(taxExclusive: Boolean): Double {
            return 0.0
        }

        /**
         * Counts availableRooms and gives 0 when the list is null.
         */
        override fun getNumberOfRooms(): Int {
            return if (availableRooms == null) 0 else availableRooms.size
        }

        /**
         * Needs both a non-empty availableRooms list and the flag set through setHasHotelDetails;
         * the flag defaults to false.
         */
        fun hasHotelDetails(): Boolean {
            return !StringUtils.isNullOrEmpty(availableRooms) && __hasHotelDetails
        }

        fun setHasHotelDetails(__hasHotelDetails: Boolean) {
            this.__hasHotelDetails = __hasHotelDetails
        }

        /**
         * Looks only at the first room's rateDetail; it returns true if any detail there has a
         * rateTax that is neither null nor zero, and false when there are no rooms.
         */
        override fun hasTaxExclusivePrice(): Boolean {
            return if (StringUtils.isNullOrEmpty(availableRooms)) false else CollectionUtils.any(availableRooms!![0].rateDetail) { detail -> !StringUtils.isNullOrZero(detail.rateTax) }
        }

        override fun hashCode(): Int {
            return try {
                // A numeric hotelId hashes to its own value, so "1234" gives 1234. A non-numeric
                // id, or one too large for Int such as "12345678901", throws, and the hash falls
                // back to the hash of the id string.
                hotelId.toInt()
            } catch (e: Exception) {
                hotelId.hashCode()
            }
        }
    }

    class PackagePriceRange {
        var maxPrice: Double = 0.toDouble()

        var minPrice: Double = 0.toDouble()
    }

    /**
     * flightsId identifies the fare's flights, and FlightPair builds both its hash and its
     * equality on it.
     */
    class Fare {
        fun getBaggageDescription(): String? {
            return baggageDescription
        }

        private val baggageDescription: String? = null

        fun getFareName(): String? {
            return fareName
        }

        private val fareName: String? = null

        var fareRules: String? = null

        fun getFlightsId(): String? {
            return flightsId
        }

        private val flightsId: String? = null

        fun isBagsAllowed(): Boolean {
            return isBagsAllowed
        }

        private val isBagsAllowed: Boolean = false
    }

    class FlightPair {
        val outbounds: FlightGroup? = null
        val inbounds: FlightGroup? = null
        val common: Fare? = null

        /**
         * 0 gives the outbound group and 1 the inbound group; any other index throws
         * InvalidParameterException rather than returning null.
         */
        fun getFlightGroup(legIndex: Int): FlightGroup? {
            when (legIndex) {
                0 -> return this.outbounds
                1 -> return this.inbounds
                else -> throw InvalidParameterException("invalid leg $legIndex")
            }
        }

        /**
         * Hashes common.getFlightsId() when it exists; otherwise the identity hash from the
         * superclass is used.
         */
        override fun hashCode(): Int {
            return if (common != null && common.getFlightsId() != null) {
                // When common is absent or its flightsId is null, the superclass hash is used.
                ObjectUtils.hash(common.getFlightsId()!!)
            } else super.hashCode()
        }

        /**
         * Two distinct pairs are equal only when both have a common fare with a non-empty
         * flightsId and the two ids match; in every other case the result is false unless both
         * references are the same instance.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other is FlightPair) {
                val that = other as FlightPair?
                if (that!!.common != null && this.common != null) {
                    if (!StringUtils.isNullOrEmpty(that.common.getFlightsId()) && !StringUtils.isNullOrEmpty(this.common.getFlightsId())) {
                        return this.common.getFlightsId() == that.common.getFlightsId()
                    }
                }
            }
            return false
        }
    }

    /**
     * One leg's group of hops with UTC start and end times.
     */
    class FlightGroup {
        val offSet: Int = 0
        val utcEndDateTime: Date? = null
        val utcStartDateTime: Date? = null
        val hops: ArrayList<Flight>? = null

        /**
         * The end time minus the start time in milliseconds; reading it throws a
         * NullPointerException when either time is null.
         */
        val duration: Long
            get() = utcEndDateTime!!.time - utcStartDateTime!!.time
    }

    class Flight {
        /**
         * Parses the duration string on every call with DurationParser and returns the result in
         * milliseconds.
         */
        fun getDurationParsed(): Long {
            return DurationParser.parse(duration).millis
        }

        /**
         * Parses endDateTime as an RFC 3339 string into a new Time on each call, and normalize
         * then recomputes the derived fields; getStartDateTimeParsed does the same for
         * startDateTime.
         */
        fun getEndDateTimeParsed(): Time {
            val time = Time()
            time.parse3339(endDateTime)
            time.normalize(false)
            return time
        }

        fun getStartDateTimeParsed(): Time {
            val time = Time()
            time.parse3339(startDateTime)
            time.normalize(false)
            return time
        }

        /**
         * Gives the same instant as getEndDateTimeParsed, but as a java.util.Date, through
         * StringUtils.parseDateUTCMR.
         */
        fun getEndDateTimeJavaDate(): Date {
            return StringUtils.parseDateUTCMR(endDateTime)
        }

        /**
         * Builds the displayed flight number from carrier and flightNo with
         * StringUtils.formatFlightNumber.
         */
        fun getFlightNumberFormatted(): String {
            return StringUtils.formatFlightNumber(carrier, flightNo)
        }

        fun getStartDateTimeJavaDate(): Date {
            return StringUtils.parseDateUTCMR(startDateTime)
        }

        fun getOperatedByCode(): String? {
            return operatedByCode
        }

        private val operatedByCode: String? = null

        fun getCabinClass(): String? {
            return cabinClass
        }

        private val cabinClass: String? = null

        fun getAirlineLogo(): String? {
            return airlineLogo
        }

        private val airlineLogo: String? = null

        fun getFlightNo(): String? {
            return flightNo
        }

        private val flightNo: String? = null

        private val duration: String? = null

        fun getCarrier(): String? {
            return carrier
        }

        private val carrier: String? = null

        fun getStartCityName(): String? {
            return startCityName
        }

        private val startCityName: String? = null

        fun getStartAirportName(): String? {
            return startAirportName
        }

        private val startAirportName: String? = null

        fun getStartPoint(): String? {
            return startPoint
        }

        private val startPoint: String? = null

        fun getStartDateTime(): String? {
            return startDateTime
        }

        private val startDateTime: String? = null

        fun getEndCityName(): String? {
            return endCityName
        }

        private val endCityName: String? = null

        fun getEndAirportName(): String? {
            return endAirportName
        }

        private val endAirportName: String? = null

        fun getEndPoint(): String? {
            return endPoint
        }

        private val endPoint: String? = null

        fun getEndDateTime(): String? {
            return endDateTime
        }

        private val endDateTime: String? = null

        fun getAirlineImageUrl(): String? {
            return airlineImageUrl
        }

        private val airlineImageUrl: String? = null

        fun getAirlineName(): String? {
            return airlineName
        }

        private val airlineName: String? = null

        fun getOperatedBy(): String? {
            return operatedBy
        }

        private val operatedBy: String? = null

        fun getDepartureTerminal(): String? {
            return departureTerminal
        }

        private val departureTerminal: String? = null

        fun getArrivalTerminal(): String? {
            return arrivalTerminal
        }

        private val arrivalTerminal: String? = null
    }
}
