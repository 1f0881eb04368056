/*
 * Groups the latest details of one booking into a single immutable value: itinerary id, booking
 * time and status, customer, travellers, the flight, car, hotel, insurance and fee lists, and
 * payment and invoice data.
 */
package au.com.lannelio.models.mybookings.detailsapi.latestdetails

import au.com.lannelio.models.mybookings.detailsapi.BookingInvoice
import au.com.lannelio.models.mybookings.detailsapi.inputitinerary.Fee
import au.com.lannelio.models.mybookings.detailsapi.outputmybooking.Car
import au.com.lannelio.models.mybookings.detailsapi.outputmybooking.FlightJourney
import au.com.lannelio.models.mybookings.detailsapi.outputmybooking.Hotel
import au.com.lannelio.models.mybookings.detailsapi.outputmybooking.Insurance
import au.com.lannelio.models.mybookings.detailsapi.outputmybooking.PaymentDetails
import au.com.lannelio.models.mybookings.detailsapi.outputmybooking.Traveller

import java.io.Serializable
import java.util.Date

/**
 * Every property defaults to null, so callers can set only the fields they have, and readers must
 * treat null as absent. Java serialization also requires each nested type to be Serializable.
 */
data class BookingLatestDetails(
    val itineraryId: Int? = null,
    val bookedOn: Date? = null,
    val bookingStatus: String?= null,
    val travellers: List<Traveller>?= null,
    val customer: LatestBookingCustomer?= null,
    val flightJourneys: List<FlightJourney>?= null,
    val cars: List<Car>?= null,
    val hotels: List<Hotel>?= null,
    val insurances: List<Insurance>?= null,
    val fees: List<Fee>?= null,
    val paymentDetails: PaymentDetails?= null,
    val bookingInvoice: BookingInvoice?= null
):Serializable
