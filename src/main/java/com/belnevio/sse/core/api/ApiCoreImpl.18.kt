package com.belnevio.sse.core.api

import androidx.appcompat.widget.f_2
import com.belnevio.WhiteboxPolicy
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore

/**
 * Core internal API that connects with the MMECore instance.
 */
class ApiCoreImpl : IApiCore {

    companion object

    override suspend fun whiteBoxReadItem(name: String, policies: Array<WhiteboxPolicy>): InMobileResult<ByteArray> {
            val core = MMECore.getInstance()
            // Initialization is checked first, so an uninitialized core always yields 1379, even
            // when no entitlement is held.
            return if (core.isInitialized()) {
                // Either entitlement allows the read; 1285 is returned only when both are missing.
                if (hasEntitlement(Entitlements.INMOBILE) || hasEntitlement(Entitlements.INAUTHENTICATE)) {
                    f_2.i { core.whiteBoxReadItem(name, policies) }
                } else {
                    InMobileResult.errorResult("SDK_LICENSE: INMOBILE_NOT_PROVISIONED", "1285", "InMobile is not provisioned for the SDK")
                }
            } else {
                InMobileResult.errorResult("SDK_NOT_INITIALIZED", "1379", "Device is not initialized")
            }
        }
}
