/*
 * One booking traveller's nullable type, birth date, sequence number, title and names, all
 * defaulting to null; java.util.Date is itself serializable.
 */
package au.com.lannelio.models.mybookings.detailsapi

import java.io.Serializable
import java.util.Date

data class BookingTraveller(
    val typeofTraveller: String? = null,
    val dateOfBirth: Date? = null,
    val sequenceNo: Int? = null,
    val title: String? = null,
    val firstName: String? = null,
    val lastName: String? = null
) : Serializable
