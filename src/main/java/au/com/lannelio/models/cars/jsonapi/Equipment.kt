/*
 * Describes an equipment option; its mutable selected quantity starts at zero and counts toward
 * equality.
 */
package au.com.lannelio.models.cars.jsonapi

data class Equipment(
    val typeCode: String,
    val description: String,
    val charge: Double,
    val maxOptions: Int,
    var _selectedQuantity: Int = 0
)
