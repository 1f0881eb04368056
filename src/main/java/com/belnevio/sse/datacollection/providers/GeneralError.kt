package com.belnevio.sse.datacollection.providers

/** Collecting the datum failed. */
class GeneralError(val message: String) : CollectionResult {
    override fun toString() = "Error: $message"
}
