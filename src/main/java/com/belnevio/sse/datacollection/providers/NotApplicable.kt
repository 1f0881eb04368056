package com.belnevio.sse.datacollection.providers

/** Datum is not collected as it is not applicable on this device */
object NotApplicable : CollectionResult {
    /**
     * One shared instance, and it is also the helper's API-level rejection.
     */
    override fun toString() = "Not Applicable"
}
