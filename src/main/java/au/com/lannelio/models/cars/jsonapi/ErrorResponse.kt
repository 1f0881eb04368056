/*
 * Holds an optional error message, which is null when constructed without arguments.
 */
package au.com.lannelio.models.cars.jsonapi

data class ErrorResponse(
    val message: String? = null
)
