/*
 * Reads a whitebox item by name through the MMECore singleton and returns its bytes, turning
 * failures into exceptions. A blank name throws code 1378 first, and an unsuccessful or null
 * result rethrows the core's own error after prepending 6017 to it.
 */
package com.belnevio

import com.belnevio.sse.core.MMECore
import com.belnevio.sse.ext.bio
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.utilities.ApiStats

suspend fun WhiteboxReadItemCoroutine(name: String?, policies: Array<out WhiteboxPolicy>): ByteArray {
    if (name == null || name.isBlank() ) {
        Bio.trace()
        throw InvalidParameterException("MISSING_PARAMETER : NAME", "1378", "Name is null or empty")
    }
    Bio.trace()
    val result = MMECore.getInstance().mme.whiteBoxReadItem(name, *policies)
    if (!result.isSuccess || result.result == null) {
        Bio.trace()
        val error = result.error
        error?.prependCode("6017")
        throw error!!
    }
    Bio.trace()
    // The cast assumes that a successful read carries a ByteArray payload.
    val response = result.result as ByteArray
    // A stats failure is swallowed via bio, so it cannot turn a successful read into an error.
    try {
        ApiStats.store("MEManager:whiteBoxReadItem:", "MME:whiteBoxReadItem:")
    } catch (e: Exception) {
        e.bio()
    }
    return response
}
