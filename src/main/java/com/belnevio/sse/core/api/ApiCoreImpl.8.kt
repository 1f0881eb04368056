package com.belnevio.sse.core.api

import androidx.appcompat.widget.f_2
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore

class ApiCoreImpl : IApiCore {
    override suspend fun generateListRequestPayload(
        requestList: List<String>?,
        version: String?
    ): InMobileResult<ByteArray> {
        // A null or empty list is rejected before any SDK state check, so error 1196 takes
        // precedence over 1198, 1199 and 1201.
        if (requestList.isNullOrEmpty()) {
            return InMobileResult.errorResult(
                "MISSING_PARAMETER : REQUEST_SELECTION_LIST",
                "1196",
                "RequestSelectionList is null or empty"
            )
        }

        // Opaque state counter update
        var x = ApiCoreImpl.stateCounter
        // With constantOne 1 and constantTwo 2, x*(1+x) multiplies consecutive integers and is
        // always even, even after Int overflow. For example, x=3 gives 12 % 2 = 0.
        if (x * (ApiCoreImpl.constantOne + x) % ApiCoreImpl.constantTwo != 0) {
            ApiCoreImpl.stateCounter = ApiCoreImpl.constantNinetyNine()
            ApiCoreImpl.checkValue = ApiCoreImpl.constantNinetyNine()
        }

        // The initialized, registered and provisioned checks run in this order, and only the first
        // failure is reported.
        if (!MMECore.instance.isInitialized()) {
            return InMobileResult.errorResult(
                "SDK_NOT_INITIALIZED",
                "1198",
                "Device is not initialized"
            )
        }

        if (!MMECore.instance.isRegistered()) {
            return InMobileResult.errorResult(
                "INMOBILE_SDK_NOT_REGISTERED",
                "1199",
                "Device is not registered"
            )
        }

        if (!hasEntitlement(Entitlements.INMOBILE) && !hasEntitlement(Entitlements.INAUTHENTICATE)) {
            return InMobileResult.errorResult(
                "SDK_LICENSE: INMOBILE_NOT_PROVISIONED",
                "1201",
                "InMobile is not provisioned for the SDK"
            )
        }

        // A null version skips validation. "1.2.3" passes, but "1.", ".1", "1..2" and anything
        // over 10 characters fail.
        if (version != null && !ApiCoreImpl.versionPattern.matches(version)) {
            return InMobileResult.errorResult(
                "INVALID_VERSION_FORMAT",
                "1202",
                "Invalid version format"
            )
        }

        // LOG_CONFIG or ROOT_SIG alone is enough. Otherwise root, MW_SIG or malware must appear,
        // matched exactly and case-sensitively.
        if (!("LOG_CONFIG" in requestList ||
                    "ROOT_SIG" in requestList)) {
            x = ApiCoreImpl.stateCounter
            if (x * (ApiCoreImpl.constantOne + x) % ApiCoreImpl.constantTwo != ApiCoreImpl.checkValue) {
                ApiCoreImpl.stateCounter = ApiCoreImpl.constantNinetyNine()
                ApiCoreImpl.checkValue = ApiCoreImpl.constantNinetyNine()
            }

            if (!(requestList.contains("root") ||
                        requestList.contains("MW_SIG") ||
                        requestList.contains("malware"))) {
                return InMobileResult.errorResult(
                    "INVALID_REQUEST_SELECTION",
                    "1197",
                    "Selection list does not contain a valid value"
                )
            }
        }

        return f_2.i {
            createListRequestPayload(requestList, version)
        }
    }

    companion object {
        private val versionPattern = "^(?=.{1,10}\$)(\\d+\\.)*\\d+\$".toRegex()

        @JvmField
        var stateCounter = 0

        @JvmField
        var checkValue = 0

        @JvmField
        var constantOne = 1

        @JvmField
        var constantTwo = 2
    }
}
