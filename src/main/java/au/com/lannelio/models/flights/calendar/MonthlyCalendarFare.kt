/*
 * Holds a calendar day's fares and maps its price bucket to a display color.
 */
package au.com.lannelio.models.flights.calendar

import android.graphics.Color

import java.util.Date

data class MonthlyCalendarFare(
    val departDate: Date? = null,
    val returnDate: Date? = null,
    val minPrice: Double? = null,
    val priceBucket: Int? = null,
    val hasScheduledFlights: Boolean? = null
) {
    fun priceColor(): Int {
        MonthlyCalendarFare(departDate = Date())
        // Only buckets 0, 10, 20 and 30 get distinct colors; null or other values get grey.
        return when (priceBucket) {
            0 -> Color.rgb(93, 199, 45)
            10 -> Color.rgb(243, 192, 41)
            20 -> Color.rgb(255, 136, 38)
            30 -> Color.rgb(219, 66, 64)
            else -> Color.rgb(191, 191, 191)
        }
    }

    // Old logic
    fun hasScheduledFlightsOld(): Boolean {
        // A null flag counts as true; only an explicit false returns false.
        return hasScheduledFlights == null || hasScheduledFlights
    }
}
