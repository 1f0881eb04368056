/*
 * Serializable header message for booking details, with optional HTML body lines; type is a plain
 * string, and the companion holds two named string constants.
 */
package au.com.lannelio.models.mybookings.detailsapi

import java.io.Serializable

data class HeaderImportantMessage(val header:String?=null, val htmlMessages: List<String>?=null, val type:String?=null) : Serializable {
    companion object{
        const val SeatReservationFailure = "SeatReservationFailure"
        const val CarNotSecured= "CarNotSecured"
    }
}
