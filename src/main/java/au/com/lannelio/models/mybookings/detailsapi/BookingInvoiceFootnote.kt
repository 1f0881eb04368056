/*
 * Nullable footnote type and text, Java-serializable with the invoice.
 */
package au.com.lannelio.models.mybookings.detailsapi

import java.io.Serializable

data class BookingInvoiceFootnote(
    val footnoteType: String? = null,
    val text: String? = null
) : Serializable
