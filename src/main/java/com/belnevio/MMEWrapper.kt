package com.belnevio

import kotlinx.coroutines.CoroutineScope
import android.content.Context
import kotlinx.coroutines.SupervisorJob
import com.belnevio.MMEConstants.DISCLOSURES
import com.belnevio.sse.MMEWrapperCommon
import com.belnevio.sse.core.CoreHelper
import com.belnevio.sse.utilities.runWrapping
import kotlinx.coroutines.Dispatchers

object MMEWrapper {
    /**
     * One scope shared by every call made through this object.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * Rejects a null context with code 1101 before any core startup runs.
     */
    internal fun getImpl(context: Context?) : MMEWrapperCommon {
        if(context == null) {
            throw InvalidParameterException("MISSING_PARAMETER : APP", "1101", "Application is null during initialize")
        }

        val instance = CoreHelper.coreStartup(context)
        return instance.mmeWrapperCommon
    }

    /**
     * Get a Suspendable Wrapper instance
     *
     * @return a Suspendable instance of MME
     */
    fun getInstanceSuspendable(context : Context): MMEWrapperSuspendable {
        val instance = CoreHelper.coreStartup(context)
        return instance.mmeWrapperSuspendable
    }

    /**
     * Kicks off the MME initialization flow and sends device data.
     *
     * @param context The application context
     * @param callback the callback
     */
    fun sendDeviceData(context: Context?, callback: MMEWrapperCallback)  {
        scope.runWrapping("9002", "MMEWrapper:sendDeviceData:", callback) {
            getImpl(context).run {
                // Steps run in this order: initiate, then sig lists, then logs last.
                initiate()
                updateSigLists()
                sendLogs(null,null)
            }
        }
    }


    /**
     * Kicks off the SSE/MME initialization flow and sends a log.
     * DISCLOSURES here are an optional argument.
     * @param context The application context
     * @param transactionId (Optional) A transaction ID. Defaults to null
     * @param callback the callback
     * @param disclosureMap (Optional) The disclosures to send with the log. Defaults to null
     */
    fun sendDeviceData(
            context: Context?,
            transactionId: String? = null,
            disclosureMap: Map<DISCLOSURES, Boolean>? = null,
            callback: MMEWrapperCallback) {
        // Each entry point passes its own code: 9000 here, 9001 for start, 9002 for the
        // two-argument call.
        scope.runWrapping("9000", "MMEWrapper:sendDeviceData:", callback) {
            getImpl(context).run {
                initiate()
                updateSigLists()
                sendLogs(transactionId, disclosureMap)
            }
        }
    }

    /**
     * Kicks off SSE/MME initialization and updates the signature lists only.
     *
     * @param context The application context
     * @param callback the callback
     */

    fun start(context: Context?, callback: MMEWrapperCallback) {
        scope.runWrapping("9001", "MMEWrapper:start:", callback) {
            getImpl(context).run {
                initiate()
                updateSigLists()
            }
        }
    }


}
