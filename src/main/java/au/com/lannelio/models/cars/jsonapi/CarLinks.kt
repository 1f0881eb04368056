/*
 * Serializable holder for an optional car details link, null by default.
 */
package au.com.lannelio.models.cars.jsonapi

import au.com.lannelio.models.flights.cartservice.Link

data class CarLinks(
    val carDetails: Link? = null
) : java.io.Serializable
