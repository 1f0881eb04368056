/*
 * Checks a name and payload, then creates a whitebox item through the MMECore singleton with the
 * given policies and returns that call's result. A blank name or empty data throws
 * InvalidParameterException with code 1343 or 1344 before the core is touched.
 */
package com.belnevio

import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.ext.bio
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.utilities.ApiStats

suspend fun WhiteboxCreateItemCoroutine(
    name: String?,
    data: ByteArray?,
    policies: Array<out WhiteboxPolicy>
): InMobileResult {
    if (name == null || name.isBlank() ) {
        Bio.trace()
        throw InvalidParameterException("MISSING_PARAMETER : NAME", "1343", "Name is null or empty")
    }
    if (data == null || data.isEmpty()) {
        Bio.trace()
        throw InvalidParameterException("MISSING_PARAMETER : DATA", "1344", "Data is null or empty")
    }
    Bio.trace()
    // The result is returned whether or not it reports success; unlike the read path, nothing here
    // turns a failed result into an exception.
    val result = MMECore.getInstance().mme.whiteBoxCreateItem(name, data, *policies)
    // Stats are stored only after the core call returns, and a failure to store them goes to bio
    // without changing the result.
    try {
        ApiStats.store("MME:whiteBoxCreateItem:", "MME:whiteBoxCreateItem:")
    } catch (e: Exception) {
        e.bio()
    }
    return result
}
