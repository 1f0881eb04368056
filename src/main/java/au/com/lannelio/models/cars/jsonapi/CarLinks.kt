package au.com.lannelio.models.cars.jsonapi

/**
 * carDetails defaults to null when no details link is present.
 */
data class CarLinks(
    val carDetails: Link? = null
)
