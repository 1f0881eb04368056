/*
 * Serializable record of one hotel deposit installment; every field is nullable and defaults to
 * null.
 */
package au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2

import java.io.Serializable
import java.util.Date

data class HotelDepositInstallment(
    val dueDate: Date? = null,

    val amount: Double? = null,

    val isDueOnBooking: Boolean? = null
) : Serializable
