/*
 * Builds the flat query parameters for a car rate search, either directly or by converting an
 * AvailableRatesRequest, mapping driver, location and date fields into string pairs.
 */
package au.com.lannelio.models.cars.jsonapi

import util.StringUtils

import au.com.lannelio.easywsdl.carservice.AvailableRatesRequest

data class SearchRequest(
    val age: Int,
    val country: String,
    val dropOff: String,
    val endDateTime: String,
    val pickUp: String,
    val startDateTime: String,
    val dropOffLocation: String? = null,
    val pickUpLocation: String? = null
) {
    /**
     * listOfNotNull drops the optional location pairs when they are null, so then only the six
     * required keys appear; age becomes text, so 30 becomes "30".
     */
    fun toQueryParams(): Map<String, String> = listOfNotNull(
        "age" to age.toString(),
        "country" to country,
        "dropOff" to dropOff,
        "endDateTime" to endDateTime,
        "pickUp" to pickUp,
        "startDateTime" to startDateTime,
        pickUpLocation?.let { "pickUpLocation" to it },
        dropOffLocation?.let { "dropOffLocation" to it }
    ).toMap()

    companion object {
        @JvmStatic
        fun fromXmlRequest(xml: AvailableRatesRequest): SearchRequest {
            // Both dates go through StringUtils.formatDateMR with the pattern
            // yyyy-MM-dd'T'HH:mm:ss, and each location supplies its locationCode as the code and
            // its headingText as the optional name.
            return SearchRequest(
                age = xml.driversAge,
                country = xml.driversCountryCode,
                pickUp = xml.pickUpLocationName.locationCode,
                pickUpLocation = xml.pickUpLocationName.headingText,
                startDateTime = StringUtils.formatDateMR(xml.pickUpDateTime, "yyyy-MM-dd'T'HH:mm:ss", null),
                dropOff = xml.returnLocationName.locationCode,
                dropOffLocation = xml.returnLocationName?.headingText,
                endDateTime = StringUtils.formatDateMR(xml.returnDateTime, "yyyy-MM-dd'T'HH:mm:ss", null)
            )
        }
    }
}
