/*
 * Pairs a car list with search and session identifiers, marked java.io.Serializable.
 */
package au.com.lannelio.models.cars.jsonapi

data class CarsData(
    val cars: List<Car>,
    val searchID: String,
    val sessionID: String,
    val hasBundleDeal: Boolean
) : java.io.Serializable
