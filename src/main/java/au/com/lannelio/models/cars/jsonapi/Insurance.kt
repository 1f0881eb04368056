/*
 * Immutable insurance offer with costs, descriptions and benefits; every field is non-null except
 * disclaimer, which may be absent.
 */
package au.com.lannelio.models.cars.jsonapi

data class Insurance(
    val benefits: List<Benefit>,
    val companyShortName: String,
    val dailyRate: Double,
    val disclaimer: Disclaimer?,
    val gstValue: Double,
    val insuranceDescription: String,
    val insuranceName: String,
    val referenceId: String,
    val totalCost: Double
)
