package com.belnevio.sse.datacollection.providers

/** No DataProvider was available for the requested datum */
object NoProvider : CollectionResult {
    /**
     * One shared instance, so getOrThrow matches it by equality.
     */
    override fun toString() = "No Provider"
}
