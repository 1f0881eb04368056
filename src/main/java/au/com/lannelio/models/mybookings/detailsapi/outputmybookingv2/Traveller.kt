/*
 * Serializable traveller record whose passenger type enum is derived from its free-text type
 * field.
 */
package au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2

import au.com.lannelio.easywsdl.Enums
import java.io.Serializable

/**
 * passengerTypeEnum is recomputed through fromString on each read, so it always reflects the
 * current typeofTraveller.
 */
data class Traveller(
    val passengerId: Int? = null,
    val title: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val typeofTraveller: String? = null
) : Serializable {
    /**
     * An enum version of typeofTraveller
     */
    val passengerTypeEnum: Enums.PassengerType
        get() = Enums.PassengerType.fromString(typeofTraveller)
}
