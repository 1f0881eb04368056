/*
 * Declares the serializable contract for a hotel's full details: the summary fields plus codes,
 * trimmed address, images, facilities, policies and stay dates.
 */
package au.com.lannelio.models.hotels

import java.io.Serializable
import java.util.Date

interface IHotelDetail : Serializable, IHotelSummary {
    val cityCode: String

    fun getAddressTrim(): String?

    val imageUrls: List<String>?

    val hotelFacilities: List<String>?
    val hotelPolicy: List<String>?

    val dateCheckout: Date?

    val dateCheckin: Date?

    val countryCode: String?

}
