/*
 * Describes one filter option with its count and its minimum per-day and total prices.
 */
package au.com.lannelio.models.cars.jsonapi

data class FilterData(
    val count: Long,
    val displayName: String,
    val minPerDay: Double,
    val minTotalPrice: Double
)
