/*
 * Pairs rental conditions text with a list of equipment; neither may be null.
 */
package au.com.lannelio.models.cars.jsonapi

data class RateRules(
    val rentalConditions: String,
    val equipments: List<Equipment>
)
