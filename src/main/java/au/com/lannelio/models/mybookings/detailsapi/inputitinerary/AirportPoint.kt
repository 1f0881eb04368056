/*
 * Serializable airport endpoint of a trip leg: airport, city and country identifiers, local and
 * UTC times, and terminal.
 */
package au.com.lannelio.models.mybookings.detailsapi.inputitinerary

import util.StringUtils
import java.io.Serializable
import java.util.Date

data class AirportPoint(
    val airportCode: String? = null,
    val airportName: String? = null,
    val airportCityName: String? = null,
    val airportCityCode: String? = null,

    val countryCode: String? = null,
    val countryName: String? = null,

    val time: Date? = null,
    val timeUtc: Date? = null,

    val terminal: String? = null,
) : Serializable {

    fun formatAirportName(): String {
        // Prefers airportName and falls back to airportCityName; a null airportCode prints as
        // "null".
        return String.format("%s (%s)", StringUtils.firstNonEmpty(airportName, airportCityName), airportCode)
    }
}
