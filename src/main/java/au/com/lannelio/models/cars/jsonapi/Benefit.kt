/*
 * Serializable pair of a benefit's name and its description text.
 */
package au.com.lannelio.models.cars.jsonapi

data class Benefit(
    val description: String,
    val name: String
) : java.io.Serializable
