package au.com.lannelio.models.packages

import java.math.BigDecimal
import java.util.Date

object PackagesApiV2 {

    /**
     * Equality below ignores prices and campaignId, so copies differing only in price compare
     * equal and collapse in sets or map keys.
     */
    data class PackagePricingData(
        private val hotelId: String? = null,
        private val roomToken: String? = null,
        val packagePrice: BigDecimal? = null,
        val packageSaving: BigDecimal? = null,
        val resortFees: BigDecimal? = null,
        val campaignId: Int = 0
    ) {
        // An empty id counts as no id
        fun getHotelId(): String? = if ("" == hotelId) null else hotelId

        /**
         * An empty token reads as null too, so equality treats "" and null as the same token.
         */
        fun getRoomToken(): String? = if ("" == roomToken) null else roomToken

        // Two pricing entries are equal when hotel and room token match
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Exact class match: a subclass instance never equals this.
            if (other == null || PackagePricingData::class.java != other.javaClass) return false
            other as PackagePricingData
            if (getHotelId() != other.getHotelId()) return false
            return getRoomToken() == other.getRoomToken()
        }

        override fun hashCode(): Int {
            // Hashing goes through the getters, so an empty and a null id hash alike, matching
            // equals.
            var result = if (getHotelId() != null) getHotelId()!!.hashCode() else 0
            result = 31 * result + (if (getRoomToken() != null) getRoomToken()!!.hashCode() else 0)
            return result
        }
    }

    data class RateDetail(
        var currency: String? = null,
        var dateOfStay: Date? = null,
        var numberOfRooms: Int = 0,
        var rateBase: BigDecimal? = null,
        var rateExtraAdult: BigDecimal? = null,
        var rateExtraChild: BigDecimal? = null,
        var rateTax: BigDecimal? = null
    )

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
}
