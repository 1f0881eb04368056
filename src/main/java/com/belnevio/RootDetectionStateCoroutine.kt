/*
 * Records an API usage stat, fetches the root detection state from the core controller and reports
 * the RootLog plus any error through the callback.
 */
package com.belnevio

import com.belnevio.sse.core.MMECore
import com.belnevio.sse.ext.bio
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.utilities.ApiStats

internal suspend fun rootDetectionStateCoroutine(shouldDetect: Boolean, callback: InMobileRootLogCallback) {
    ApiStats.store("a_apiStatsgetRootDetectionState","MMEController:getRootDetectionState:")
    Bio.trace()
    val iMMEController = MMECore.getInstance().mmeController

    val results = iMMEController.getRootDetectionState(shouldDetect)
    Bio.trace()

    try {
        // A result of any other type fails the cast, is logged below, and the callback is not
        // called.
        val rootLog = results.result as RootLog?
        val error = results.error
        error?.prependCode("7007")
        callback.onComplete(rootLog, error)
    } catch (e: Exception) {
        e.bio()
    }
}
