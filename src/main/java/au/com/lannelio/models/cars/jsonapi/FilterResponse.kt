/*
 * Wraps a FilterResults value in a non-null data property.
 */
package au.com.lannelio.models.cars.jsonapi

data class FilterResponse(
    val data: FilterResults
)
