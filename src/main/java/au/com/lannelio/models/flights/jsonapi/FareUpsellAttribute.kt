/*
 * Holds one upsell feature entry: a type, an icon string and text lines.
 */
package au.com.lannelio.models.flights.jsonapi

data class FareUpsellAttribute(
    val type: String,
    val icon: String,
    val text: List<String>
)
