/*
 * Wraps one optional availability link, which is null when not supplied.
 */
package au.com.lannelio.models.cars.jsonapi

import au.com.lannelio.models.flights.cartservice.Link

data class PrebookFailureLinks (
    val availabilityUrl   : Link? = null
)
