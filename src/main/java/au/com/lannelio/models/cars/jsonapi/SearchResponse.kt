/*
 * Serializable search result pairing its Links with the returned SearchResponseData.
 */
package au.com.lannelio.models.cars.jsonapi

data class SearchResponse(
    val _links: Links,
    val data: SearchResponseData
) : java.io.Serializable
