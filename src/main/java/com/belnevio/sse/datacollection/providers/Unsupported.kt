package com.belnevio.sse.datacollection.providers

/** The requested datum is not supported by the datum provider */
object Unsupported : CollectionResult {
    /**
     * getOrThrow reports this with the same message as NotApplicable.
     */
    override fun toString(): String = "Unsupported"
}
