package au.com.lannelio.models.packages

class PackagesApiV2
{
	companion object
	{
		const val BOOK_URL = "bookUrl"
		// Local date-time with no zone offset or fractional seconds; the quoted 'T' is a literal
		// separator.
		const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"
		const val FARE_FIRST_URL = "fareFirstUrl"
		const val FARE_RULES_URL = "fareRulesUrl"
		const val FLIGHT_FIRST_INBOUND_URL = "flightFirstInboundUrl"
		const val FLIGHT_FIRST_OUTBOUND_URL = "flightFirstOutboundUrl"
		const val HOTELS_URL = "hotelsUrl"
		const val HOTEL_ROOMS_URL = "hotelRoomsUrl"
		// Standard HTTP statuses given package-specific meanings here: 404 is an empty search, 408
		// an expired search, 409 a changed price.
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
		// Search and FlightFirst responses both implement this interface, so either can be handled
		// through it; HotelsResponseData does not.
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
	) :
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
	)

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
	)

}
