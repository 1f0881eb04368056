/*
 * Picks a car by index within a search; extras and insurance stay mutable and null until set.
 */
package au.com.lannelio.models.cars.jsonapi

data class CarSelection(
    val indexNumber: Long,
    val searchId: String
) {
    var extras: List<SelectionAddOn>? = null
    var insurance: Boolean? = null
}
