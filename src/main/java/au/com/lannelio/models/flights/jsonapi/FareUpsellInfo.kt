package au.com.lannelio.models.flights.jsonapi

data class FareUpsellInfo(
    val name: String,
    val properties: FareUpsellProperties,
    val attributes: List<FareUpsellAttribute>
) {
    companion object {
        /**
         * Finds the FareUpsellInfo matching a fare and carrier.
         * Matching is done by matching on the carrier and then matching on carry on bag only and fare name.
         */
        @JvmStatic
        fun findFareUpsell(
            carrierFareInfos: List<CarrierFareUpsellInfo>?,
            carrierCode: String,
            fare: IFare
        ): FareUpsellInfo? {
            // A null list means no upsell data, so no fare can match.
            if (carrierFareInfos == null) return null
            val carrier = carrierFareInfos.find { carrier -> carrier.carrier == carrierCode } ?: return null
            for (fareRules in carrier.fares) {
                val carryOnBagOnly = fareRules.properties.carryOnBagOnly
                // Only the fare's first baggage option is compared; a fare with no baggage options
                // never matches.
                val firstBaggage = fare.getBaggageOptions().firstOrNull()
                if (firstBaggage != null) {
                    if (carryOnBagOnly == firstBaggage.getCarryOnBagOnly() && fareRules.name == fare.getFareName()) {
                        // Entry order decides the result when several entries share a name and
                        // carry-on flag.
                        return fareRules
                    }
                }
            }
            return null
        }

    }
}
