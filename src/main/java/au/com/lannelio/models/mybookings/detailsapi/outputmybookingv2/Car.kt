/*
 * Models one booked rental car together with the fields that every itinerary component shares,
 * which it supplies by overriding IItineraryComponent. Display text is computed from the raw
 * nullable fields on each read, so nothing is cached. A copy with changed fields therefore shows
 * the change at once.
 */
package au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2

import au.com.lannelio.models.cars.CarConstants
import au.com.lannelio.models.mybookings.detailsapi.inputitinerary.AddOnService
import au.com.lannelio.models.mybookings.detailsapi.inputitinerary.CarLocation
import au.com.lannelio.models.mybookings.detailsapi.inputitinerary.SupplierBookingSource
import au.com.lannelio.models.mybookings.detailsapi.outputmybooking.BookingSource
import java.util.Date

/**
 * One booked rental car of a booking.
 */
data class Car(
    val pictureURL: String? = null,
    val companyLogoURL: String? = null,
    override val supplier: SupplierBookingSource? = null,
    val companyAddress: String? = null,
    val carType: String? = null,
    val carSize: String? = null,
    val carModelName: String? = null,
    val pickupType: String? = null,
    val pickup: CarLocation? = null,
    val dropOff: CarLocation? = null,
    val duration: Int? = null,
    val extraEquipments: List<AddOnService>? = null,
    val bookedEquipments: List<AddOnService>? = null,
    val isAirConditionIncluded: Boolean? = null,
    val transmissionType: String? = null,
    val baggageQuantity: String? = null,
    val fuelType: String? = null,
    val numberOfDoors: String? = null,
    val maximumPassengers: String? = null,
    val shortInfo: String? = null,
    override val orderBySequentialNumber: Int? = null,
    override val componentId: Int? = null,
    override val componentType: String? = null,
    override val bookingStatus: String? = null,
    override val provider: BookingSource? = null,
    override val startTimeUtc: Date? = null,
    override val endTimeUtc: Date? = null,
    override val startTime: Date? = null,
    override val endTime: Date? = null,
) : IItineraryComponent {

    // Model name with the size (or type) after it, e.g. "Toyota Corolla or similar (Compact)"
    val carDescription: String
        get() = listOfNotNull(carModelName, (carSize ?: carType)?.let { "($it)" }).joinToString(" ")

    /**
     * The raw pickup code goes through CarConstants.CarPickupType.fromCode, and that type's
     * toStringHR gives the label.
     */
    val pickupTypeShortName: String
        get() = CarConstants.CarPickupType.fromCode(pickupType).toStringHR()

    /**
     * The order is fixed. Air conditioning comes first, and only when the flag is exactly true;
     * false and null both leave it out. Then come transmission, passengers and bags, each only
     * when its value is present, followed by the description of each booked equipment that has
     * one. For example, true, "Automatic", "5", null bags and no equipment give [Air conditioning,
     * Automatic transmission, 5 passengers].
     */
    val includedFeatures: List<String>
        get() = listOfNotNull(
            if (isAirConditionIncluded == true) "Air conditioning" else null,
            transmissionType?.let { "$it transmission" },
            maximumPassengers?.let { "$it passengers" },
            baggageQuantity?.let { "$it bags" },
        ) + (bookedEquipments ?: emptyList()).mapNotNull { it.description }

    /**
     * Both lines always appear, and a missing location leaves its name blank. For example, a
     * pick-up named Central with no drop-off gives "Pick-up: Central\nDrop-off: ".
     */
    override val summary: String
        get() = "Pick-up: ${pickup?.locationName ?: ""}\nDrop-off: ${dropOff?.locationName ?: ""}"
}
