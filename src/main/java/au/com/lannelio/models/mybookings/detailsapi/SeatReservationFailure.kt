/*
 * Serializable details of a failed seat reservation; every field defaults to null.
 */
package au.com.lannelio.models.mybookings.detailsapi

import java.io.Serializable

data class SeatReservationFailure(val seats:List<String>?=null, val provider:String?=null, val wasPaid:Boolean?=null): Serializable
