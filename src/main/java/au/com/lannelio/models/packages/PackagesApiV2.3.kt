package au.com.lannelio.models.packages

import java.math.BigDecimal

class PackagesApiV2 {

    /**
     * Either bound may be null; interval must always be given.
     */
    data class DurationFilter(
        val min: DurationFilterOption? = null,
        val max: DurationFilterOption? = null,
        val interval: Double
    )

    interface IFare {
        val fareId: Long
        val fareName: String
        val isPaired: Boolean
        val numberOfPairedOptions: Int
        val priceVariation: BigDecimal?
        val baggageDescription: String
        val cabinRefs: ArrayList<CabinRef>?
        val isBagsAllowed: Boolean
        val _links: Map<String, Href>?
    }

    /**
     * fareName, priceVariation, baggageDescription, cabinRefs and _links have no defaults, so they
     * must be passed even when null; fareId defaults to 0.
     */
    data class Fare(
        override val fareId: Long = 0L,
        override val fareName: String,
        override val isPaired: Boolean = false,
        override val numberOfPairedOptions: Int = 0,
        override val priceVariation: BigDecimal?,
        override val baggageDescription: String,
        override val cabinRefs: ArrayList<CabinRef>?,
        override val isBagsAllowed: Boolean = false,
        override val _links: Map<String, Href>?
    ) : IFare

    data class FareRulesResponse(
        val fareRules: String
    )

}
