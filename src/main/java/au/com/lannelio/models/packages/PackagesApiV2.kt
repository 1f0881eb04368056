/*
 * Kotlin models for a travel-package API: response wrappers, flight groups and fares, hotels with
 * rooms and pricing, and filter options, mostly plain data classes. BaseResponse wraps any payload
 * T together with a map of named Href links and a message. Flight legs are addressed by index, 0
 * outbound and 1 inbound. IFlightPair implementations resolve a leg's FlightGroup and Fare and
 * turn it into a FlightFareSelection. From two selections they build the SelectedFlightRequest
 * that BookRequest carries and that toUrlParams flattens into a string map. Hotel redefines
 * hashing and PackagePricingData redefines equality and hashing, while TimeFilterOptions turns
 * string time bounds into Date arrays snapped to an interval.
 */
package au.com.lannelio.models.packages

import au.com.lannelio.appsapi.DontExpose
import au.com.lannelio.models.flights.FlightFareSelection
import au.com.lannelio.models.hotels.IHotelDetail
import au.com.lannelio.models.hotels.IHotelSummary
import collections.CollectionUtils
import com.google.android.gms.maps.model.LatLng
import common.TimeSpan
import dates.DateUtils
import util.StringUtils
import java.math.BigDecimal
import java.security.InvalidParameterException
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.min

/**
 * Holder with no state of its own; it only groups the nested models and the constants in its
 * companion.
 */
class PackagesApiV2
{
	// Constants shared across the models: string key names, a date pattern, two layout names and
	// three HTTP status codes.
	companion object
	{
		const val BOOK_URL = "bookUrl"
		// Same pattern literal that TimeFilterOption.asUtcDate passes to parseDateMR; the two are
		// separate literals, so changing one does not change the other.
		const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"
		const val FARE_FIRST_URL = "fareFirstUrl"
		const val FARE_RULES_URL = "fareRulesUrl"
		const val FLIGHT_FIRST_INBOUND_URL = "flightFirstInboundUrl"
		const val FLIGHT_FIRST_OUTBOUND_URL = "flightFirstOutboundUrl"
		const val HOTELS_URL = "hotelsUrl"
		const val HOTEL_ROOMS_URL = "hotelRoomsUrl"
		const val HTTP_CODE_NO_RESULTS = 404
		const val HTTP_CODE_PRICE_CHANGED = 409
		const val HTTP_CODE_SEARCH_EXPIRED = 408
		const val LAYOUT_FARE_FIRST = "FareFirst"
		const val LAYOUT_FLIGHT_FIRST = "FlightFirst"
		const val PRICE_RANGE_URL = "priceRangeUrl"
	}

	/**
	 * Generic data containing available flights
	 */
	interface IFlightResponse
	{
		// Implemented by SearchResponseData and FlightFirstResponseData, so code holding either
		// can read the geographic category and layout without knowing which one it has.
		val geoCategory: String
		val layout: String
	}

	/**
	 * Search data result
	 */
	data class SearchResponseData(
		val packageId: String? = null,
		override val geoCategory: String,
		override val layout: String,
		val hasFlexiPackages: Boolean,
	) : java.io.Serializable,
		IFlightResponse

	/**
	 * FlightFirst flight search data result
	 */
	data class FlightFirstResponseData(
		val selectedFlight: FlightGroup?,
		var flights: ArrayList<FlightGroup>?,
		val filters: FlightFilterOptions?,
		val tripType: String?,
		override val geoCategory: String,
		override val layout: String,
		val flexiOnly: Boolean,
	) :
		IFlightResponse

	/**
	 * Hotel search data result
	 */
	data class HotelsResponseData(
		val packageId: String?,
		val filters: HotelFilterOptions?,
		val flights: FlightPair?,
		val hotels: ArrayList<Hotel>?,
		val packagePricingData: HashSet<PackagePricingData>?,
		val campaigns: ArrayList<Campaign>?,
		val hotelRoomsFilterSummary: RoomFilter?,
		val flexiOnly: Boolean,
	) : java.io.Serializable

