/*
 * Serializable search payload whose searchID is optional and defaults to null.
 */
package au.com.lannelio.models.cars.jsonapi

data class SearchResponseData(
    val searchID: String? = null
) : java.io.Serializable
