/*
 * Reads an item by key under the given policies from the core controller, returning its bytes or
 * throwing the prefixed error.
 */
package com.belnevio

import com.belnevio.sse.core.MMECore
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.utilities.ApiStats

internal suspend fun whiteboxReadItem(key: String, policies: Array<WhiteboxPolicy>): ByteArray? {
    ApiStats.store(
        "a_apiStatsMMEControllerwhiteBoxReadItem",
        "MMEController:whiteBoxReadItem:"
    )

    Bio.trace()
    val result = MMECore.instance.mmeController.whiteBoxReadItem(key, *policies)
    // A success with a null result falls through to the throw.
    if (result.isSuccess && result.result != null) {
        Bio.trace()
        return result.result as ByteArray
    }
    Bio.trace()
    val error = result.error
    error?.prependCode("7012")
    throw error!!
}
