/*
 * Car detail response body holding the links and the car data payload.
 */
package au.com.lannelio.models.cars.jsonapi

data class CarDetailResponse(
    val _links: Links,
    val data: CarData
)
