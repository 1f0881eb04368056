/*
 * Serializable invoice line that can hold child lines of the same type, forming a tree of any
 * depth; only price is required.
 */
package au.com.lannelio.models.mybookings.detailsapi

import java.io.Serializable

data class InvoiceSectionItem (val productType: String?=null,
                               val description: String?=null,
                               val price: Double,
                               val isGstApplicable: Boolean?=null,
                               val invoiceSectionItems: List<InvoiceSectionItem>?=null): Serializable
