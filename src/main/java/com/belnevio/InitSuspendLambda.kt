/*
 * Checks the application, account GUID and server keys message in that order, and reports only the
 * first missing one through the callback with code 1101, 1102 or 1103 before stopping. When all
 * three are present, it calls init on MMECore's mme, records an ApiStats entry if that call
 * succeeds, and passes the result and error to the callback. Any exception thrown by the callback
 * is logged and not rethrown.
 */
package com.belnevio

import android.app.Application
import com.belnevio.sse.ext.bio
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.utilities.ApiStats

internal class InitSuspendLambda(
    private val application: Application?,
    private val callback: InMobileCallback,
    private val accountGuid: String?,
    private val serverKeysMessage: ByteArray?,
    private val clientInfo: String?,
    private val overloadsKey: String?,
) {
    suspend operator fun invoke() {
        try {
            if (application == null) {
                Bio.trace()
                callback.onComplete(
                    null,
                    InvalidParameterException(
                        "MISSING_PARAMETER : APP",
                        "1101", "Application is null during initialize"
                    )
                )
                return
            }
            // A GUID of only whitespace counts as missing, so "  " gets code 1102.
            if (accountGuid == null || accountGuid.isBlank()) {
                Bio.trace()
                callback.onComplete(
                    null,
                    InvalidParameterException(
                        "MISSING_PARAMETER : ACCOUNT_GUID",
                        "1102", "AccountGUID is null or empty during initialize"
                    )
                )
                return
            }
            if (serverKeysMessage == null || serverKeysMessage.isEmpty()) {
                Bio.trace()
                callback.onComplete(
                    null,
                    InvalidParameterException(
                        "MISSING_PARAMETER : SERVER_KEYS_MESSAGE",
                        "1103",
                        "ServerKeysMessage is null or empty during initialize"
                    )
                )
                return
            }
        } catch (e: Exception) {
            e.bio()
            return
        }

        Bio.trace()

        // The non-null assertions hold because each null case returned above; clientInfo and
        // overloadsKey may still be null.
        val result = MMECore.getInstance().mme.init(
            application!!,
            accountGuid!!,
            serverKeysMessage!!,
            clientInfo,
            overloadsKey
        )
        Bio.trace()

        // Stats are stored only on success; a failed init still reaches the callback below.
        if (result.isSuccess) {
            // Calls without the last argument are counted under the overloads key
            if (overloadsKey == null) {
                ApiStats.store("MME:Overloads:init:", "MME:Overloads:init:")
            } else {
                ApiStats.store("MME:init:", "MME:init:")
            }
        }
        Bio.trace()

        try {
            // The result and any error are passed on together; the error, if present, first has
            // "6000" given to prependCode.
            callback.onComplete(result.result, result.error?.apply { prependCode("6000") })
        } catch (e: Exception) {
            e.bio()
        }
    }
}
