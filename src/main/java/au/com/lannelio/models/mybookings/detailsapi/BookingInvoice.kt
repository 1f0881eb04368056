/*
 * Immutable data for a booking's invoice: nullable price totals, footnotes, and InvoiceSectionItem
 * sections for price breakdown, GST, payment fees, processing providers, payment methods and
 * on-trip payments. Every property defaults to null, so any absent field stays null, and Java
 * serialization also needs the nested types to be serializable.
 */
package au.com.lannelio.models.mybookings.detailsapi

import java.io.Serializable

data class BookingInvoice(
    val bookingInvoiceFootnotes: List<BookingInvoiceFootnote>? = null,
    val isLannelioGstApplicable: Boolean? = null,
    val extraPayment: Double? = null,
    val paidPrice: Double? = null,
    val totalPayableOnTripPrice: Double? = null,
    val totalBookingPrice: Double? = null,
    val totalBookingPriceIncludingTaxesAndCharges: Double? = null,
    val productPriceBreakdownSections: List<InvoiceSectionItem>? = null,
    val gstInvoiceSections: List<InvoiceSectionItem>? = null,
    val paymentFeesSection: InvoiceSectionItem? = null,
    val paymentProcessedByProvidersSections: List<InvoiceSectionItem>? = null,
    val paymentMethodsSections: List<InvoiceSectionItem>? = null,
    val payableOnTripsSection: InvoiceSectionItem? = null
) : Serializable
