package au.com.lannelio.models.cars.jsonapi

/**
 * JSON Data Classes
 */
data class QueryResponse (
    val data: CarsData
)
