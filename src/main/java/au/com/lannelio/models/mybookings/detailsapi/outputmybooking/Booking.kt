/*
 * Holds one booking's details as an immutable value: its identifier, booking date and status,
 * travellers, customer, header messages, itinerary components, fees, payment details and invoice.
 * It only carries data and has no behaviour of its own.
 */
package au.com.lannelio.models.mybookings.detailsapi.outputmybooking

import au.com.lannelio.models.mybookings.detailsapi.BookingInvoice
import au.com.lannelio.models.mybookings.detailsapi.HeaderImportantMessage
import au.com.lannelio.models.mybookings.detailsapi.inputitinerary.Fee
import java.io.Serializable
import java.util.Date

/**
 * Every property is nullable with a null default, so Booking() builds an empty instance and
 * callers must null-check each field; copy() can change one field while keeping the rest.
 */
data class Booking(
    val itineraryId        : Int?                             = null,
    val bookedOn           : Date?                            = null,
    val bookingStatus      : String?                          = null,
    val travellers         : List<Traveller>?                 = null,
    val customer           : Customer?                        = null,
    val headerImportantInformation : List<HeaderImportantMessage>? = null,
    val components         : List<ItineraryComponent>?        = null,
    val fees               : List<Fee>?                       = null,
    val paymentDetails     : PaymentDetails?                  = null,
    val bookingInvoice     : BookingInvoice?                  = null,
) : Serializable