	// Carries the amenity list that HotelsResponseData exposes as hotelRoomsFilterSummary; the
	// list may be null.
	data class RoomFilter(
		val roomAmenities: ArrayList<HotelAmenity>?,
	)

	/**
	 * Base wrapper class for all Package API responses
	 */
	data class BaseResponse<T>(
		val data: T?,
		val _links: Map<String, Href>?,
		val message: String?,
	) : java.io.Serializable


    // Every field is a nullable var defaulting to null, so a request can be built empty and filled
    // in step by step; the data-class equals compares whatever has been set.
    data class BookRequest(
        var packageId: String? = null,
        var hotelId: String? = null,
        var roomToken: String? = null,
        var selectedFlights: SelectedFlightRequest? = null,
        var isPrebookFailureHandled: Boolean? = null,
        var locale: String? = null,
        var testCode: String? = null,
        var userAgent: String? = null,
        var isApp: Boolean? = null
    ) {
    }

    data class BookResponseData(val token: String?)

    // Ids are carried as strings. Both builders below stringify numbers, and
    // fromFlightFareSelections uses an empty string for an id it treats as absent.
    data class SelectedFlightRequest(
        val outboundGroupId: String,
        val outboundFareId: String,
        val inboundGroupId: String,
        val inboundFareId: String
    ) {

        /**
         * Keys match the property names exactly; mapOf keeps the written order, so iteration
         * starts with the outbound group.
         */
        fun toUrlParams(): Map<String, String> {
            return mapOf(
                "outboundGroupId" to outboundGroupId,
                "outboundFareId" to outboundFareId,
                "inboundGroupId" to inboundGroupId,
                "inboundFareId" to inboundFareId
            )
        }

        companion object {

            // Missing or negative ids become empty strings.
            @JvmStatic
            fun fromFlightFareSelections(flightFareSelections: Array<FlightFareSelection?>): SelectedFlightRequest {
                // Index 0 is read as the outbound leg and index 1 as the inbound leg, so the array
                // needs at least two slots or the access throws; a null slot yields empty ids for
                // that leg. Example: outbound group 3 with fare -1 and a null inbound slot gives
                // outboundGroupId "3" and the other three ids empty.
                return SelectedFlightRequest(
                    outboundGroupId = (
                            flightFareSelections[0]?.flightGroupNo?.takeIf { it > -1 }?.toString()
                                ?: ""
                            ),
                    outboundFareId = (
                            flightFareSelections[0]?.fareIndexNo?.takeIf { it > -1 }?.toString()
                                ?: ""
                            ),
                    inboundGroupId = (
                            flightFareSelections[1]?.flightGroupNo?.takeIf { it > -1 }?.toString()
                                ?: ""
                            ),
                    inboundFareId = (
                            flightFareSelections[1]?.fareIndexNo?.takeIf { it > -1 }?.toString()
                                ?: ""
                            )
                    )
            }
        }
    }

    // campaignId and priority default to 0 when absent; PackagePricingData carries an Int
    // campaignId of the same kind.
    data class Campaign(
        val campaignId: Int = 0,
        val displayName: String?,
        val displayDescription: String?,
        val priority: Int = 0
    )

    // Serializable carrier record whose three fields may all be null; a flight group holds one as
    // platingCarrier.
    data class Carrier(val code: String?, val name: String?, val logoUrl: String?) : java.io.Serializable

    // Ties a fare to a flight by flightId and names the cabin class on it; flightId defaults to 0.
    data class CabinRef(val flightId: Long = 0, val cabinClass: String?)

    // min and max are optional bounds, but interval has no default and must always be supplied.
    data class DurationFilter(
        val min: DurationFilterOption? = null,
        val max: DurationFilterOption? = null,
        val interval: Double
    )

    // Read-only view of a fare; Fare implements it, and IFlightPair.getFare returns this type.
    interface IFare {
        val fareId: Long
        val fareName: String
        val isPaired: Boolean
        val numberOfPairedOptions: Int
        /**
         * Nullable, so an absent price variation stays distinct from a zero one.
         */
        val priceVariation: BigDecimal?
        val baggageDescription: String
        val cabinRefs: ArrayList<CabinRef>?
        val isBagsAllowed: Boolean
        val _links: Map<String, Href>?
    }

