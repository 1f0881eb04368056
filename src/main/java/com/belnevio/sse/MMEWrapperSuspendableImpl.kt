/*
 * Exposes the suspendable wrapper API by chaining MMEWrapperCommon steps in a fixed order inside
 * runWrapping, with each entry point passing its own code and message prefix.
 */
package com.belnevio.sse

import com.belnevio.InMobileException
import com.belnevio.MMEConstants
import com.belnevio.MMEWrapperSuspendable
import com.belnevio.sse.utilities.runWrapping

internal class MMEWrapperSuspendableImpl(
    private val impl: MMEWrapperCommon
) : MMEWrapperSuspendable {

    @Throws(InMobileException::class)
    override suspend fun sendDeviceData(
        transactionId: String?,
        disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>?
    ): Map<String, Any?> {
        // Order matters: initiate loads the properties that updateSigLists and sendLogs read.
        return runWrapping("9002", "MMEWrapperSuspendable:sendDeviceData:") {
            impl.initiate()
            impl.updateSigLists()
            impl.sendLogs(transactionId, disclosureMap)
        }
    }

    @Throws(InMobileException::class)
    override suspend fun start(): Map<String, Any?> {
        // Same chain as sendDeviceData, but it stops before sending logs.
        return runWrapping("9001", "MMEWrapperSuspendable:start:") {
            impl.initiate()
            impl.updateSigLists()
        }
    }

}
