package com.belnevio.sse.core.api

import android.app.Application
import androidx.appcompat.widget.f_2
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.core.storage.ColorBoxes

internal class ApiCoreImpl : IApiCore {

    override suspend fun isDeviceTokenUpdated(deviceToken: String): InMobileResult<Boolean> {
        val core = MMECore.instance
        if (!core.isInitialized) {
            return InMobileResult.errorResult("SDK_NOT_INITIALIZED", "25297", "Device is not initialized")
        }
        val storage = core.storage
        val presentToken = storage.getString(ColorBoxes.COLORBOX_GREY, "ia_device_token")
        // true when the stored token matches the given one
        return if (presentToken.equals(deviceToken)) {
            InMobileResult(true, true)
        } else {
            InMobileResult(true, false)
        }
    }

    override suspend fun isRegistered(): InMobileResult<Boolean> {
        if (!MMECore.instance.isInitialized) {
            return InMobileResult.errorResult("SDK_NOT_INITIALIZED", "1149", "Device is not initialized")
        }
        return f_2.i {
            val registeredState = MMECore.instance.storage.getString(ColorBoxes.COLORBOX_GREY, "a_registeredState")
            // Only the exact string "true" counts as registered; a missing or any other stored
            // value reports false.
            InMobileResult(true, registeredState == "true")
        }
    }

    /**
     * Clears the stored state and keys, initializes the SDK again and generates a new registration.
     */
    override suspend fun upgrade(
        application: Application,
        accountGuid: String?,
        serverKeysMessage: ByteArray?,
        applicationId: String?,
        advertisingId: String?,
        pushToken: String?
    ): InMobileResult<ByteArray> {
        // Reject an empty or missing accountGUID
        if (accountGuid.isNullOrEmpty()) {
            return InMobileResult.errorResult("MISSING_PARAMETER : ACCOUNT_GUID", "1123", "AccountGUID is null or empty during initialize")
        }

        // Reject an empty or missing serverKeysMessage
        if (serverKeysMessage == null || serverKeysMessage.isEmpty()) {
            return InMobileResult.errorResult("MISSING_PARAMETER : SERVER_KEYS_MESSAGE", "1124", "ServerKeysMessage is null or empty during initialize")
        }

        return f_2.i {
            // Both flags are cleared before any storage is wiped, so a failure partway through
            // leaves the core reported as neither initialized nor registered.
            MMECore.instance.isInitialized = false
            MMECore.instance.isRegistered = false
            val storage = MMECore.instance.storage
            storage.removePlainText("L0D4^32")
            storage.removePlainText("K9M4b(q")
            storage.removePlainText("Q@843cU")
            storage.putString(ColorBoxes.COLORBOX_GREY, "a_registeredState", "false")
            MMECore.instance.storage.destroy()
            MMECore.instance.crypto.destroyKey("SDK_RSA_KEYS")
            // continue upgrade
            val result = initialize(accountGuid, serverKeysMessage, applicationId, advertisingId)
            if (!result.isSuccess) {
                // The initialize error keeps its own code, with 25209 in front to mark that it
                // failed during upgrade.
                InMobileResult<ByteArray>(false, null, result.error?.prependCode("25209"))
            } else {
                // The app update bag is requested only when a push token was supplied.
                generateRegistration(pushToken = pushToken, callAppUpdateBag = pushToken != null)
            }
        }
    }

}
