/*
 * Describes one flight journey: its segments, start and end times with separate UTC fields,
 * component id, type and sequence, booking status, provider, supplier phone and geographic
 * category.
 */
package au.com.lannelio.models.mybookings.detailsapi.outputmybooking

import java.io.Serializable
import java.util.Date

/**
 * All fields are nullable with null defaults, so any of them may be absent.
 */
data class FlightJourney(
    val segments            : List<Segment>?   = null,
    val startTime           : Date?            = null,
    val endTime             : Date?            = null,
    val startTimeUtc        : Date?            = null,
    val endTimeUtc          : Date?            = null,
    val componentId         : Int?             = null,
    val componentType       : String?          = null,
    val componentSequence   : Int?             = null,
    val bookingStatus       : String?          = null,
    val provider            : BookingSource?   = null,
    val supplierPhone       : String?          = null,
    val geoCategory         : String?          = null,
) : Serializable
