/*
 * Holds the name, reference number and supplier short name of a car insurance.
 */
package au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2

import java.io.Serializable

data class CarInsurance(
    val insuranceName: String? = null,

    val referenceNumber: String? = null,

    val supplierShortName: String? = null,
) : Serializable
