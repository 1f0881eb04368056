package au.com.lannelio.models.cars.jsonapi

import au.com.lannelio.models.cars.CarConstants

/**
 * One rental car of a car search, as the cars API returns it. Amounts are in currency.
 */
data class Car(
    val indexNumber: Long = 0L,
    val vendor: String? = null,
    val vendorPictureURL: String? = null,
    val pictureURL: String? = null,
    val carMakeModelName: String? = null,
    val carSize: String? = null,
    val carType: String? = null,
    val transmissionType: String? = null,
    val passengerQuantity: String? = null,
    val baggageQuantity: String? = null,
    val airConditionInd: Boolean = false,
    val pickupType: String? = null,
    val carLocation: CarLocation? = null,
    val dropOffLocation: CarLocation? = null,
    val currency: String? = null,
    val rate: Double = 0.0,
    val totalAmount: Double = 0.0,
    val payNow: Double = 0.0,
    val payOnArrival: Double = 0.0,
    val totalDays: Long = 0L,
    val rateRules: RateRules? = null,
    val benefits: List<Benefit>? = null,
    val insurance: Insurance? = null,
    val isBundleDeal: Boolean = false,
    val isCarDetail: Boolean = false,
    val _links: CarLinks? = null,
) : java.io.Serializable {
    // carSize holds the numeric size code; anything else is Unknown
    val carSizeEnum: CarConstants.CarSize
        get() = carSize?.toIntOrNull()?.let { CarConstants.CarSize.fromCode(it) } ?: CarConstants.CarSize.Unknown

    val pickupTypeEnum: CarConstants.CarPickupType
        get() = CarConstants.CarPickupType.fromCode(pickupType)

    // Rental companies promise a model "or similar", never the exact car
    fun formatCarMakeModelName(): String {
        val name = carMakeModelName?.trim() ?: return ""
        return if (name.endsWith("or similar", true)) name else "$name or similar"
    }
}
