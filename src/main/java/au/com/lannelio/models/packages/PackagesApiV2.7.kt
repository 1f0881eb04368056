package au.com.lannelio.models.packages

import a6.StringUtils
import p5.HotelDetailInfo
import p5.HotelListItem

class PackagesApiV2 {

    data class Href(
        var href: String?
    )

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

    /**
     * A plain class rather than a data class, so equality and hashCode are by identity.
     */
    class Hotel(
        override val photoUrl: String?,
        private val hotelRating: Float,
        override val reviewAverageScore: Float,
        override val reviewNumberOfReviews: Int,
        override val reviewDetailsUrl: String?,
        override val reviewImageScoreUrl: String?,
        val rooms: RoomsInfo?,
        val roomTypes: ArrayList<RoomTypeData>?,
        private val availableRooms: ArrayList<Room>?,
        val specialCheckinInstructions: String?
    ) : HotelDetailInfo, HotelListItem
    {
        // Counts availableRooms, not the rooms summary, and falls back to 0 when the list is null.
        override val numberOfRooms: Int
            get() = availableRooms?.count() ?: 0

        // Read-only view of the private hotelRating.
        override val rating: Float
            get() = hotelRating

        // Details count only once rooms are available and the flag has been set
        fun hasHotelDetails(): Boolean = !StringUtils.isEmpty(availableRooms) && __hasHotelDetails

        // Setting true is not enough on its own, because hasHotelDetails also checks
        // availableRooms.
        fun setHasHotelDetails(value: Boolean) {
            __hasHotelDetails = value
        }

        // Starts false, so hasHotelDetails stays false until the setter is called.
        private var __hasHotelDetails = false

        // Declared outside the constructor, so it stays null unless assigned after the object is
        // built.
        var _links : Map<String,Href>? = null
    }

    data class HotelStarRatingTotal(
        val star: String?,
        val total: Float = 0f
    )

    data class HotelNeighbourhood(
        val neighbourhood: String?,
        val total: Int = 0
    )

    data class HotelAmenity(
        val name: String?,
        val total: Int = 0
    )

    data class HotelPropertyType(
        val propertyType: String?,
        val total: Int = 0
    )

    data class HotelFilterOptions (
        val hotels: Int = 0,
        val hotelStarRatingTotals: ArrayList<HotelStarRatingTotal>?,
        val hotelNeighbourhoods: ArrayList<HotelNeighbourhood>?,
        val hotelAmenities: ArrayList<HotelAmenity>?,
        val hotelPropertyTypeTotals: ArrayList<HotelPropertyType>?
    )

    data class HotelRoomImage(
        val low: Href? = null,
        val high: Href? = null
    )
}
