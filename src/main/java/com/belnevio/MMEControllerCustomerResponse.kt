/*
 * Checks the inputs for sending a customer's response to an InAuthenticateMessage, then passes
 * them to the core controller and reports the outcome through the callback. Each failed check
 * calls onComplete with a null result and an InvalidParameterException, then returns. The checks
 * run in a fixed order: server URL, then message, then customerId. Stats are stored and the
 * controller is called only after all of them pass.
 */
package com.belnevio

import android.content.pm.PackageManager
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.ext.bio
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.utilities.ApiStats

class MMEControllerCustomerResponse(
    private val serverUrl: String?,
    private val callback: InMobileCallback,
    private val message: InAuthenticateMessage?,
    private val customerId: String?,
    private val values: MutableMap<*, *>?,
    private val language: String?,
    private val priority: String?
) {
    suspend fun run() {
        // An empty URL is rejected the same way as a null one, with code 3180.
        if (serverUrl == null || serverUrl.isEmpty()) {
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

        if (message == null) {
            callback.onComplete(
                null,
                InvalidParameterException(
                    "INVALID INAUTHENTICATE MESSAGE",
                    "3114",
                    "InAuthenticateMessage is null or empty"
                )
            )
            return
        } else {
            // A message whose confirmationID is null or empty gets the same 3114 error as a null
            // message.
            if (message.confirmationID == null || message.confirmationID!!.isEmpty()) {
                callback.onComplete(
                    null,
                    InvalidParameterException(
                        "INVALID INAUTHENTICATE MESSAGE",
                        "3114",
                        "InAuthenticateMessage is null or empty"
                    )
                )
                return
            }
        }

        if (customerId == null || customerId.isEmpty()) {
            callback.onComplete(
                null,
                InvalidParameterException(
                    "MISSING PARAMETER: SERVER URL",
                    "3115",
                    "Server url is null or empty"
                )
            )
            return
        }

        ApiStats.store(
            "MMEController:sendCustomerResponse:",
            "MMEController:sendCustomerResponse:"
        )
        Bio.trace()
        // An explicit priority wins; when it is null, the message's own priority is sent instead,
        // so a null priority with message.priority set to P sends P.
        val result = MMECore.getInstance().mmeController.sendCustomerResponse(
            serverUrl!!,
            message!!,
            customerId!!,
            values,
            language,
            priority ?: message.priority
        )
        Bio.trace()
        try {
            val outcome = result.result
            val error = result.error
            // Any controller error gets 3001 prepended before delivery; a null error passes
            // through, so the callback gets the result alone.
            error?.prependCode("3001")
            callback.onComplete(outcome, error)
        } catch (e: PackageManager.NameNotFoundException) {
            // ignored
        } catch (e: Exception) {
            // Exceptions raised while reading the result or running the callback are logged
            // through bio rather than propagated out of run.
            e.bio()
        }
    }
}
