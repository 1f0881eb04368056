package au.com.lannelio.models.cars.jsonapi

/**
 * availabilityUrl defaults to null, so it must be checked before it is followed.
 */
data class PrebookFailureLinks (
    val availabilityUrl   : Link? = null
)
