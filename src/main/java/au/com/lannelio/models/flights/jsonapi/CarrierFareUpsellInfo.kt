/*
 * Groups fare upsell entries under one carrier code; findFareUpsell takes the first carrier whose
 * code matches exactly, then checks its fares in order.
 */
package au.com.lannelio.models.flights.jsonapi

data class CarrierFareUpsellInfo(
    val carrier: String,
    val geoCategory: String,
    val fares: List<FareUpsellInfo>
)
