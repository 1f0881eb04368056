/*
 * Holds disclaimer details text and an image, either of which may be null.
 */
package au.com.lannelio.models.cars.jsonapi

data class Disclaimer(
    val details: String?,
    val image: String?
)
