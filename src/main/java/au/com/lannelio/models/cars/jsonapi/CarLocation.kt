/*
 * Serializable car location whose parts are all optional and default to null.
 */
package au.com.lannelio.models.cars.jsonapi

data class CarLocation(
    val address: String? = null,
    val cityName: String? = null,
    val postalCode: String? = null,
    val stateCode: String? = null,
    val country: String? = null,
    val phone: String? = null
) : java.io.Serializable {
    /**
     * Joins the non-null, non-blank parts in the order address, city, state, postcode, country,
     * with phone left out. For example, "1 Main St", a blank city and "NSW" give "1 Main St, NSW",
     * and no parts give an empty string.
     */
    val details: String
        get() = listOfNotNull(address, cityName, stateCode, postalCode, country)
            .filter { it.isNotBlank() }
            .joinToString(", ")
}
