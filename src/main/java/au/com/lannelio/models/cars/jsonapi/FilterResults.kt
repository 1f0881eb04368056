/*
 * Holds five non-null FilterData lists, each grouping options by one attribute.
 */
package au.com.lannelio.models.cars.jsonapi

data class FilterResults(
    val carTypes: List<FilterData>,
    val passengerNumbers: List<FilterData>,
    val pickUpLocations: List<FilterData>,
    val rentalCompanies: List<FilterData>,
    val transmissions: List<FilterData>
)
