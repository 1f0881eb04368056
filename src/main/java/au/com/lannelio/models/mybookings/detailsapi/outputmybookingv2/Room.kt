/*
 * Holds one booked room as an immutable value with guest, room details, status and price amounts,
 * each nullable and defaulting to null so a partly filled room can still be built.
 */
package au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2

import au.com.lannelio.models.mybookings.detailsapi.inputitinerary.Person
import java.io.Serializable

/**
 * Java serialization succeeds at runtime only if the Person and HotelDepositInstallment values
 * held here are serializable too.
 */
data class Room(
    val leadGuest: Person? = null,
    val roomType: String? = null,
    val roomFacilities: List<String>? = null,
    val meal: String? = null,
    val cancellationPolicyText : String? = null,
    val bookingStatus : String? = null,
    val payableToHotelAtArrival : Double? = null,
    val hotelProductCode : String? = null,
    val payableToHotelStayAmount : Double? = null,
    val payableToHotelMandatoryFees : Double? = null,
    val providerPayableNow : Double? = null,
    val displayPrice : Double? = null,
    val totalPriceIncTax : Double? = null,
    val totalPriceExTax : Double? = null,
    val providerTotalPrice : Double? = null,
    val payableToHotelStayInstallments: List<HotelDepositInstallment>? = null,
) : Serializable
