/*
 * Holds a currency and an amount, both nullable and defaulting to null, so either may be missing.
 */
package au.com.lannelio.models.cars.jsonapi

data class Money(
    val currency: String? = null,
    val value: Float? = null
)
