/*
 * Holds one traveller's type, birth date and name, and turns the type text into a PassengerType
 * enum value.
 */
package au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2

import au.com.lannelio.easywsdl.Enums
import java.io.Serializable
import java.util.Date

data class BookingTraveller(
    val typeofTraveller: String? = null,

    val dateOfBirth: Date? = null,

    val title: String? = null,

    val firstName: String? = null,

    val lastName: String? = null,
) : Serializable {
    /**
     * The result is nullable, so callers must handle a type that maps to no PassengerType.
     */
    fun getPassengerTypeEnum(): Enums.PassengerType? {
        return Enums.PassengerType.fromString(typeofTraveller)
    }
}
