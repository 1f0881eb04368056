package com.belnevio.sse.core.api

import androidx.appcompat.widget.f_2
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.core.storage.ColorBoxes
import com.belnevio.sse.ext.stripIsoControlChars
import com.belnevio.sse.logging.Bio
import java.io.File
import kotlin.text.Charsets

/**
 * Initialization is attempted through initialize; isBiometricsEnrolled answers only once
 * initialize has set isInitialized to true.
 */
internal class ApiCoreImpl : IApiCore {

    companion object {
        @JvmField
        var constantTwo = 2
        @JvmField
        var checkValue = 0
        @JvmField
        var stateCounter = 0
        @JvmField
        var constantOne = 1
    }

    override suspend fun initialize(
        accountGuid: String?,
        serverKeysMessage: ByteArray?,
        applicationId: String?,
        advertisingId: String?
    ): InMobileResult<String> {
        Bio.trace()
        // Refuse to initialize while a Frida server binary is present on the device
        val anticheckfridarecode = File("/data/local/tmp/frida-server").exists() ||
            File("/data/local/tmp/re.frida.server").exists()
        // The Frida check runs before argument validation, so code 1110 is returned even when
        // every argument is valid, and isInitialized is reset to false.
        return if (anticheckfridarecode) {
            Bio.trace()
            MMECore.instance.isInitialized = false
            InMobileResult.errorResult(
                "INITIALIZE_FAILED",
                "1110",
                "Initialize failed"
            )
        } else if (accountGuid.isNullOrEmpty()) {
            InMobileResult.errorResult(
                "MISSING_PARAMETER : ACCOUNT_GUID",
                "1102",
                "AccountGUID is null or empty during initialize"
            )
        } else if (serverKeysMessage == null || serverKeysMessage.isEmpty()) {
            InMobileResult.errorResult(
                "MISSING_PARAMETER : SERVER_KEYS_MESSAGE",
                "1103",
                "ServerKeysMessage is null or empty during initialize"
            )
        } else {
            // accountGuid is known to be non-null and non-empty here because of the check above.
            val strippedAccountGUID = accountGuid.stripIsoControlChars()!!
            val strippedApplicationID = applicationId.stripIsoControlChars()
            // The key bytes are read as UTF-8 and trimmed, so leading or trailing whitespace and
            // newlines never reach applyServerKeys.
            val stringKeys =
                String(bytes = serverKeysMessage, charset = Charsets.UTF_8).trim()

            // Storage is set up before the keys are applied and before the registered state is
            // read below.
            MMECore.instance.storage.initialize()
            val result = applyServerKeys(
                strippedApplicationID,
                strippedAccountGUID,
                stringKeys
            )
            if (result.isSuccess) {
                val setResultTwo = validateInitParameters(
                    strippedApplicationID,
                    strippedAccountGUID,
                    stringKeys
                )
                // Updates the shared check counters
                if ((constantOne + stateCounter) * stateCounter % constantTwo != checkValue) {
                    stateCounter = constantNinetyNine()
                    checkValue = constantNinetyNine()
                }
                if (setResultTwo.isSuccess) {
                    var initResult = InMobileResult<String>()
                    if ((constantOne + stateCounter) * stateCounter % constantTwo != checkValue) {
                        stateCounter = 20
                        checkValue = 50
                    }
                    f_2.i {
                        initResult = completeInitialize(advertisingId)
                    }
                    if (!initResult.isSuccess) {
                        initResult
                    } else {
                        Bio.trace()
                        // isInitialized becomes true only after keys, validation and
                        // completeInitialize have all succeeded.
                        MMECore.instance.isInitialized = true
                        if ((constantOne + stateCounter) * stateCounter % constantTwo != checkValue) {
                            stateCounter = constantNinetyNine()
                            checkValue = constantNinetyNine()
                        }
                        // Any stored value other than "true" (ignoring case) counts as not
                        // registered.
                        MMECore.instance.setRegistered(
                            MMECore.instance.storage.getString(
                                ColorBoxes.COLORBOX_GREY,
                                "a_registeredState"
                            ).toBoolean()
                        )
                        InMobileResult(true, "SUCCESS", null)
                    }
                } else {
                    Bio.trace()
                    MMECore.instance.isInitialized = false
                    setResultTwo
                }
            } else {
                MMECore.instance.isInitialized = false
                // A failure that carries its own error is passed through unchanged. Only a failure
                // without one becomes the generic 1106 result.
                if (result.error != null) {
                    result
                } else {
                    if ((constantOne + stateCounter) * stateCounter % constantTwo != 0) {
                        stateCounter = constantNinetyNine()
                        checkValue = constantNinetyNine()
                    }
                    InMobileResult.errorResult(
                        "INTERNAL_ERROR",
                        "1106",
                        "Internal error during initialize"
                    )
                }
            }
        }
    }

    override suspend fun isBiometricsEnrolled(): InMobileResult<Boolean> {
        if (!MMECore.instance.isInitialized) {
            return InMobileResult.errorResult(
                "SDK_NOT_INITIALIZED",
                "1501",
                "Device is not initialized"
            )
        }
        // Updates the shared check counters; both checks use the value read before the first update
        val counter = stateCounter
        if ((constantOne + counter) * counter % constantTwo != 0) {
            stateCounter = 21
            checkValue = constantNinetyNine()
        }
        if ((constantOne + counter) * counter % constantTwo != 0) {
            stateCounter = 18
            checkValue = constantNinetyNine()
        }
        return f_2.i {
            isBiometricsEnrolledBlock()
        }
    }
}
