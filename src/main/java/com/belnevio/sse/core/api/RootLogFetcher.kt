package com.belnevio.sse.core.api

import com.belnevio.InMobileException
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.utilities.RootDetection

/**
 * A class that is responsible for fetching Root logs
 * @param forceRefresh A boolean, which is passed on to the root detection
 * @constructor Creates a new instance of RootLogFetcher
 */
class RootLogFetcher(private val forceRefresh: Boolean) {
    /**
     * Fetches the root log for the current sessions data
     * @return InMobileResult wrapper containing the current sessions root log,
     * or the error if root detection failed
     */
    suspend operator fun invoke() = try {
        val rootLog = RootDetection.getRootDetectionLog(MMECore.getInstance().appContext, forceRefresh)
        // A null log counts as failure, with no error attached.
        InMobileResult(rootLog != null, rootLog, null)
    } catch (e: InMobileException) {
        // Only InMobileException becomes a failed result; other exceptions propagate to the
        // caller.
        InMobileResult(false, null, e)
    }
}
