/*
 * Pairs a Links value with AddResponseData; both properties are non-null.
 */
package au.com.lannelio.models.cars.jsonapi

data class CartRedirectResponse(
    val _links: Links,
    val data: AddResponseData
)
