package com.belnevio

import com.belnevio.sse.core.MMECore
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.utilities.ApiStats

class MMEControllerListVersion(private val serverUrl: String) {
    suspend fun run(): String {
        val statsKey = "a_apiStatsMmeControllerRequestListVersion"
        val logMethodName = "MMEController:requestListVersion:"
        ApiStats.store(statsKey, logMethodName)
        Bio.trace()
        val mmeController = MMECore.getInstance().mmeController
        val result = mmeController.requestListVersion(serverUrl)
        // A failed call and a successful call with a null result are handled alike: the
        // controller's error, or a missing sigfile when it has none, is thrown with 7004 prepended.
        if (!result.isSuccess || result.result == null) {
            Bio.trace()
            val error = result.error ?: InMobileException("MISSING_SIGFILE", "1241", "Could not find a valid sigfile")
            error.prependCode("7004")
            throw error
        }
        Bio.trace()
        return result.result as String
    }
}
