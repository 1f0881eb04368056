/*
 * Checks the server URL, records a usage stat and triggers a UBA upload, then sends logs through
 * the core controller and hands the result to the callback with error codes prefixed by 7002.
 */
package com.belnevio

import com.belnevio.sse.core.MMECore
import com.belnevio.sse.ext.bio
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.utilities.ApiStats
import com.belnevio.uba.Uba
import com.belnevio.uba.UbaProvider

internal suspend fun sendLogsCoroutine(serverURL: String?, callback: InMobileStringObjectMapCallback, logList: List<*>?, appAndDeviceIds: Map<*, *>?, hashedDataMap: String?, billingMapData: Map<*, *>?) {
    if(serverURL.isNullOrEmpty()){
        val targetException = InMobileException("MISSING PARAMETER : SERVER_URL", "2125", "ServerURL is null or empty")
        callback.onComplete(null,targetException)
        return
    }

    // The full-form stat key is used only when all three optional inputs are non-null.
    if(logList != null && appAndDeviceIds != null && hashedDataMap != null){
        ApiStats.store("a_apiStatsMmeControllerSendLogs","MMEController:sendLogs:")
    }else{
        ApiStats.store("a_apiStatsSendLogsOverloads","MMEController:sendLogs:")
    }

    if (UbaProvider.getInstance() != null) {
        // The upload runs under the lock shared with MMEControllerImpl; an exception just ends the
        // block and sending continues.
        synchronized(MMEControllerImpl.lockUba, {
            try {
                val uba: Uba? = UbaProvider.getInstance()
                uba?.upload()
            } catch (e: Exception) {
                return@synchronized
            }
        })
    }

    Bio.trace()
    val mmeController = MMECore.getInstance().mmeController

    // A null log list is sent as an empty list.
    val results = mmeController.sendLogs(logList ?: emptyList<Any>(), appAndDeviceIds, hashedDataMap, serverURL!!, billingMapData)
    Bio.trace()

    try{
        results!!.error?.prependCode("7002")
        callback.onComplete(results.result,results.error)
    }catch (e: Exception){
        e.bio()
    }
}
