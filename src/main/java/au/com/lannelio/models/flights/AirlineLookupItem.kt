/*
 * Holds one airline's lookup data, exposing the frequent-flyer flag also through an explicit
 * method.
 */
package au.com.lannelio.models.flights

data class AirlineLookupItem(
    val airlineCode: String?,
    val icaoCode: String?,
    val name: String,
    val hasFrequentFlyer: Boolean,
    val frequentFlyerName: String?
) {
    fun hasFrequentFlyer(): Boolean = hasFrequentFlyer
}
