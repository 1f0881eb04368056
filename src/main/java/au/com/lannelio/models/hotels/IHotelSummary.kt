/*
 * Declares the serializable contract for a hotel listing: token, name, rating, location, images,
 * minimum price, review data, booking provider and room count. Its companion holds the provider
 * ids that getBookingProviderId results can be compared against.
 */
package au.com.lannelio.models.hotels

import au.com.lannelio.easywsdl.Enums
import com.google.android.gms.maps.model.LatLng
import java.io.Serializable

interface IHotelSummary : Serializable {

    fun getHotelToken(): String

    val name: String

    fun getRating(): Float

    val city: String?

    val description: String?

    fun getLocationName(): String?

    fun getLocation(): LatLng?

    fun getMainImageUrl(): String?

    val photoUrl: String

    val hasSpecial: Boolean

    /**
     * The flag selects which minimum price is returned; callers can check hasTaxExclusivePrice
     * first.
     */
    fun getMinPrice(taxExclusive: Boolean): Double

    fun hasTaxExclusivePrice(): Boolean

    val reviewNumberOfReviews: Int

    val reviewAverageScore: Float

    val reviewImageScoreUrl: String?

    val reviewDetailsUrl: String?

    fun getBookingProviderId(): Int

    fun getNumberOfRooms(): Int

    fun isLocationValid(): Boolean

    companion object {
        val BOOKING_PROVIDER_INTUITIVE = Enums.BookingProviders.Intuitive.code
        val BOOKING_PROVIDER_EXPEDIA = Enums.BookingProviders.Ean.code
        /**
         * These three ids are fixed negative literals rather than codes taken from
         * Enums.BookingProviders.
         */
        val BOOKING_PROVIDER_PACKAGES = -889275714
        val BOOKING_PROVIDER_JSON = -889266515
        val BOOKING_PROVIDER_UPSELL = -889276601
    }
}
