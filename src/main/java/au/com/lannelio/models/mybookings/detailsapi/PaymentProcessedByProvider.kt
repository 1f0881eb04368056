/*
 * Serializable record of a payment handled by a supplier; every field is optional and defaults to
 * null.
 */
package au.com.lannelio.models.mybookings.detailsapi

import java.io.Serializable

data class PaymentProcessedByProvider (val description: String?=null,
                                       val supplierCode: String?=null,
                                       val price:Double?=null): Serializable
