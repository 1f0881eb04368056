package au.com.lannelio.models.packages

import dates.DateUtils
import parsing.StringUtils
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlin.math.min

class PackagesApiV2 {

    data class RoomTypeData(
        val index: Int? = null,
        val bedChoices: ArrayList<String>? = null,
        val roomSize: String? = null,
        val roomTypeName: String? = null,
        val facilities: ArrayList<String>? = null,
        val description: String? = null,
        val roomImages: ArrayList<HotelRoomImage>? = null,
        val hasSpecial: Boolean? = null,
        val minPayableAtHotel: Double? = null,
    )

    data class RoomsInfo(
        val inclusions: String?,
        val lead: String?,
        val total: Int = 0,
    )

    data class TimeFilterOptions(
        val duration: Float = 0f,
        private val interval: Float = 0f,
        val departure: TimeFilterOptionLeg,
        val arrival: TimeFilterOptionLeg,
    ) {
        // Falls back to 15 when the interval is below 1 and is capped at 60.
        fun getInterval(): Int = min(if (interval >= 1f) interval.toInt() else 15, 60)

        /**
         * Order is fixed as departure min, departure max, arrival min, arrival max. The rounding
         * loops rely on mins sitting at even indices. Departure bounds are read in depTZ and
         * arrival bounds in destTZ.
         */
        fun getTimesInUtcRaw(depTZ: TimeZone, destTZ: TimeZone): Array<Date> {
            return arrayOf(
                departure.min.asUtcDate(depTZ), departure.max.asUtcDate(depTZ),
                arrival.min.asUtcDate(destTZ), arrival.max.asUtcDate(destTZ)
            )
        }

        fun getTimesInUtc(depTZ: TimeZone, destTZ: TimeZone): Array<Date> {
            val rawTimes = getTimesInUtcRaw(depTZ, destTZ)
            val minutes = getInterval()
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            // Even indices hold minimum times, odd indices maximum times.
            for (i in rawTimes.indices) {
                // Mins go through roundUpToInterval and maxes through roundDownToInterval.
                // Swapping this parity would reverse how each bound is rounded.
                val roundUp = (i % 2) == 0
                calendar.time = rawTimes[i]
                if (roundUp) {
                    DateUtils.roundUpToInterval(calendar, minutes)
                } else {
                    DateUtils.roundDownToInterval(calendar, minutes)
                }
                // The array is rebuilt on every call, so overwriting it in place changes no stored
                // state.
                rawTimes[i] = calendar.time
            }
            return rawTimes
        }

        fun getTimesRaw(): Array<Date> {
            return arrayOf(
                departure.min.asLocalDate, departure.max.asLocalDate,
                arrival.min.asLocalDate, arrival.max.asLocalDate
            )
        }

        fun getTimes(): Array<Date> {
            val rawTimes = getTimesRaw()
            val minutes = getInterval()
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            // Even indices hold minimum times, odd indices maximum times.
            for (i in rawTimes.indices) {
                // Same parity rule as getTimesInUtc.
                val roundUp = (i % 2) == 0
                calendar.time = rawTimes[i]
                if (roundUp) {
                    DateUtils.roundUpToInterval(calendar, minutes)
                } else {
                    DateUtils.roundDownToInterval(calendar, minutes)
                }
                rawTimes[i] = calendar.time
            }
            return rawTimes
        }
    }

    data class TimeFilterOptionLeg(
        val min: TimeFilterOption,
        val max: TimeFilterOption,
    )

    data class TimeFilterOption(
        val code: String?,
        val value: String,
    ) {
        /**
         * The pattern has no offset field, so the value is taken as wall-clock time in airportTz.
         */
        fun asUtcDate(airportTz: TimeZone): Date {
            return StringUtils.parseDateMR(value, "yyyy-MM-dd'T'HH:mm:ss", airportTz)
        }

        val asLocalDate: Date
            get() = StringUtils.parseDateUTCMR(value)
    }

    data class DurationFilterOption(
        val code: String? = null,
        val value: Double,
    )
}
