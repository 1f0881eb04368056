package au.com.lannelio.models.packages

import flights.FlightFareSelection

class PackagesApiV2 {

    companion object

    /**
     * Every field defaults to null, so a request can be built empty and filled in field by field.
     */
    data class BookRequest(
        var packageId: String? = null,
        var hotelId: String? = null,
        var roomToken: String? = null,
        var selectedFlights: SelectedFlightRequest? = null,
        var isPrebookFailureHandled: Boolean? = null,
        var locale: String? = null,
        var testCode: String? = null,
        var userAgent: String? = null,
        var isApp: Boolean? = null
    ) {
    }

    data class BookResponseData(val token: String?)

    data class SelectedFlightRequest(
        val outboundGroupId: String,
        val outboundFareId: String,
        val inboundGroupId: String,
        val inboundFareId: String
    ) {

        /**
         * Keys mirror the property names, and all four are always present. Values are never null
         * but may be empty strings.
         */
        fun toUrlParams(): Map<String, String> {
            return mapOf(
                "outboundGroupId" to outboundGroupId,
                "outboundFareId" to outboundFareId,
                "inboundGroupId" to inboundGroupId,
                "inboundFareId" to inboundFareId
            )
        }

        companion object {

            // Missing or negative ids become empty strings.
            @JvmStatic
            fun fromFlightFareSelections(flightFareSelections: Array<FlightFareSelection?>): SelectedFlightRequest {
                // Index 0 is read as outbound and index 1 as inbound, so an array with fewer than
                // two elements throws ArrayIndexOutOfBoundsException. Zero counts as a valid id: a
                // groupId of 0 gives "0", while -1 gives "".
                return SelectedFlightRequest(
                    outboundGroupId = (
                            flightFareSelections[0]?.groupId?.takeIf { it > -1 }?.toString()
                                ?: ""
                            ),
                    outboundFareId = (
                            flightFareSelections[0]?.fareId?.takeIf { it > -1 }?.toString()
                                ?: ""
                            ),
                    inboundGroupId = (
                            flightFareSelections[1]?.groupId?.takeIf { it > -1 }?.toString()
                                ?: ""
                            ),
                    inboundFareId = (
                            flightFareSelections[1]?.fareId?.takeIf { it > -1 }?.toString()
                                ?: ""
                            )
                    )
            }
        }
    }

    data class Campaign(
        val campaignId: Int = 0,
        val displayName: String?,
        val displayDescription: String?,
        val priority: Int = 0
    )

    data class Carrier(val code: String?, val name: String?, val logoUrl: String?)

    data class CabinRef(val flightId: Long = 0, val cabinClass: String?)

}
