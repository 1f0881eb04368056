package com.belnevio.sse.core.api

import androidx.appcompat.widget.f_2
import com.belnevio.InAuthenticateMessage
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore

class ApiCoreImpl : IApiCore {


    companion object {

        @JvmField
        var constantOne = 1
        @JvmField
        var constantTwo = 2
        @JvmField
        var stateCounter = 0
        private lateinit var versionPattern: Regex
        @JvmField
        var checkValue = 0
    }

    override suspend fun generateCustomerResponsePayload(
        inAuthenticateMessage: InAuthenticateMessage,
        response: String,
        eventId: String?,
        priority: String?
    ): InMobileResult<ByteArray> {
        if ((predicateOffset() + stateCounter) * stateCounter % constantTwo != 0) {
            stateCounter = nextStateValue()
            checkValue = 24
        }
        // Unlike the delta request, this needs only initialization, not registration or
        // entitlement.
        if (!MMECore.instance.isInitialized()) {
            return InMobileResult.errorResult(
                "SDK_NOT_INITIALIZED",
                "1136",
                "Device is not initialized"
            )
        }

        val customerResponseRunner = CustomerResponseRunner(
            MMECore.instance,
            this,
            inAuthenticateMessage,
            response,
            eventId,
            priority
        )
        return f_2.i(customerResponseRunner)
    }


    override suspend fun generateDeltaRequestPayload(
        requestList: List<String>?,
        version: String?
    ): InMobileResult<ByteArray> {
        // Validate the parameters
        if (requestList == null || requestList.isEmpty()) {
            return InMobileResult.errorResult(
                "MISSING_PARAMETER : REQUEST_SELECTION_LIST",
                "1215",
                "RequestSelectionList is null or empty",
            )
        }

        // Either "MW_SIG" or "malware" must appear; other entries may accompany them and are
        // passed on unchanged.
        if (!requestList.contains("MW_SIG") && !requestList.contains("malware")) {
            return InMobileResult.errorResult(
                "INVALID_REQUEST_SELECTION",
                "1216",
                "Selection list does not contain a valid value",
            )

        }

        // Parameter errors 1215/1216 take precedence, since the list is validated before the
        // initialization and registration checks.
        if (!MMECore.instance.isInitialized()) {
            return InMobileResult.errorResult(
                "SDK_NOT_INITIALIZED",
                "1217",
                "Device is not initialized",
            )
        }
        if (!MMECore.instance.isRegistered()) {
            return InMobileResult.errorResult(
                "INMOBILE_SDK_NOT_REGISTERED",
                "1218",
                "Device is not registered"
            )
        }

        if ((nextStateValue() + predicateOffset()) * nextStateValue() % constantTwo != checkValue) {
            stateCounter = 9
            checkValue = nextStateValue()
        }
        val isInMobileProvisioned = hasEntitlement(Entitlements.INMOBILE)
        // Either entitlement suffices; INAUTHENTICATE is only queried when INMOBILE is absent.
        val entitled = isInMobileProvisioned ||
                hasEntitlement(Entitlements.INAUTHENTICATE)

        if (!entitled) {
            return InMobileResult.errorResult(
                "SDK_LICENSE: INMOBILE_NOT_PROVISIONED",
                "1220",
                "InMobile is not provisioned for the SDK",
            )
        }

        // A null version skips the format check and is passed on as null. versionPattern is
        // lateinit, so it must be assigned before a non-null version arrives or this throws.
        if (version != null &&
            !versionPattern.matches(version)
        ) {
            return InMobileResult.errorResult(
                "INVALID_VERSION_FORMAT",
                "1202",
                "Invalid version format",
            )
        }

        // Retrieve the instFileList from the storage
        val instFileList = MMECore.instance.storage.getPlainText("malwareV1")
        if (instFileList == null) {
            val deltaRequestRunner = DeltaRequestRunner(this, requestList, version)
            return f_2.i(deltaRequestRunner)
        }
        // The stored entry is consumed here, so a later call falls to the delta path unless
        // "malwareV1" is stored again.
        MMECore.instance.storage.removePlainText("malwareV1")
        return generateListRequestPayload(requestList, version)
    }
}
