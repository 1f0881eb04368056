/*
 * Every link defaults to null, so any subset may be present; the class implements
 * java.io.Serializable.
 */
package au.com.lannelio.models.cars.jsonapi

import au.com.lannelio.models.flights.cartservice.Link

data class Links (
    val filters      : Link? = null,
    val query        : Link? = null,
    val book         : Link? = null,
    val getQuoteID   : Link? = null,
    val reviewUrl    : Link? = null,
) : java.io.Serializable
