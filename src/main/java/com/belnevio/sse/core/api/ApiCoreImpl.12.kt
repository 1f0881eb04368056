package com.belnevio.sse.core.api

import androidx.appcompat.widget.f_2
import com.belnevio.MalwareLog
import com.belnevio.RootLog
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.core.payload.IOpaqueObjectCore

/**
 * Core API implementation for the SDK
 */
class ApiCoreImpl() : IApiCore {

    /**
     * [getListVersion] Interface for fetching the version of a list
     *
     * @param listType list to fetch version
     * @return [InMobileResult] with [String] list version response
     */
    override suspend fun getListVersion(listType: String): InMobileResult<String> {

        // Validating the input parameters
        if (listType.isEmpty()) {
            // An empty listType is rejected before any SDK state is checked, so this error is
            // returned even when the SDK is also uninitialized.
            return InMobileResult.errorResult(
                "MISSING_PARAMETER : LIST_TYPE",
                "1235",
                "ListType is null or empty"
            )
        }

        if (MMECore.instance.isInitialized() == false) {
            // Device is not initialized
            return InMobileResult.errorResult(
                "SDK_NOT_INITIALIZED",
                "1236",
                "Device is not initialized",
            )
        }

        // Registration is checked only after initialization passes. Each method uses its own codes
        // for these two failures: 1236/1237 here, 1328/1329 and 1313/1314 in the detection calls.
        if (MMECore.instance.isRegistered()==false) {
            // Device is not registered
            return InMobileResult.errorResult(
                "INMOBILE_SDK_NOT_REGISTERED",
                "1237",
                "Device is not registered"
            )
        }

        // Fetch list version
        return f_2.i { ListVersionFetch(listType).fetch() }

    }

    /**
     * [getMalwareDetectionState] Interface for fetching malware detection log for the device
     *
     * @return [MalwareLog] entity which holds the malware detection state
     */
    override suspend fun getMalwareDetectionState(): InMobileResult<MalwareLog> {

        if (MMECore.instance.isInitialized() == false) {
            // Device is not initialized
            return InMobileResult.errorResult(
                "SDK_NOT_INITIALIZED",
                "1328",
                "Device is not initialized",
            )
        }

        if (MMECore.instance.isRegistered()==false) {
            // Device is not registered
            return InMobileResult.errorResult(
                "INMOBILE_SDK_NOT_REGISTERED",
                "1329",
                "Device is not registered"
            )
        }

        // Check if the device is provisioned with the entitlement to perform this request
        if (hasEntitlement(Entitlements.INMOBILE) == false &&
            hasEntitlement(Entitlements.INAUTHENTICATE) == false) {
            // Either the INMOBILE or the INAUTHENTICATE entitlement is enough. The request is
            // refused only when both are missing. Code 1285 is shared with the root detection
            // check.
            return InMobileResult.errorResult(
                "SDK_LICENSE: INMOBILE_NOT_PROVISIONED",
                "1285",
                "InMobile is not provisioned for the SDK"
            )
        }

        // Fetch the device malware detection log
        return f_2.i { MalwareDetectionFetch().fetch() }

    }

    // Lazy delegate for OpaqueObjectCore, initialized on first access
    private val opaqueObject: IOpaqueObjectCore by
        lazy(OpaqueObjectCoreFactory)

    /**
     * The first access builds the object through OpaqueObjectCoreFactory. Default lazy locking
     * means later and concurrent callers get that same instance. If the factory throws, the
     * exception propagates and the next access tries again.
     */
    internal fun getOpaqueObjectCore(): IOpaqueObjectCore {
        return opaqueObject
    }

    /**
     * [getRootDetectionState] Interface for fetching root detection log for the device
     *
     * @param detectHiddenBinaries flag to indicate if hidden binaries for root detection
     * @return [RootLog] entity which holds the root detection state
     */
    override suspend fun getRootDetectionState(detectHiddenBinaries: Boolean): InMobileResult<RootLog> {

        if (MMECore.instance.isInitialized() == false) {
            // Device is not initialized
            return InMobileResult.errorResult(
                "SDK_NOT_INITIALIZED",
                "1313",
                "Device is not initialized",
            )
        }

        if (MMECore.instance.isRegistered()==false) {
            // Device is not registered
            return InMobileResult.errorResult(
                "INMOBILE_SDK_NOT_REGISTERED",
                "1314",
                "Device is not registered"
            )
        }

        // Check if the device is provisioned with the entitlement to perform this request
        if (hasEntitlement(Entitlements.INMOBILE) == false &&
            hasEntitlement(Entitlements.INAUTHENTICATE) == false) {
            // This uses the same entitlement rule and the same error code, 1285, as the malware
            // detection check, so callers cannot tell the two refusals apart by code.
            return InMobileResult.errorResult(
                "SDK_LICENSE: INMOBILE_NOT_PROVISIONED",
                "1285",
                "InMobile is not provisioned for the SDK"
            )
        }

        // Fetch the device root detection log
        return f_2.i { RootLogFetcher(detectHiddenBinaries).fetch() }
    }
}
