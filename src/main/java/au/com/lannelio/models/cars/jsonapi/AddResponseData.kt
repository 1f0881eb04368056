/*
 * Holds the quote ID from an add response, null when absent.
 */
package au.com.lannelio.models.cars.jsonapi

data class AddResponseData(
    val quoteId: String? = null
)
