/*
 * Requested add-on selection, pairing an add-on id with its quantity.
 */
package au.com.lannelio.models.cars.jsonapi

data class SelectionAddOn(
    val id: String,
    val quantity: Int
)
