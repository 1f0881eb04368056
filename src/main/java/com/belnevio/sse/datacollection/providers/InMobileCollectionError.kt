package com.belnevio.sse.datacollection.providers

import com.belnevio.InMobileException

/**
 * A known InMobile Exception caught during data collection
 *
 * @property exception the known exception thrown
 */
class InMobileCollectionError(val exception: InMobileException) : CollectionResult {
    /**
     * Prints the wrapped exception unchanged. getOrThrow rethrows this same instance.
     */
    override fun toString() = "$exception"
}
