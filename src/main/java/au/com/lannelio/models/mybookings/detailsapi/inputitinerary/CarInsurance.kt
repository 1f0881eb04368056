/*
 * Serializable record of a car insurance item: its name, supplier, reference number, total amount
 * and provider GST, all nullable.
 */
package au.com.lannelio.models.mybookings.detailsapi.inputitinerary

import java.io.Serializable

data class CarInsurance(
    val insuranceName: String? = null,
    val supplierShortName: String? = null,
    val carInsuranceReferenceNumber: String? = null,
    val insuranceTotalAmount: Double? = null,
    val providerGst: Double? = null,
) : Serializable
