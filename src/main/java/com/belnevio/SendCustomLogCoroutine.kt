/*
 * Validates the server URL and the custom log map, reporting a missing one straight to the
 * callback, then records a usage stat and sends the custom log through the core controller,
 * passing the result back with error codes prefixed by 7003.
 */
package com.belnevio

import com.belnevio.sse.core.MMECore
import com.belnevio.sse.ext.bio
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.utilities.ApiStats

internal suspend fun sendCustomLogCoroutine(serverURL: String?
                                            , callback: InMobileStringObjectMapCallback, customLogMap: Map<*, *>?, tag: String?, billingDataMap: Map<*, *>?) {
    if(serverURL.isNullOrEmpty()){
        val targetException = InMobileException("MISSING PARAMETER : SERVER_URL", "2137", "ServerURL is null or empty")
        callback.onComplete(null,targetException)
        return
    }

    // An empty map is rejected here as well as null, both with code 2139.
    if(customLogMap.isNullOrEmpty()){
        val targetException = InMobileException("MISSING_PARAMETER : CUSTOM_LOG", "2139", "CustomLogMap is null")
        callback.onComplete(null,targetException)
        return
    }

    // A null tag and a given tag are counted under different stat keys.
    if(tag == null){
        ApiStats.store("a_apiStatsSendLogsCustomOverloads","MMEController:sendLogsCustom:")
    }else{
        ApiStats.store("a_apiStatsMmeControllerSendCustomLogs","MMEController:sendCustomLog:")
    }

    Bio.trace()
    val results = MMECore.getInstance().mmeController.sendCustomLog(customLogMap!!, tag, serverURL!!, billingDataMap)
    Bio.trace()
    try{
        results!!.error?.prependCode("7003")
        callback.onComplete(results.result,results.error)
    }catch (e: Exception){
        e.bio()
    }
}
