/*
 * Pairs a required link holder with an optional message that defaults to null.
 */
package au.com.lannelio.models.cars.jsonapi

data class PrebookFailureServiceResponse (
    val _links   : PrebookFailureLinks,
    val message  : String? = null
)
