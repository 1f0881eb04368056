/*
 * Converts package-search flight data into the app's flight models, and turns a package search
 * into a flight search request. mapFlightGroup maps each hop of a group through mapFlight and the
 * given fare through mapFare. The leg-index overload picks the group and fare for one leg.
 * mapFlightGroupFares builds a group from its first fare reference and then replaces that fare
 * with all of them. No state is kept between calls, and the @JvmStatic methods can be called from
 * Java.
 */
package au.com.lannelio.models.flights.jsonapi

import au.com.lannelio.easywsdl.findflights.FindFlightsRequest
import au.com.lannelio.models.packages.PackageSearchRequest
import au.com.lannelio.models.packages.PackagesApiV2
import collections.CollectionUtils
import lists.ListUtils
import common.TimeSpan
import java.math.BigDecimal

object PackageV2FlightMappers {

    @JvmStatic
    fun mapFare(f: PackagesApiV2.IFare, fgIn: PackagesApiV2.BaseFlightGroup?): Fare {
        with(Fare()) {
            fareId = f.fareId
            fareName = f.fareName
            // The trip type is left unset here; nothing in this object fills it.
            fareTripType = null
            pairedFareCount = f.numberOfPairedOptions
            // Travel class is set only when a group is passed. Hops with no matching cabin
            // reference are dropped. For example, Economy and Economy gives "Economy", Economy and
            // Business gives "Mixed", and no matches at all gives an empty list and so "Mixed".
            if (fgIn != null) {
                // One travel class when every hop has the same cabin class, otherwise "Mixed"
                this.travelClass =
                    fgIn.hops.map { fl -> f.cabinRefs?.firstOrNull { it.flightId == fl.flightId } }
                        .mapNotNull { it?.cabinClass }
                        .distinct()
                        .let { list -> if (list.size == 1) list.first() else "Mixed" }
            }
            this.amount = Amount(f.priceVariation)
            // A single baggage entry is keyed by the fare id and has a zero fee. Its
            // carryOnBagOnly flag and the cart baggage flag below are both true exactly when bags
            // are not allowed.
            setBaggage(CollectionUtils.listOf(
                Baggage().apply {
                    id = f.fareId.toString()
                    fee = BigDecimal.ZERO
                    name = f.baggageDescription
                    carryOnBagOnly = !f.isBagsAllowed
                }
            ))
            setHasBaggageOptionsAtCart(!f.isBagsAllowed)
            return this
        }
    }

    @JvmStatic
    fun mapFlight(f: PackagesApiV2.Flight, fare: PackagesApiV2.IFare?): Flight {
        return Flight().apply {
            flightId = f.flightId
            duration = f.duration
            this.carrier = FlightCarrier().apply {
                name = f.airlineName
                code = f.airlineLogo
                logoUrl = f.airlineImageUrl
                operatedBy = f.operatedBy
                operatedByCode = f.operatedByCode
            }
            aircraftType = null
            // A hidden stop counts as a single stop
            numStops = if (f.hasHiddenStop()) 1 else 0
            // The formatted flight number without the carrier code
            flightNumber = f.flightNumberFormatted.replace(f.carrier ?: "", "")
            this.departure = AirportDetails().apply {
                airportCode = f.startPoint
                airportName = f.startCityName
                time = f.startDateTimeJavaDate
            }
            this.arrival = AirportDetails().apply {
                airportCode = f.endPoint
                airportName = f.endCityName
                time = f.endDateTimeJavaDate
            }
            // Null when no fare is given or the fare has no cabin reference for this flight's id.
            cabinClass = fare?.cabinRefs?.firstOrNull { it.flightId == f.flightId }?.cabinClass

            // Expects hiddenAirport to be set whenever hasHiddenStop() is true. The single stop
            // entry carries only a code and name, with no time.
            if (f.hasHiddenStop()) {
                hiddenStopsList = ListUtils.toList(
                    AirportDetails().apply {
                        airportCode = f.hiddenAirport!!.airportCode
                        airportName = f.hiddenAirport!!.airportName
                    }
                )
            }
        }
    }

    @JvmStatic
    fun mapFlightGroup(pair: PackagesApiV2.IFlightPair, legIndex: Int): FlightGroup {
        // The same index selects both the group and its fare, so they always describe the same
        // leg.
        return mapFlightGroup(pair.getFlightGroup(legIndex), pair.getFare(legIndex))
    }

    @JvmStatic
    fun mapFlightGroup(fgIn: PackagesApiV2.BaseFlightGroup, fareIn: PackagesApiV2.IFare): FlightGroup {
        return FlightGroup().apply {
            flights = CollectionUtils.map(fgIn.hops) { f -> mapFlight(f, fareIn) }
            tripDurationTimeSpan = TimeSpan(fgIn.duration)
            // Sums hop durations, counting a null duration as zero. For example, hops of 2h and
            // 1h30 give 3h30, separate from the group's own duration above.
            inFlightDuration = fgIn.hops
                .map { it.duration }
                .fold(TimeSpan(0L), { acc, timeSpan -> TimeSpan(acc.millis + (timeSpan?.millis ?: 0L)) })
            // A plating carrier has no separate operator, so the operatedBy fields repeat its name
            // and code. All fields are null when platingCarrier is null.
            this.platingCarrier = FlightCarrier().apply {
                name = fgIn.platingCarrier?.name
                code = fgIn.platingCarrier?.code
                logoUrl = fgIn.platingCarrier?.logoUrl
                operatedBy = fgIn.platingCarrier?.name
                operatedByCode = fgIn.platingCarrier?.code
            }
            numberOfStops = fgIn.numberOfStops
            /** This should be only one */
            fares = CollectionUtils.listOf(mapFare(fareIn, fgIn))
            flightGroupId = fgIn.flightGroupId
            packageOffset = fgIn.offSet
        }
    }

    /**
     * fareRefs must be non-null and non-empty, because first() is used to build the base group.
     * Flight cabin classes come from that first fare only.
     */
    @JvmStatic
    fun mapFlightGroupFares(
        fgIn: PackagesApiV2.FlightGroup,
    ): FlightGroup = mapFlightGroup(fgIn, fgIn.fareRefs!!.first()).apply {
        // Replaces the single fare set by mapFlightGroup with one Fare per reference, each with
        // its travel class computed against this group.
        fares = CollectionUtils.map(fgIn.fareRefs) { f -> mapFare(f, fgIn) }
    }

    @JvmStatic
    fun mapFlightSearchRequest(search: PackageSearchRequest): FindFlightsRequest {
        return FindFlightsRequest().apply {
            // Leg 0 supplies both airports and the depart date. Leg 1 supplies only the return
            // date, so both legs must be present in the request.
            search.flight.getRequestForLeg(0).let {
                departureAirport = it.departureAirport
                destinationAirport = it.destinationAirport
                DepartDate = it.departDate
            }
            ReturnDate = search.flight.getRequestForLeg(1).departDate
            TravelClass = search.flight.travelClass
            this.PassengerNumbers = search.toPassengerNumbers()
        }
    }
}
