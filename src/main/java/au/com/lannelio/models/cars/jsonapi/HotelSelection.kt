/*
 * Immutable pair of a room token and a search identifier, both required.
 */
package au.com.lannelio.models.cars.jsonapi

data class HotelSelection (
    val roomToken: String,
    val searchId: String
)
