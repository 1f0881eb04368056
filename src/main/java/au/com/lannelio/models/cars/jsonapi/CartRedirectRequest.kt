/*
 * Only clientAgent takes part in generated equals and hashCode; the body vars are mutable.
 */
package au.com.lannelio.models.cars.jsonapi

data class CartRedirectRequest(
    val clientAgent: String
) {
    var quoteId: String? = null

    var isPrebookFailureHandled: Boolean? = true

    var hotels: List<HotelSelection>? = null
    var cars: List<CarSelection>? = null
}
