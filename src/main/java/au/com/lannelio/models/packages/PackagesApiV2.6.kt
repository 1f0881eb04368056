package au.com.lannelio.models.packages

import a6.StringUtils

import au.com.lannelio.appsapi.DontExpose

import bb.CollectionUtils

import com.google.android.gms.maps.model.LatLng
import java.util.Date

import p5.HotelDetailInfo
import p5.HotelSummary

class PackagesApiV2 {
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
    ) : HotelDetailInfo, HotelSummary {

        // Address without surrounding whitespace and without trailing commas or periods
        override fun getAddressTrim(): String? {
            // A null or empty address is returned as it is, without trimming.
            if (StringUtils.isNullOrEmpty(address)) return address
            var trim: String = address!!
            var st = 0
            var et: Int = trim.length - 1
            var startFound = false
            // Scans forward from the start to the first non-whitespace char, then backward from
            // the end; st and et then bound the kept text.
            while (st <= et) {
                val startChar = if (!startFound) st else et

                // Any char at or below ' ' counts as whitespace, so tabs, newlines and other
                // control chars are stripped along with spaces.
                val match = trim[startChar].compareTo(' ') <= 0
                if (startFound) {
                    if (!match) break // end of whitespace
                    et--
                } else {
                    if (match) st++ else startFound = true
                }
            }
            // If the address is all whitespace, st ends at et + 1 and the result is an empty
            // string.
            trim = trim.subSequence(st, et + 1).toString()
            // Repeats because removing a trailing comma or period can expose more whitespace or
            // another mark, e.g. "1 Main Rd ,. " becomes "1 Main Rd".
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
            // A null or empty room list means false, and only the first room's rate details are
            // checked.
            if (StringUtils.isNullOrEmptyList(availableRooms)) return false

            return CollectionUtils.anyMatch(availableRooms!![0].rateDetail) { detail: RateDetail ->
                !StringUtils.isNullOrZero(detail.rateTax)
            }
        }

        override fun getBookingProviderId(): Int {
            return HotelDetailInfo.bookingProviderId
        }

        override fun hashCode(): Int {
            try {
                // A numeric hotelId is used directly as the hash; ids that do not parse as an Int
                // fall back to the superclass hash.
                return Integer.parseInt(hotelId)
            } catch (e: Exception) {
                return super.hashCode()
            }
        }

        // (0,0), (1,1) and (-1,-1) are not treated as real coordinates
        override fun isLocationValid(): Boolean {
            return !(latitude == 0f && longitude == 0f || latitude == 1f && longitude == 1f || latitude == -1f && longitude == -1f)
        }

        fun getCheapestRoom(taxExclusive: Boolean): Room? = null

        override fun getHotelToken(): String = hotelId

        override fun getLocation(): LatLng = LatLng(latitude.toDouble(), longitude.toDouble())

        override fun getLocationName(): String = location

        override fun getMainImageUrl(): String = hotelMainImage

        override fun getMinPrice(taxExclusive: Boolean): Double = 0.0
    }
}
