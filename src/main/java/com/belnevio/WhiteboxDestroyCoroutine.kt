/*
 * Suspending wrapper that records an API statistic, asks the core controller to destroy the
 * whitebox item under the given policies, and returns its string result or throws its error tagged
 * 7014.
 */
package com.belnevio

import com.belnevio.sse.core.MMECore
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.utilities.ApiStats

internal class WhiteboxDestroyCoroutine(private val itemId: String, private val policies: Array<out WhiteboxPolicy>) {
    suspend fun run(): String {
        ApiStats.store("a_apiStatsMMEControllerwhiteBoxDestroyItem", "MMEController:whiteBoxDestroyItem:")
        Bio.trace()
        // Call to Core
        return MMECore.getInstance().mmeController.whiteBoxDestroyItem(itemId, *policies)
            .let {
                if (it.isSuccess && it.result != null) {
                    Bio.trace()
                    it.result!!
                } else {
                    Bio.trace()
                    it.error?.prependCode("7014")
                    throw it.error!!
                }
            }

    }
}
