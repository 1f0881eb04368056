/*
 * Holds one insurance item of a booking as an immutable, serializable value. Every field is
 * nullable and defaults to null, so a record with any subset of fields filled is valid.
 */
package au.com.lannelio.models.mybookings.detailsapi.outputmybooking

import java.io.Serializable
import java.util.Date

/**
 * Eight cover fields come first, then all eleven ItineraryComponent fields with matching names and
 * types; equals, hashCode and copy use all nineteen.
 */
data class Insurance(
        val policyNumber: String? = null,
        val coverageStartDateTime: Date? = null,
        val coverageEndDateTime: Date? = null,
        val daysOfCover: Int? = null,
        val coverName: String? = null,
        val insuranceCost: Double? = null,
        val numberOfDependents: Int? = null,
        val totalPriceToCover: Double? = null,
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
