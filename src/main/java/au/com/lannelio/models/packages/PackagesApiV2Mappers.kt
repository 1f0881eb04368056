/*
 * Converts flight-first package results into the fare-first shape, and removes a matching fare
 * from a mixed list. mapFlightFirstToFareFirst picks one fare by id, wraps the depart and return
 * groups in one journey each, and attaches both journeys to the converted fare. Fares and flight
 * groups are converted by a Gson JSON round trip, so only fields whose serialized names match
 * carry over.
 */
package au.com.lannelio.models.packages

import au.com.lannelio.config.AppConfig
import com.newrelic.agent.android.instrumentation.Instrumented
import java.security.InvalidParameterException

@Instrumented
object PackagesApiV2Mappers {

    @JvmStatic
    fun removeMatchingFlightGroup(
        fares: java.util.ArrayList<Any>,
        fare: PackagesApiV2FareFirst.FareFirstFare
    ): Boolean {
        // Non-fare entries are skipped. A fare matches on fareId and on the flight group ids at
        // indexes 0 and 1, where two null ids count as equal.
        val index = fares.indexOfFirst {
            it is PackagesApiV2FareFirst.FareFirstFare &&
                    it.fareId == fare.fareId &&
                    it.getFareFirstFlightGroup(0)?.flightGroupId == fare.getFareFirstFlightGroup(0)?.flightGroupId &&
                    it.getFareFirstFlightGroup(1)?.flightGroupId == fare.getFareFirstFlightGroup(1)?.flightGroupId
        }
        // Only the first match is removed, and the result reports whether one was found.
        if (index >= 0) {
            fares.removeAt(index)
        }
        return index >= 0
    }

    @JvmStatic
    fun mapFlightFirstToFareFirst(
        arg: PackagesApiV2.IFlightPair,
        fareId: Long
    ): PackagesApiV2FareFirst.FareFirstFlightPair {
        // Fare-first input is returned unchanged only when its first fare has the requested id,
        // and otherwise it throws.
        if (arg is PackagesApiV2FareFirst.FareFirstFlightPair) {
            return if (arg.getFare(0).fareId != fareId)
                throw InvalidParameterException("Fare id $fareId not found")
            else
                arg
        }
        val departFG = arg.getFlightGroup(0) as PackagesApiV2.FlightGroup
        val returnFG = arg.getFlightGroup(1) as PackagesApiV2.FlightGroup
        // Only the depart group's fareRefs are searched, and a null list or a missing id throws.
        val matchedFare = departFG.fareRefs?.firstOrNull { it.fareId == fareId }
            ?: throw InvalidParameterException("Fare id $fareId not found")

        val jDepart = PackagesApiV2FareFirst.Journey(
            departFG.utcStartDateTime,
            arrayListOf(mapFlightFirstFlightGroupToFareFirst(departFG))
        )
        val jReturn = PackagesApiV2FareFirst.Journey(
            returnFG.utcStartDateTime,
            arrayListOf(mapFlightFirstFlightGroupToFareFirst(returnFG))
        )

        val fare = departFG.fareRefs!!.first { it.fareId == fareId }
        val f = mapFareToFareFirst(fare, arrayListOf(jDepart, jReturn))

        return PackagesApiV2FareFirst.FareFirstFlightPair(f)
    }

    fun mapFareToFareFirst(
        f: PackagesApiV2.Fare,
        journeys: ArrayList<PackagesApiV2FareFirst.Journey>
    ): PackagesApiV2FareFirst.FareFirstFare {
        // Journeys are not taken from the round trip; the copy sets them to the given list.
        val gson = AppConfig.createUtcGson()
        val string = gson.toJson(f)
        val newFare = gson.fromJson(
            string,
            PackagesApiV2FareFirst.FareFirstFare::class.java
        )
        return newFare.copy(journeys = journeys)
    }

    fun mapFlightFirstFlightGroupToFareFirst(arg: PackagesApiV2.FlightGroup): PackagesApiV2FareFirst.FareFirstFlightGroup {
        val gson = AppConfig.createUtcGson()
        val string = gson.toJson(arg)
        return gson.fromJson(
            string,
            PackagesApiV2FareFirst.FareFirstFlightGroup::class.java
        )
    }
}
