/*
 * Records the call, then has the core controller create a whitebox item and returns its result
 * cast to String. Any other outcome throws the result's error after prepending code 7011.
 */
package com.belnevio

import com.belnevio.sse.core.MMECore
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.utilities.ApiStats

internal suspend fun WhiteboxCreateItemContinuation(name: String, data: ByteArray, policies: Array<WhiteboxPolicy>): String {
    ApiStats.store(
        "a_apiStatsMMEControllerwhiteBoxCreateItem",
        "MMEController:whiteBoxCreateItem:"
    )
    Bio.trace()
    val mmeController = MMECore.getInstance().mmeController
    val result = mmeController.whiteBoxCreateItem(name, data, *policies)
    // A success flag with a null result still counts as failure.
    if (result.isSuccess && result.result != null) {
        Bio.trace()
        return result.result as String
    }
    Bio.trace()
    val error = result.error
    error?.prependCode("7011")
    // Throws a NullPointerException instead when the failed result carries no error.
    throw error!!
}
