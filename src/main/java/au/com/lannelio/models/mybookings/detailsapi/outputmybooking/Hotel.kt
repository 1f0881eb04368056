/*
 * Holds one hotel component of a booking's details as an immutable value: property identity and
 * location, stay dates, room and guest counts, money amounts, check-in text and component
 * metadata. Address, Room and the supplier source come from the input itinerary models, while
 * provider uses this package's BookingSource.
 */
package au.com.lannelio.models.mybookings.detailsapi.outputmybooking

import au.com.lannelio.models.mybookings.detailsapi.inputitinerary.Address
import au.com.lannelio.models.mybookings.detailsapi.inputitinerary.Room
import au.com.lannelio.models.mybookings.detailsapi.inputitinerary.SupplierBookingSource
import java.io.Serializable
import java.util.Date

/**
 * Every property is nullable and defaults to null, so callers can set only the known fields
 * through named arguments. Java serialization works only when any non-null nested value is also
 * serializable.
 */
data class Hotel(
    val hotelImageUrl: String? = null,
    val mainImageUrl: String? = null,
    val supplier: SupplierBookingSource? = null,
    val hotelName: String? = null,
    val address: Address? = null,
    val longitude: Double? = null,
    val latitude: Double? = null,
    val checkInDate: Date? = null,
    val checkOutDate: Date? = null,
    val nights: Int? = null,
    val inclusions: List<String>? = null,
    val rooms: List<Room>? = null,
    val numberOfAdults: Int? = null,
    val numberOfChildren: Int? = null,
    val numberOfInfants: Int? = null,
    val providerSaving: Double? = null,
    val payableToHotelAtArrival: Double? = null,
    val providerPayableNow: Double? = null,
    val checkInInstructions: String? = null,
    val specialCheckInInstructions: String? = null,
    val rating: Double? = null,
    val hotelProductCode: String? = null,
    val readHotelRulesAt: Date? = null,
    val startTime: Date? = null,
    val endTime: Date? = null,
    val componentId: Int? = null,
    val componentType: String? = null,
    val componentSequence: Int? = null,
    val bookingStatus: String? = null,
    val provider: BookingSource? = null,
    val supplierPhone: String? = null,
    val geoCategory: String? = null,
    val startTimeUtc: Date? = null,
    val endTimeUtc: Date? = null
) : Serializable
