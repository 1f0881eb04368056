/*
 * Hotel carries one hotel booking's details as an itinerary component and builds a plain-text
 * summary of them. The summary property calls getSummary with no URL, so it never has a share
 * footer. getSummary writes a name and address line, then a check-in line, then one line per room,
 * and adds the footer only when a URL is passed.
 */
package au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2

import util.StringUtils
import au.com.lannelio.R
import au.com.lannelio.application.AppContext
import au.com.lannelio.models.mybookings.detailsapi.inputitinerary.Address
import au.com.lannelio.models.mybookings.detailsapi.inputitinerary.SupplierBookingSource
import au.com.lannelio.models.mybookings.detailsapi.outputmybooking.BookingSource
import java.util.Date

data class Hotel(
    val hotelImageUrl: String? = null,

    override val supplier: SupplierBookingSource? = null,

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

    val checkInInstructions: String? = null,
    val specialCheckInInstructions: String? = null,

    val rating: Double? = null,

    // IItineraryComponent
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

    /**
     * Passing null skips the footer branch in getSummary.
     */
    override val summary: String
        get() = getSummary(null)

    fun getSummary(hotelDetailsUrl: String?): String {
        val summary = StringBuilder()

        summary.apply {
            append(hotelName)
            address?.let { append(" | ${it.formatAddress()}") }
            append("\n")
            // The date comes from startTime, not checkInDate; for example, nights = 3 gives "for 3
            // nights", while nights = 1 drops the "s".
            append(
                String.format(
                    "Check-in: %s for %d night%s",
                    StringUtils.formatDate("dd/MM/yyyy", startTime),
                    nights,
                    if (nights == 1) "" else "s"
                )
            )
            append("\n")
            // rooms must be non-null at this point, or !! throws a NullPointerException; an empty
            // list just adds no room lines.
            rooms!!.forEachIndexed { i, room ->
                append(String.format("Room %d: %s", i + 1, room.roomType))
                append("\n")
            }
            // The footer label is read from the string resource through AppContext's config, and
            // the footer is written last with no trailing newline.
            hotelDetailsUrl?.let {
                val shareDetailsFooter =
                    AppContext.getConfig().getString(R.string.share_itinerary_footer)
                append("$shareDetailsFooter: $hotelDetailsUrl")
            }
        }
        return summary.toString()
    }
}
