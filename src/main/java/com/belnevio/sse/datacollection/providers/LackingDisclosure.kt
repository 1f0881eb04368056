package com.belnevio.sse.datacollection.providers

import com.belnevio.MMEConstants

/**
 * A required disclosure has been denied or remains unset
 *
 * @property disclosure the disclosure denied or unset
 */
class LackingDisclosure(val disclosure: MMEConstants.DISCLOSURES) : CollectionResult {
    /**
     * This text appears after "unavailable due to" in getOrNull's log lines.
     */
    override fun toString() = "Disclosure required: $disclosure"
}
