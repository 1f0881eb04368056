package au.com.lannelio.models.flights.jsonapi

import common.TimeSpan

import au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2.FlightJourney
import au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2.Segment

import collections.CollectionUtils

import java.math.BigDecimal

/**
 * Conversion utilities that map MyBookings flight model classes to flight model classes.
 */
object MyBookingsFlightMappers {

    /**
     * Converts a MyBookings flight journey to a Fare.
     */
    @JvmStatic
    fun mapFare(f: FlightJourney): Fare {
        // The journey needs at least one segment, since first() below throws on an empty list.
        // Fare ID example: component ID 3 gives 3 shl 7 = 384; a missing ID gives 0.
        val f1 = Fare()
        // the fare ID is derived from the component ID shifted left by 7 bits
        f1.setFareId((f.componentId?.toLong() ?: 0.toLong()).shl(7))
        // the fare name is taken from the first segment
        f1.setFareName(f.segments.first().travelClassDescription)
        // N/A
        f1.setFareTripType(null)
        // set travel class - "Mixed" for multiple different classes of travel or the travel class if consistent
        val classes = f.segments.map{ s -> s.travelClassDescription }.distinct()
        // For example, Economy and Economy gives Economy, but Economy and Business gives Mixed.
        f1.setTravelClass(if (classes.count() == 1) classes.first() else "Mixed")
        // N/A
        f1.setAmount(Amount(BigDecimal.ZERO))

        // select the first bag options token
        val baggage: Baggage?
        val flightOptions = f.segments.flatMap { s -> s.travellerFlightOptionsList.orEmpty() }.flatMap { s -> s.flightOptions.orEmpty() }
        // Only the first BAGS option across all segments and travellers is used; later ones are
        // ignored.
        val bagOption = flightOptions.find { o -> o.optionType == "BAGS" }
        if (bagOption != null) {
            /**
             * Converts a MyBookings bag option into a baggage entry.
             */
            baggage = Baggage()
            baggage.setId(bagOption.optionCode)
            baggage.setFee(BigDecimal.ZERO)
            baggage.setName(bagOption.description)
            // Option code BGNO marks the fare as carry-on only, which findFareUpsell matches on.
            baggage.setCarryOnBagOnly(bagOption.optionCode == "BGNO")
        } else {
            /**
             * Creates a Baggage object signifying no baggage.
             */
            baggage = Baggage()
            // With no bag option the fare counts as carry-on only, under the same BGNO code.
            baggage.setId("BGNO")
            baggage.setFee(BigDecimal.ZERO)
            baggage.setName("No Bags")
            baggage.setCarryOnBagOnly(true)
        }
        // The fare always holds exactly one baggage entry, which is the one upsell matching reads.
        f1.setBaggage(CollectionUtils.asArrayList(baggage))
        return f1
    }

    /**
     * Converts a MyBookings Segment (and index) to a Flight.
     */
    @JvmStatic
    fun mapFlight(arg: Segment, id: Int): Flight {
        // Carrier falls back from marketing to plating to operator and is null only if all three
        // are absent.
        val carrier = arg.marketingCarrier ?: arg.platingCarrier ?: arg.operatorCarrier

        val f1 = Flight()
        f1.setFlightId(id.toLong())
        // Converting to Long before multiplying avoids Int overflow; 90 minutes gives 5,400,000
        // ms, and a missing value gives zero.
        f1.setDuration(TimeSpan((arg.durationInMin ?: 0).toLong() * 1000 * 60))
        f1.setInTransitTime(TimeSpan((arg.transitPeriodInMin ?: 0).toLong() * 1000 * 60))
        f1.setCarrier(FlightCarrier())
        f1.getCarrier().setName(carrier?.name)
        f1.getCarrier().setCode(carrier?.code)
        f1.getCarrier().setLogoUrl(null)
        // Operated-by is filled only when the chosen carrier's code differs from the operator's
        // code.
        if (carrier?.code != arg.operatorCarrier?.code) {
            f1.getCarrier().setOperatedBy(arg.operatorCarrier?.name)
            f1.getCarrier().setOperatedByCode(arg.operatorCarrier?.code)
        }
        f1.setAircraftType(null)
        val airportStop = arg.airportStop
        f1.setNumStops(airportStop?.count() ?: 0)
        f1.setFlightNumber(arg.flightNumber?.trim())
        f1.setDeparture(AirportDetails())
        f1.getDeparture().setAirportCode(arg.departure.airportCode)
        f1.getDeparture().setAirportName(arg.departure.airportName)
        f1.getDeparture().setTime(arg.departure.time)
        f1.setArrival(AirportDetails())
        f1.getArrival().setAirportCode(arg.arrival.airportCode)
        f1.getArrival().setAirportName(arg.arrival.airportName)
        f1.getArrival().setTime(arg.arrival.time)
        f1.setCabinClass(arg.travelClassDescription)
        // With no stop airports the hidden stops list is left unset and the stop count is zero.
        if (airportStop != null) {
            val hiddenStops = ArrayList<AirportDetails>()
            airportStop.forEach { v ->
                val p = AirportDetails()
                p.setAirportCode(v.airportCode)
                p.setAirportName(v.airportName)
                p.setTime(v.time)

                hiddenStops.add(p)
            }
            f1.setHiddenStopsList(hiddenStops)
        }

        return f1
    }

    /**
     * Converts a MyBookings route to a flight group.
     */
    @JvmStatic
    fun mapFlightGroup(fgIn: FlightJourney): FlightGroup {
        val fg1 = FlightGroup()
        val flights = ArrayList<Flight>()
        // Flight IDs are segment positions starting at 0, in segment order.
        fgIn.segments?.mapIndexedTo(flights) { idx, v -> mapFlight(v, idx) }
        fg1.setFlights(flights)
        fg1.setTripDurationTimeSpan(fgIn.duration)
        // Sums segment durations only, not transit periods; 60 and 45 minutes give 6,300,000 ms.
        fg1.setInFlightDuration(TimeSpan(fgIn.segments.sumOf { s -> ((s.durationInMin ?: 0)) * 1000L * 60 }))
        // first() throws if the journey had no segments; the plating carrier is a clone of the
        // first flight's carrier.
        fg1.setPlatingCarrier(fg1.getFlights().first().getCarrier().clone())
        fg1.setNumberOfStops(fgIn.numberOfStops())
        fg1.setFares(CollectionUtils.asArrayList(mapFare(fgIn)))
        // use the component ID as the flight group ID
        fg1.setFlightGroupId(fgIn.componentId?.toLong())

        return fg1
    }
}
