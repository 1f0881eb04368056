/*
 * Pairs a customer id with its ContactDetails, both optional.
 */
package au.com.lannelio.models.mybookings.detailsapi.latestdetails

import java.io.Serializable

data class LatestBookingCustomer(
    val customerId: String?= null,
    val contactDetails: ContactDetails?= null
):Serializable
