/*
 * Fetches pending messages for a server URL from the core controller and reports the result and
 * any error through the callback. A null URL is reported as a 3180 InvalidParameterException
 * before any stats are stored or the controller is called.
 */
package com.belnevio

import android.content.pm.PackageManager
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.ext.bio
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.utilities.ApiStats

class MMEControllerPendingMessages(
    private val serverUrl: String?,
    private val callback: InMobileCallback
) {
    suspend fun run() {
        // Only null is rejected here; an empty URL still goes on to the controller.
        if (serverUrl == null) {
            callback.onComplete(
                null,
                InvalidParameterException(
                    "MISSING PARAMETER: SERVER URL",
                    "3180",
                    "Server url is null or empty"
                )
            )
            return
        }

        ApiStats.store(
            "MMEController:getPendingMessagesFromServer:",
            "MMEController:getPendingMessagesFromServer:"
        )
        Bio.trace()
        val result = MMECore.getInstance().mmeController.getPendingMessagesFromServer(serverUrl!!)
        Bio.trace()
        try {
            val outcome = result.result
            val error = result.error
            // Controller errors get 3008 prepended; exceptions during delivery are logged, not
            // rethrown.
            error?.prependCode("3008")
            callback.onComplete(outcome, error)
        } catch (e: PackageManager.NameNotFoundException) {
            // ignored
        } catch (e: Exception) {
            e.bio()
        }
    }
}
