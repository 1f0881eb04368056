package au.com.lannelio.models.packages

import a6.StringUtils
import o5.FlightFareSelection
import p5.HotelDetailInfo
import p5.HotelInfo
import java.math.BigDecimal
import java.security.InvalidParameterException
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class PackagesApiV2 {
    interface IFare {
        val fareId: Long
        val fareName: String
        val baggageDescription: String
        val numberOfPairedOptions: Int
        val isPaired: Boolean
        val cabinRefs: ArrayList<CabinRef>?
        val _links: Map<String, Href>?
        val isBagsAllowed: Boolean
        val priceVariation: BigDecimal
    }

    data class CabinRef(
        val availability: String,
        val cabinRef: String,
        val segmentLegRef: String
    ) {
        /**
         * This property is declared in the body, so it is left out of equals, hashCode, copy and
         * toString.
         */
        var direction: String = ""
    }

    /**
     * Request for searching a selected combination of flights
     * * For paired results (true one fare) we need to send outbound sgl and inbound sgl plus one fare
     * * For non-paired results (2 separate individual flights and fares) we need to send outbound sgl+fareid and
     * inbound sgl + fareid
     */
    data class SelectedFlightRequest(
            val outboundSgl: String,
            val outboundFareId: String,
            val inboundSgl: String,
            val inboundFareId: String) : ValueObject("SelectedFlightRequest")

    data class RoomsInfo(
            val rooms: ArrayList<Room>,
            val total: Int
    ) {

    }

    data class Room(
            val name: String,
            val allocation: Int,
            //not using adults/children counts because they are zero in most cases. Use occupancy instead
            val adults: Int,
            val children: Int,
            val childrenAges: String,
            val occupancys: ArrayList<Occupancy>
    ) {
        //there are no infants returned in the response, so just have adult and child values
        fun getGuestDesc(short: Boolean): String {
            // Zero occupancies fall into the else branch and report a total of 0.
            return when (occupancys.size) {
                1 -> {
                    if (short) "${occupancys[0]} Guest" else occupancys[0].toString()
                }

                2 -> {
                    if (short) "${occupancys[0]}, ${occupancys[1]}" else "${occupancys[0]} with ${occupancys[1]}"
                }

                else -> {
                    val guesttext = if (short) " Guests" else " Guest"
                    // Adults and children are summed across every occupancy. For example, (2
                    // adults, 1 child) plus (1 adult, 0 children) gives 4.
                    val total = occupancys.map { it.adults + it.children }.sum()
                    "$total $guesttext"
                }
            }
        }
    }

    data class HiddenAirport(
            val airportName: String?,
            val airportCode: String?
    ) {

    }

    data class FlightGroup(
            val fareRefs: ArrayList<Fare>?,
            val lowestPriceVariation: Float,
            override val hops: ArrayList<Flight>,
            override val utcStartDateTime: Date?,
            override val utcEndDateTime: Date?,
            override val durationSeconds: Double,
            override val offSet: Int,
            override val flightGroupId: Long,
            override val departSecondaryAirport: String?,
            override val arriveSecondaryAirport: String?,
            override val stops: String?,
            override val platingCarrier: Carrier?
    ) : BaseFlightGroup {
        override fun toString(): String {
            // An empty hops list throws NoSuchElementException here.
            val first = hops.first()
            val last = hops.last()

            // Locale.US keeps the output independent of the device locale.
            return String.format(
                    Locale.US,
                    "%s: %s %s-%s %s Paired: %s",
                    FlightGroup::class.java.simpleName,
                    StringUtils.formatDate("dd/MM/yyyy", first.startDateTimeJavaDate),
                    first.startPoint,
                    last.endPoint,
                    StringUtils.join("/", hops.map { it.flightNumberFormatted }, false),
                    fareRefs?.any { it.isPaired }
            )
        }
    }

    data class Fare(
            override val fareId: Long,
            override val fareName: String,
            override val baggageDescription: String,
            override val numberOfPairedOptions: Int,
            override val cabinRefs: ArrayList<CabinRef>?,
            override val _links: Map<String, Href>?,
            override val priceVariation: BigDecimal
    ) : IFare {
        override val isBagsAllowed: Boolean
            get() = cabinRefs?.all { it.availability == "available" } == true

        override val isPaired: Boolean
            get() = numberOfPairedOptions > 1
    }

    data class FlightPairWithSingleFare(val flightGroups: Array<FlightGroup>, val fareIds: Array<Long>) : IFlightPair {
        override fun getFlightGroup(legIndex: Int): FlightGroup {
            // Index 0 is the outbound leg and 1 the inbound leg. An index outside the array throws
            // ArrayIndexOutOfBoundsException.
            return flightGroups[legIndex]
        }

        override fun getFare(legIndex: Int): Fare {
            val fareId = getFareId(legIndex)
            // A negative fare id matches the first fare of the leg. Otherwise the fare with that
            // id is returned, and a missing match throws NoSuchElementException. A null fareRefs
            // throws before any matching.
            return getFlightGroup(legIndex).fareRefs!!.first { fareId < 0 || it.fareId == fareId }
        }

        fun getFareId(legIndex: Int): Long {
            // The id is passed on unchanged, so a negative value reaches FlightFareSelection as it
            // is.
            return fareIds[legIndex]
        }

        override fun makeFlightFareSelection(legIndex: Int): FlightFareSelection {
            return FlightFareSelection(legIndex, getFlightGroup(legIndex), getFareId(legIndex))
        }

        override fun toString(): String {
            // This needs at least two flight groups, or indexing throws.
            return FlightPairWithSingleFare::class.java.simpleName + ": FareIds: " + StringUtils.joinArray(",", fareIds) + " " + getFlightGroup(0).toString() + "/" + getFlightGroup(1).toString()
        }
    }

    data class FlightPair(private var outbounds: FlightGroup, private var inbounds: FlightGroup) : IFlightPair {
        override fun getFlightGroup(legIndex: Int): FlightGroup {
            return when (legIndex) {
                0 -> outbounds
                1 -> inbounds
                else -> throw InvalidParameterException("invalid leg $legIndex")
            }
        }

        override fun getFare(legIndex: Int): Fare {
            // Each leg of a FlightPair always uses the first fare of its group.
            return getFlightGroup(legIndex).fareRefs!!.first()
        }

        override fun makeFlightFareSelection(legIndex: Int): FlightFareSelection {
            return FlightFareSelection(legIndex, getFlightGroup(legIndex), getFare(legIndex).fareId)
        }

        override fun toString(): String {
            return FlightPair::class.java.simpleName + ": Paired: " + getFare(0).isPaired + ":" + getFlightGroup(0).toString() + "/Paired: " + getFare(1).isPaired + ":" + getFlightGroup(1).toString()
        }
    }

    interface IFlightPair {
        fun getFlightGroup(legIndex: Int): BaseFlightGroup
        fun getFare(legIndex: Int): IFare
        fun makeFlightFareSelection(legIndex: Int): FlightFareSelection

        fun makeSelectedFlightRequest(): SelectedFlightRequest {
            val outbound = makeFlightFareSelection(0)
            val inbound = makeFlightFareSelection(1)
            // Leg 0 fills the outbound fields and leg 1 fills the inbound fields.
            return SelectedFlightRequest(outbound.legIndex.toString(), outbound.fareId.toString(), inbound.legIndex.toString(), inbound.fareId.toString())
        }

        val flightsId: String
            get() {
                val outbound = makeFlightFareSelection(0)
                val inbound = makeFlightFareSelection(1)

                // For example, leg 0 with fare 12 and leg 1 with fare 34 gives "0_12_1_34".
                return "${outbound.legIndex}_${outbound.fareId}_${inbound.legIndex}_${inbound.fareId}"
            }
    }

    interface BaseFlightGroup {
        val hops: ArrayList<Flight>?
        val utcStartDateTime: Date?
        val utcEndDateTime: Date?
        val durationSeconds: Double
        val offSet: Int
        val platingCarrier: Carrier?
        val flightGroupId: Long
        val departSecondaryAirport: String?
        val arriveSecondaryAirport: String?
        val stops: String?
    }

    data class GenericFilterOption(
            val name: String?,
            val code: String
    ) {
        // Segment of the code after the first '=' (up to any further '=')
        fun parseCode(): String {
            // For example, "stops=2" gives "2". A code with no '=' throws
            // IndexOutOfBoundsException.
            return code.split("=")[1]
        }
    }

    data class Hotel(
            val hotelId: String,
            val name: String,
            val description: String?,
            val location: String?,
            val photoUrl: String?,
            val latitude: Float,
            val longitude: Float,
            val hotelRating: Float,
            val reviewAverageScore: Float,
            val reviewNumberOfReviews: Int,
            val hotelMainImage: String?,
            val reviewDetailsUrl: String?,
            val reviewImageScoreUrl: String?,
            val hasSpecial: Boolean,
            val hotelFacilities: ArrayList<String>?,
            val hotelPolicy: ArrayList<String>?,
            val imageUrls: ArrayList<String>?,
            val address: String?,
            val rooms: RoomsInfo,
            val roomTypes: ArrayList<RoomTypeData>,
            val availableRooms: ArrayList<Room>?,
            private val city: String?,
            private val cityCode: String,
            private val countryCode: String?,
            private val dateCheckin: Date,
            private val dateCheckout: Date,
            private val checkinInstructions: String?,
            private val specialCheckinInstructions: String?,
            private var _links: Map<String, Href>?,
            private var __hasHotelDetails: Boolean
    ) : HotelInfo, HotelDetailInfo {

    }
}
