package com.belnevio.sse.core.api

import androidx.appcompat.widget.f_2
import com.belnevio.MMEConstants
import com.belnevio.WhiteboxPolicy
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore

internal class ApiCoreImpl private constructor() : IApiCore {

  override suspend fun whiteBoxUpdateItem(
    name: String,
    data: ByteArray,
    policies: Array<WhiteboxPolicy>
  ): InMobileResult<String> {
    val core = MMECore.getInstance()
    // Initialization is checked before entitlements, so an uninitialized core returns error 1362
    // whatever licenses it holds.
    if (core.isInitialized()) {
      // Either the InMobile or the InAuthenticate entitlement allows the update
      var hasEntitlement = hasEntitlement(Entitlements.INMOBILE)
      if (!hasEntitlement) hasEntitlement = hasEntitlement(Entitlements.INAUTHENTICATE)
      if (hasEntitlement) {
        return f_2.i {
          core.whiteBoxUpdateItem(name, data, policies)
        }
      } else {
        // Reached only when neither entitlement is held, yet the message names only InMobile.
        return InMobileResult.errorResult(
          "SDK_LICENSE: INMOBILE_NOT_PROVISIONED",
          "1285",
          "InMobile is not provisioned for the SDK"
        )
      }
    } else {
      return InMobileResult.errorResult(
        "SDK_NOT_INITIALIZED",
        "1362",
        "Device is not initialized"
      )
    }
  }

  companion object {
    /**
     * Starts as an empty map until reassigned.
     */
    internal var disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean> = mapOf()
  }
}
