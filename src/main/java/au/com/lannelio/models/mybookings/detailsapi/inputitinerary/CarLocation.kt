/*
 * Holds one car rental location as a serializable value with every field nullable, and derives two
 * values from it: a comma-separated address from the non-empty address parts, and map coordinates
 * when the stored URL is a Google Maps link.
 */
package au.com.lannelio.models.mybookings.detailsapi.inputitinerary

import util.StringUtils
import android.net.Uri
import com.google.android.gms.maps.model.LatLng
import java.io.Serializable
import java.util.Date

data class CarLocation(
    val locationName: String? = null,
    val cityName: String? = null,
    val stateCode: String? = null,
    val postalCode: String? = null,
    val countryCode: String? = null,
    val locationStreet: String? = null,
    val locationUrl: String? = null,
    val locationPhone: String? = null,
    val time: Date? = null
) : Serializable {

    /**
     * Null or empty parts are filtered out first, so only present parts, kept in street-to-country
     * order, reach the join.
     */
    fun formatAddress(): String {
        return StringUtils.stringListToString(
            ", ",
            listOf(
                locationStreet,
                cityName,
                stateCode,
                postalCode,
                countryCode
            ).filterNot { StringUtils.isNullOrEmpty(it) },
            false
        )
    }

    // Coordinates from the "query" parameter of a Google Maps link, if the URL is one
    val latLng: LatLng?
        get() {
            try {
                Uri.parse(locationUrl).run {
                    // The host must match exactly, so a host such as maps.google.com is rejected
                    // and yields null.
                    if (host == "www.google.com" || host == "google.com") {
                        if (path?.contains("maps") == true) {
                            // For a query of "-33.86,151.21" this gives latitude -33.86 and
                            // longitude 151.21; a missing parameter, fewer than two parts or a
                            // non-numeric part throws and falls to the catch, returning null.
                            getQueryParameter("query")!!.split(",").run {
                                return LatLng(get(0).toDouble(), get(1).toDouble())
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // not a parsable maps link
            }
            return null
        }
}