    // Numeric and Boolean fields default to 0 or false, while the name, baggage text, variation,
    // cabin refs and links must be passed, even if as null.
    data class Fare(
        override val fareId: Long = 0L,
        override val fareName: String,
        override val isPaired: Boolean = false,
        override val numberOfPairedOptions: Int = 0,
        override val priceVariation: BigDecimal?,
        override val baggageDescription: String,
        override val cabinRefs: ArrayList<CabinRef>?,
        override val isBagsAllowed: Boolean = false,
        override val _links: Map<String, Href>?
    ) : java.io.Serializable, IFare

    data class FareRulesResponse(
        val fareRules: String
    )

    // Times stay as the raw strings received; the Date views below parse them again on each
    // access.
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
    ) : java.io.Serializable {
        /**
         * Recomputed from carrier and flightNo on every read; FlightGroup.toString joins these
         * values with '/'.
         */
        val flightNumberFormatted: String
            get() = StringUtils.formatFlightNumber(carrier, flightNo)

        /**
         * False when hiddenAirport is null or its code is null or empty; a non-empty code adds one
         * stop in BaseFlightGroup.numberOfStops.
         */
        fun hasHiddenStop(): Boolean = hiddenAirport?.airportCode?.isNotEmpty() ?: false

        /**
         * Both Date views call StringUtils.parseDateUTCMR on each read, so looping over many
         * flights parses each string repeatedly.
         */
        val startDateTimeJavaDate: Date
            get() = StringUtils.parseDateUTCMR(startDateTime)

        val endDateTimeJavaDate: Date
            get() = StringUtils.parseDateUTCMR(endDateTime)
    }

    // Shared shape of a flight group; the two members with getters derive the stop count and the
    // duration from the stored hops and seconds.
    interface BaseFlightGroup {
        val flightGroupId: Long
        val hops: ArrayList<Flight>
        val stops: String?
        val offSet: Int
        val platingCarrier: Carrier?
        val utcStartDateTime: Date?
        val utcEndDateTime: Date?
        val durationSeconds: Double
        val arriveSecondaryAirport: String?
        val departSecondaryAirport: String?

        val numberOfStops: Int
            get() {
                // segments - 1, plus one for each hidden stop
                val hiddenStopsCount = hops.fold(0) { result, flight ->
                    result + if (flight.hasHiddenStop()) 1 else 0
                }
                // Example: 3 hops with one hidden stop among them give 3 - 1 + 1 = 3 stops; a
                // single direct hop gives 0.
                return hops.size - 1 + hiddenStopsCount
            }

        /**
         * Example: durationSeconds 5400.5 gives 5400500; the Long cast drops any fraction of a
         * millisecond.
         */
        val duration: Long
            get() = (durationSeconds * 1000).toLong() // returns milliseconds
    }


    // Every list and sub-filter may be null; totalResults defaults to 0.
    data class FlightFilterOptions(
        val stops: ArrayList<GenericFilterOption>?,
        val airlines: ArrayList<GenericFilterOption>?,
        val baggage: ArrayList<GenericFilterOption>?,
        val duration: DurationFilter?,
        val flightTimes: TimeFilterOptions?,
        val totalResults: Int = 0
    )

    // hasHiddenStop reads only airportCode; airportName plays no part in the stop count.
    data class HiddenAirport(
            val airportName: String?,
            val airportCode: String?
    ) {

    }

    // Adds fares and a lowest price variation to BaseFlightGroup. fareRefs may be null, but both
    // getFare implementations apply !! to it.
    data class FlightGroup(
            val fareRefs: ArrayList<Fare>?,
            val lowestPriceVariation: Float,
            override val hops: ArrayList<Flight>,
            override val utcStartDateTime: Date?,
            override val utcEndDateTime: Date?,
            override val durationSeconds: Double,
            override val offSet: Int,
            override val flightGroupId: Long,
            override val departSecondaryAirport: String?,
            override val arriveSecondaryAirport: String?,
            override val stops: String?,
            override val platingCarrier: Carrier?
    ) : java.io.Serializable, BaseFlightGroup {
        /**
         * Debug text of the form "FlightGroup: <date as dd/MM/yyyy> <start>-<end> <flight numbers
         * joined by /> Paired: <flag>".
         */
        override fun toString(): String {
            // first() and last() throw on an empty hop list, so this needs at least one hop.
            val first = hops.first()
            val last = hops.last()

            // The Paired flag is true when any fare is paired and false when none is. It prints as
            // null when fareRefs is null, and Locale.US keeps the formatting the same in every
            // locale.
            return String.format(
                    Locale.US,
                    "%s: %s %s-%s %s Paired: %s",
                    FlightGroup::class.java.simpleName,
                    StringUtils.formatDate("dd/MM/yyyy", first.startDateTimeJavaDate),
                    first.startPoint,
                    last.endPoint,
                    StringUtils.join("/", hops.map { it.flightNumberFormatted }, false),
                    fareRefs?.any { it.isPaired }
            )
        }
    }

    // Pairs two flight groups with one chosen fare id per leg; both arrays are indexed by leg, 0
    // and 1.
    data class FlightPairWithSingleFare(val flightGroups: Array<FlightGroup>, val fareIds: Array<Long>) : IFlightPair {
        override fun getFlightGroup(legIndex: Int): FlightGroup {
            return flightGroups[legIndex]
        }

        override fun getFare(legIndex: Int): Fare {
            val fareId = getFareId(legIndex)
            // A negative fare id selects the group's first fare; otherwise the first fare with a
            // matching id. fareRefs!! throws on a null list, and first throws when no fare
            // matches. Example: fareIds [5, -1] yields the fare with id 5 on leg 0 and the first
            // fare on leg 1.
            return getFlightGroup(legIndex).fareRefs!!.first { fareId < 0 || it.fareId == fareId }
        }

        fun getFareId(legIndex: Int): Long {
            return fareIds[legIndex]
        }

        override fun makeFlightFareSelection(legIndex: Int): FlightFareSelection {
            // Passes the stored fare id as given, a negative one included, whereas getFare
            // resolves it to a concrete fare.
            return FlightFareSelection(legIndex, getFlightGroup(legIndex), getFareId(legIndex))
        }

        override fun toString(): String {
            // Reads legs 0 and 1, so both arrays must hold at least two entries.
            return FlightPairWithSingleFare::class.java.simpleName + ": FareIds: " + StringUtils.joinArray(",", fareIds) + " " + getFlightGroup(0).toString() + "/" + getFlightGroup(1).toString()
        }
    }

    // Holds exactly two legs with no stored fare choice; the fare for each leg is the first entry
    // of its group's fareRefs.
    data class FlightPair(private var outbounds: FlightGroup, private var inbounds: FlightGroup) : java.io.Serializable, IFlightPair {
        override fun getFlightGroup(legIndex: Int): FlightGroup {
            // Any leg other than 0 or 1 throws InvalidParameterException.
            return when (legIndex) {
                0 -> outbounds
                1 -> inbounds
                else -> throw InvalidParameterException("invalid leg $legIndex")
            }
        }

        override fun getFare(legIndex: Int): Fare {
            // Throws when fareRefs is null (!!) or empty (first).
            return getFlightGroup(legIndex).fareRefs!!.first()
        }

        override fun makeFlightFareSelection(legIndex: Int): FlightFareSelection {
            // The fare id comes from the group's first fare rather than from a stored value.
            return FlightFareSelection(legIndex, getFlightGroup(legIndex), getFare(legIndex).fareId)
        }

        override fun toString(): String {
            // Calls getFare on both legs, so it throws under the same conditions as getFare.
            return FlightPair::class.java.simpleName + ": Paired: " + getFare(0).isPaired + ":" + getFlightGroup(0).toString() + "/Paired: " + getFare(1).isPaired + ":" + getFlightGroup(1).toString()
        }
    }

    // The default members below call makeFlightFareSelection only with leg 0 (outbound) and leg 1
    // (inbound).
    interface IFlightPair {
        fun getFlightGroup(legIndex: Int): BaseFlightGroup
        fun getFare(legIndex: Int): IFare
        fun makeFlightFareSelection(legIndex: Int): FlightFareSelection

        /**
         * Builds the request by calling toString on each number. Unlike fromFlightFareSelections,
         * nothing here turns a negative value into an empty string, so -1 is sent as "-1".
         */
        fun makeSelectedFlightRequest(): SelectedFlightRequest {
            val outbound = makeFlightFareSelection(0)
            val inbound = makeFlightFareSelection(1)
            return SelectedFlightRequest(outbound.flightGroupNo.toString(), outbound.fareIndexNo.toString(), inbound.flightGroupNo.toString(), inbound.fareIndexNo.toString())
        }

        /**
         * Each read makes a fresh selection per leg and joins each leg's leg index and fare index
         * with underscores; flight group numbers are not part of the id.
         */
        val flightsId: String
            get() {
                val outbound = makeFlightFareSelection(0)
                val inbound = makeFlightFareSelection(1)

                // Example: fare index 2 on leg 0 and fare index 0 on leg 1 give "0_2_1_0" when the
                // selections report leg indices 0 and 1.
                return "${outbound.legIndex}_${outbound.fareIndexNo}_${inbound.legIndex}_${inbound.fareIndexNo}"
            }
    }


    // Filter entry whose non-null code can embed a value after an '='.
    data class GenericFilterOption(
            val name: String?,
            val code: String
    ) {
        // Segment of the code after the first '=' (up to any further '=')
        fun parseCode(): String {
            // A code without '=' splits into one element, so index 1 throws. Example: "stops=1"
            // gives "1", and "a=b=c" gives "b".
            return code.split("=")[1]
        }
    }

    // Package hotel implementing IHotelDetail; several constructor values are private and reached
    // only through the interface getters below.
    data class Hotel(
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
        val rooms: RoomsInfo?,
        val roomTypes: ArrayList<RoomTypeData>?,
        val availableRooms: ArrayList<Room>?,
        override val city: String,
        override val cityCode: String,
        override val countryCode: String,
        override val dateCheckin: Date,
        override val dateCheckout: Date,
        val checkinInstructions: String,
        val specialCheckinInstructions: String,
        var _links: Map<String, Href>? = null,
        @DontExpose
        private var __hasHotelDetails: Boolean = false,
    ) : IHotelDetail {

        // Address without surrounding whitespace and without trailing commas or periods
        override fun getAddressTrim(): String? {
            // Null or empty addresses come back unchanged. The loop first moves st over leading
            // characters at or below ' ', control characters included. Once a visible character is
            // found, it moves et back over trailing ones. An all-blank address ends with st past
            // et and becomes an empty string.
            if (StringUtils.isNullOrEmpty(address)) return address
            var trim: String = address!!
            var st = 0
            var et: Int = trim.length - 1
            var startFound = false
            while (st <= et) {
                val startChar = if (!startFound) st else et

                val match = trim[startChar].compareTo(' ') <= 0
                if (startFound) {
                    if (!match) break // end of whitespace
                    et--
                } else {
                    if (match) st++ else startFound = true
                }
            }
            trim = trim.subSequence(st, et + 1).toString()
            // Each pass shortens the string with sliceString(trim, 0, -1) and reruns the same
            // trim. Before the rerun it resets st, et and startFound so the scan starts fresh on
            // the shorter text.
            while (trim.endsWith(",") || trim.endsWith(".")) {
                trim = StringUtils.sliceString(trim, 0, -1)
                et = trim.length - 1
                st = 0
                startFound = false

                while (st <= et) {
                    val startChar = if (!startFound) st else et

                    val match = trim[startChar].compareTo(' ') <= 0
                    if (startFound) {
                        if (!match) break // end of whitespace
                        et--
                    } else {
                        if (match) st++ else startFound = true
                    }
                }
                trim = trim.subSequence(st, et + 1).toString()
            }
            return trim
        }

        override fun hasTaxExclusivePrice(): Boolean {
            // A null or empty availableRooms list means no tax-exclusive price.
            if (StringUtils.isNullOrEmptyList(availableRooms)) return false

            // Only the first available room's rate details are inspected; a single detail with a
            // non-zero rateTax is enough to return true.
            return CollectionUtils.anyMatch(availableRooms!![0].rateDetail) { detail: RateDetail ->
                !StringUtils.isNullOrZero(detail.rateTax)
            }
        }

        /**
         * Same fixed provider id for every hotel of this type, whatever its data.
         */
        override fun getBookingProviderId(): Int {
            return IHotelSummary.BOOKING_PROVIDER_PACKAGES
        }

        /**
         * equals stays the data-class one over every constructor property, while the hash depends
         * only on hotelId. Equal hotels therefore share an id and so share a hash.
         */
        override fun hashCode(): Int {
            try {
                // A numeric hotelId is used directly as the hash; ids that do not parse as an Int
                // fall back to the string hash of the id.
                return Integer.parseInt(hotelId)
            } catch (e: Exception) {
                // Example: "1234" hashes to 1234, while "H-77" falls back to its string hash.
                return hotelId.hashCode()
            }
        }

        // (0,0), (1,1) and (-1,-1) are not treated as real coordinates
        override fun isLocationValid(): Boolean {
            // Latitude and longitude default to 0f, so a hotel built without coordinates is
            // reported as invalid.
            return !(latitude == 0f && longitude == 0f || latitude == 1f && longitude == 1f || latitude == -1f && longitude == -1f)
        }

        fun getCheapestRoom(taxExclusive: Boolean): Room? = null

        override fun getHotelToken(): String = hotelId

        /**
         * Coordinates are stored as Float and widened to Double here, so precision lost in the
         * Float carries over.
         */
        override fun getLocation(): LatLng = LatLng(latitude.toDouble(), longitude.toDouble())

        override fun getLocationName(): String = location

        override fun getMainImageUrl(): String = hotelMainImage

        override fun getMinPrice(taxExclusive: Boolean): Double = 0.0

        /**
         * A null room list counts as 0 rooms.
         */
        override fun getNumberOfRooms(): Int = availableRooms?.count() ?: 0

        override fun getRating(): Float = hotelRating

        // Details count only once rooms are available and the flag has been set
        fun hasHotelDetails(): Boolean = !StringUtils.isEmpty(availableRooms) && __hasHotelDetails

        /**
         * Sets only the flag; hasHotelDetails still returns false while availableRooms is empty.
         * Because the flag is a constructor property, it also takes part in the data-class equals
         * and copy.
         */
        fun setHasHotelDetails(value: Boolean) {
            __hasHotelDetails = value
        }
    }

    // href is a mutable var and may be null.
    data class Href(
        var href: String?
    ) : java.io.Serializable

    data class PackagePriceRange(
        val minPrice: Double = 0.0,
        val maxPrice: Double = 0.0
    )

       // ===== Hotels 

    data class HotelSearchRequest(
        val randomId: Int = 0,
        val countryCode: String?,
        val departureDate: String?,
        val returnDate: String?,
        val rooms: ArrayList<Room>?,
        val destination: String?,
        val destinationCode: String?,
        val destinationLat: String?,
        val destinationLng: String?,
        val destinationName: String?,
        val destinationResType: String?,
        val voucherCode: String?,
        val hotelReviewUrl: String?,
        val hotelRoomsDetailsUrl: String?,
        val searchRadius: Int = 0
    )

    // total is a Float here, while the other filter totals are Ints.
    data class HotelStarRatingTotal(
        val star: String?,
        val total: Float = 0f
    ) : java.io.Serializable

    data class HotelNeighbourhood(
        val neighbourhood: String?,
        val total: Int = 0
    )

    data class HotelAmenity(
        val name: String?,
        val total: Int = 0
    ) : java.io.Serializable

    data class HotelPropertyType(
        val propertyType: String?,
        val total: Int = 0
    ) : java.io.Serializable

    // hotels defaults to 0, and each breakdown list may be null.
    data class HotelFilterOptions (
        val hotels: Int = 0,
        val hotelStarRatingTotals: ArrayList<HotelStarRatingTotal>?,
        val hotelNeighbourhoods: ArrayList<HotelNeighbourhood>?,
        val hotelAmenities: ArrayList<HotelAmenity>?,
        val hotelPropertyTypeTotals: ArrayList<HotelPropertyType>?
    ) : java.io.Serializable

    data class HotelRoomImage(
        val low: Href? = null,
        val high: Href? = null
    )
    // hotelId and roomToken are private; the getters below map an empty string to null and are the
    // only values equality and hashing use.
    data class PackagePricingData(
        private val hotelId: String? = null,
        private val roomToken: String? = null,
        val packagePrice: BigDecimal? = null,
        val packageSaving: BigDecimal? = null,
        val resortFees: BigDecimal? = null,
        val campaignId: Int = 0
    ) : java.io.Serializable {
        // An empty id counts as no id
        fun getHotelId(): String? = if ("" == hotelId) null else hotelId

        /**
         * Same empty-to-null rule as getHotelId.
         */
        fun getRoomToken(): String? = if ("" == roomToken) null else roomToken

        // Two pricing entries are equal when hotel and room token match
        override fun equals(other: Any?): Boolean {
            // Prices, savings, fees and campaignId are ignored. A HashSet of these, as in
            // HotelsResponseData, therefore keeps one entry per hotel and room token pair, and an
            // empty id matches a null one.
            if (this === other) return true
            if (other == null || PackagePricingData::class.java != other.javaClass) return false
            other as PackagePricingData
            if (getHotelId() != other.getHotelId()) return false
            return getRoomToken() == other.getRoomToken()
        }

        override fun hashCode(): Int {
            // Uses the same normalised values as equals, so "" and null both hash as 0. Example: a
            // null hotel with room token t gives 31 * 0 + t.hashCode().
            var result = if (getHotelId() != null) getHotelId()!!.hashCode() else 0
            result = 31 * result + (if (getRoomToken() != null) getRoomToken()!!.hashCode() else 0)
            return result
        }
    }

    // All fields are mutable and default to null or 0; hasTaxExclusivePrice reads only rateTax.
    data class RateDetail(
        var currency: String? = null,
        var dateOfStay: Date? = null,
        var numberOfRooms: Int = 0,
        var rateBase: BigDecimal? = null,
        var rateExtraAdult: BigDecimal? = null,
        var rateExtraChild: BigDecimal? = null,
        var rateTax: BigDecimal? = null
    )

    // Every field has a default, so a Room can be built from named arguments alone; rateDetail is
    // the only mutable field.
    data class Room(
        val isSpecial: Boolean = false,
        val rateBase: BigDecimal? = null,
        val rateDescription: String? = null,
        var rateDetail: ArrayList<RateDetail>? = null,
        val rateName: String? = null,
        val roomName: String? = null,
        val roomToken: String? = null,
        val roomDescription: String? = null,
        val roomFacilities: ArrayList<String>? = null,
        val roomsAvailable: Int = 0,
        val taxPolicy: String? = null,
        val adults: Int = 0,
        val children: Int = 0,
        val infants: Int = 0,
        val inclusions: String? = null,
        val promoDescription: String? = null,
        val meals: String? = null
    )

    // Every field is nullable with a null default, index and hasSpecial included.
    data class RoomTypeData(
        val index: Int? = null,
        val bedChoices: ArrayList<String>? = null,
        val roomSize: String? = null,
        val roomTypeName: String? = null,
        val facilities: ArrayList<String>? = null,
        val description: String? = null,
        val roomImages: ArrayList<HotelRoomImage>? = null,
        val hasSpecial: Boolean? = null,
        val minPayableAtHotel: Double? = null,
    )

    data class RoomsInfo(
        val inclusions: String?,
        val lead: String?,
        val total: Int = 0,
    )

    // Departure and arrival windows held as string bounds, plus an interval that the getTimes
    // methods use as the rounding step. Example for getInterval: 0.5 gives 15, 30.7 gives 30 and
    // 90 gives 60.
    data class TimeFilterOptions(
        val duration: Float = 0f,
        private val interval: Float = 0f,
        val departure: TimeFilterOptionLeg,
        val arrival: TimeFilterOptionLeg,
    ) {
        // Falls back to 15 when the interval is below 1 and is capped at 60.
        fun getInterval(): Int = min(if (interval >= 1f) interval.toInt() else 15, 60)

        // Departure bounds are parsed in the departure zone and arrival bounds in the destination
        // zone. The result order is departure min, departure max, arrival min, arrival max.
        fun getTimesInUtcRaw(depTZ: TimeZone, destTZ: TimeZone): Array<Date> {
            return arrayOf(
                departure.min.asUtcDate(depTZ), departure.max.asUtcDate(depTZ),
                arrival.min.asUtcDate(destTZ), arrival.max.asUtcDate(destTZ)
            )
        }

        fun getTimesInUtc(depTZ: TimeZone, destTZ: TimeZone): Array<Date> {
            val rawTimes = getTimesInUtcRaw(depTZ, destTZ)
            val minutes = getInterval()
            // One UTC calendar is reused for all four entries; assigning its time before each
            // rounding resets it.
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            // Even indices hold minimum times, odd indices maximum times.
            for (i in rawTimes.indices) {
                // Even slots, the minimums, go to roundUpToInterval and odd slots, the maximums,
                // to roundDownToInterval, so the order set by getTimesInUtcRaw must be kept.
                val roundUp = (i % 2) == 0
                calendar.time = rawTimes[i]
                if (roundUp) {
                    DateUtils.roundUpToInterval(calendar, minutes)
                } else {
                    DateUtils.roundDownToInterval(calendar, minutes)
                }
                // The rounded value is written back into the same array, which is then returned.
                rawTimes[i] = calendar.time
            }
            return rawTimes
        }

        // Same order as getTimesInUtcRaw, but each value goes through parseDateUTCMR without an
        // airport zone.
        fun getTimesRaw(): Array<Date> {
            return arrayOf(
                departure.min.asLocalDate, departure.max.asLocalDate,
                arrival.min.asLocalDate, arrival.max.asLocalDate
            )
        }

        // Applies the same rounding as getTimesInUtc to the getTimesRaw values.
        fun getTimes(): Array<Date> {
            val rawTimes = getTimesRaw()
            val minutes = getInterval()
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            // Even indices hold minimum times, odd indices maximum times.
            for (i in rawTimes.indices) {
                val roundUp = (i % 2) == 0
                calendar.time = rawTimes[i]
                if (roundUp) {
                    DateUtils.roundUpToInterval(calendar, minutes)
                } else {
                    DateUtils.roundDownToInterval(calendar, minutes)
                }
                rawTimes[i] = calendar.time
            }
            return rawTimes
        }
    }

    // Both bounds are required and non-null.
    data class TimeFilterOptionLeg(
        val min: TimeFilterOption,
        val max: TimeFilterOption,
    )

    data class TimeFilterOption(
        val code: String?,
        val value: String,
    ) {
        /**
         * Parses value with a pattern equal to DATE_FORMAT, read in the given airport zone.
         */
        fun asUtcDate(airportTz: TimeZone): Date {
            return StringUtils.parseDateMR(value, "yyyy-MM-dd'T'HH:mm:ss", airportTz)
        }

        /**
         * Computed property: value is parsed again on every read.
         */
        val asLocalDate: Date
            get() = StringUtils.parseDateUTCMR(value)
    }

    // value is a Double with no default, while code defaults to null.
    data class DurationFilterOption(
        val code: String? = null,
        val value: Double,
    )
}
