/*
 * Groups one car with its search request, search ID and session ID.
 */
package au.com.lannelio.models.cars.jsonapi

data class CarData(
    val car: Car,
    val searchID: String,
    val searchRequest: SearchRequest,
    val sessionID: String
)
